/*
 * Snapshots a Project into a view model whose fields have no setters. The constructor copies each
 * value once, turning missing names and progress into null, and every getter then returns the
 * stored value. Three comparisons are kept apart: equals and hashCode cover a core set of fields,
 * hasSameContents checks a wider set against any ProjectViewModel, and hasSameModelId matches on
 * project id alone. compareTo sorts by last modification, newest first.
 */
package com.draveno.wooltasia.common.project.model;

import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.ViewModel;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.SyncState;

import app.message.ProjectViewModelUtils;

import format.ProgressFormats;

import java.util.UUID;

import util.ByteRuns;

import org.joda.time.Instant;

public class CommonProjectViewModel implements ProjectViewModel {

    private Instant lastModified;

    private String name;

    private Float progress;

    private UUID projectId;

    private Integer sizeX;

    private Integer sizeY;

    private Float formatX;

    private Float formatY;

    /**
     * Copied from the source rather than computed from formatX and formatY, and used by equals in
     * place of them.
     */
    private Float formatHeightRatio;

    private ValtanexTechnique valtanexTechnique;

    private Valtanex valtanex;

    private SyncState syncState;

    /**
     * This flag and requiredColorSetId are compared only by hasSameContents, not by equals or
     * hashCode.
     */
    private boolean backupUnlocked;
    private String requiredColorSetId;

    /**
     * Reads every value from source once; name and progress become null whenever source.hasName()
     * or source.hasProgress() is false, and nothing is recomputed afterwards.
     */
    public CommonProjectViewModel(Project source) {
        projectId = source.getId();
        name = source.hasName() ? source.getName() : null;
        progress = source.hasProgress() ? source.getProgress() : null;
        lastModified = source.getLastModified();
        sizeX = source.getSizeX();
        sizeY = source.getSizeY();
        formatX = source.getFormatX();
        formatY = source.getFormatY();
        formatHeightRatio = source.getFormatHeightRatio();
        valtanexTechnique = source.getValtanexTechnique();
        valtanex = source.getValtanex();
        syncState = source.getSyncState();
        backupUnlocked = source.isBackupUnlocked();
        requiredColorSetId = source.getRequiredColorSetId();
    }

    /**
     * Compares ten fields, leaving out formatX, formatY, backupUnlocked and requiredColorSetId;
     * the format is compared only through formatHeightRatio. Only another CommonProjectViewModel
     * can be equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CommonProjectViewModel)) {
            return false;
        }
        final CommonProjectViewModel other = (CommonProjectViewModel) o;
        return ByteRuns.equal(projectId, other.projectId) && ByteRuns.equal(name, other.name)
                && ByteRuns.equal(progress, other.progress)
                && ByteRuns.equal(lastModified, other.lastModified)
                && ByteRuns.equal(syncState, other.syncState)
                && ByteRuns.equal(valtanexTechnique, other.valtanexTechnique)
                && ByteRuns.equal(valtanex, other.valtanex)
                && ByteRuns.equal(sizeX, other.sizeX)
                && ByteRuns.equal(sizeY, other.sizeY)
                && ByteRuns.equal(formatHeightRatio, other.formatHeightRatio);
    }

    @Override
    public Float getFormatHeightRatio() {
        return formatHeightRatio;
    }

    @Override
    public Float getFormatX() {
        return formatX;
    }

    @Override
    public Float getFormatY() {
        return formatY;
    }

    @Override
    public String getFormattedPercentage() {
        // Null when no progress is stored, otherwise formatted by ProgressFormats.
        return progress == null ? null : ProgressFormats.format(progress);
    }

    @Override
    public Valtanex getValtanex() {
        return valtanex;
    }

    @Override
    public ValtanexTechnique getValtanexTechnique() {
        return valtanexTechnique;
    }

    @Override
    public Instant getLastModified() {
        return lastModified;
    }

    @Override
    public Object getModelId() {
        return ProjectViewModelUtils.getModelId(this);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Float getProgress() {
        return progress;
    }

    @Override
    public UUID getProjectId() {
        return projectId;
    }

    @Override
    public String getRequiredColorSetId() {
        return requiredColorSetId;
    }

    @Override
    public Integer getSizeX() {
        return sizeX;
    }

    @Override
    public Integer getSizeY() {
        return sizeY;
    }

    @Override
    public SyncState getSyncState() {
        return syncState;
    }

    @Override
    public boolean hasName() {
        // Null and empty names both count as missing.
        return name != null && !name.isEmpty();
    }

    @Override
    public boolean hasProgress() {
        // Only positive progress counts: null, 0 and negative values give false.
        return progress != null && progress > 0;
    }

    @Override
    public boolean hasSameContents(ViewModel viewModel) {
        // Casts without checking, so a ViewModel that is not a ProjectViewModel throws
        // ClassCastException.
        final ProjectViewModel other = (ProjectViewModel) viewModel;
        // Unlike equals, compares formatX and formatY directly rather than the ratio, and also
        // includes backupUnlocked and requiredColorSetId, so two models can be equal yet differ
        // here.
        return ByteRuns.equal(getName(), other.getName()) && ByteRuns.equal(projectId, other.getProjectId()) &&
                ByteRuns.equal(progress, other.getProgress())
                && ByteRuns.equal(lastModified, other.getLastModified())
                && ByteRuns.equal(sizeX, other.getSizeX())
                && ByteRuns.equal(sizeY, other.getSizeY()) &&
                ByteRuns.equal(formatX, other.getFormatX())
                && ByteRuns.equal(formatY, other.getFormatY())
                && ByteRuns.equal(valtanexTechnique, other.getValtanexTechnique())
                && ByteRuns.equal(valtanex, other.getValtanex())
                && ByteRuns.equal(syncState, other.getSyncState())
                && ByteRuns.equal(backupUnlocked, other.isBackupUnlocked())
                && ByteRuns.equal(requiredColorSetId, other.getRequiredColorSetId())
                ;
    }

    @Override
    public boolean hasSameModelId(ViewModel viewModel) {
        // Any other ViewModel type, or null, gives false because of the instanceof test.
        return viewModel instanceof ProjectViewModel && ByteRuns.equal(getProjectId(), ((ProjectViewModel) viewModel).getProjectId());
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares; keep the two lists in step.
        return ByteRuns.hash(projectId, name, progress, lastModified, syncState,
                valtanexTechnique, valtanex, sizeX, sizeY, formatHeightRatio);
    }

    @Override
    public boolean isBackupUnlocked() {
        return backupUnlocked;
    }

    @Override
    public int compareTo(ProjectViewModel o) {
        // A missing timestamp is treated as epoch 0, so undated models sort after dated ones. For
        // example, this at 1000 ms and o at 2000 ms gives t2.compareTo(t1) greater than 0, placing
        // this after o.
        Instant t1 = getLastModified() != null ? getLastModified() : Instant.ofEpochMilli(0);
        Instant t2 = o.getLastModified() != null ? o.getLastModified() : Instant.ofEpochMilli(0);

        //reverse order (e.g. most recent first)
        return t1 != null && t2 != null ? t2.compareTo(t1) : 0;
    }

    @Override
    public UUID getModelUuid() {
        // Delegates to ProjectViewModelUtils, as getModelId does.
        return ProjectViewModelUtils.getModelUuid(this);
    }

}
