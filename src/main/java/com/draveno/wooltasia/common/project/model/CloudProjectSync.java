/*
 * Carries the server-side fields of a project as a ProjectViewModelPatch, with Lombok generating
 * the getters that satisfy the interface, such as getName, getSizeX and getLastModified. Identity
 * methods all resolve to id, and toProject turns the patch into a Project entity.
 */
package com.draveno.wooltasia.common.project.model;

import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.ViewModel;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.SyncState;

import app.message.ProjectViewModelUtils;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.joda.time.Instant;

/**
 * A patch built from server-side fields. Valtanex, technique, progress and sync state always
 * come back null, and the boxed fields may be null.
 */
public class CloudProjectSync implements ProjectViewModelPatch {

    @Setter
    @Getter
    private String accessToken;

    @Setter
    @Getter
    private String editToken;

    @Setter
    @Getter
    private Float formatX;

    @Setter
    @Getter
    private Float formatY;

    @Setter
    @Getter
    private UUID id;

    @Setter
    @Getter
    private Instant lastModified;

    @Setter
    @Getter
    private String name;

    @Setter
    @Getter
    private String requiredColorSetId;

    @Setter
    @Getter
    private Integer sizeX;

    @Setter
    @Getter
    private Integer sizeY;

    /**
     * Always returns 0, so every pair compares as tied when these are sorted.
     */
    @Override
    public int compareTo(ProjectViewModel projectViewModel) {
        return 0;
    }

    @Override
    public Float getFormatHeightRatio() {
        // Height over width: formatX 2 and formatY 3 give 1.5; a missing side gives 1, and formatX
        // 0 gives infinity, or NaN when formatY is also 0, by float division.
        return formatX != null && formatY != null ? formatY / formatX : 1f;
    }

    @Override
    public String getFormattedPercentage() {
        return ProjectViewModelUtils.getProjectName(this);
    }

    @Override
    public Object getModelId() {
        // Resolves through getModelUuid to id, the same value getProjectId returns.
        return getModelUuid();
    }

    @Override
    public UUID getModelUuid() {
        return id;
    }

    @Override
    public UUID getProjectId() {
        return id;
    }

    @Override
    public boolean hasName() {
        // An empty name still counts, unlike CommonProjectViewModel.hasName, which also rejects
        // empty strings.
        return name != null;
    }

    @Override
    public boolean hasProgress() {
        // Always false, because getProgress always returns null.
        return getProgress() != null;
    }

    @Override
    public boolean hasSameContents(ViewModel viewModel) {
        return ProjectViewModelUtils.isSameProject(this, viewModel);
    }

    @Override
    public boolean hasSameModelId(ViewModel viewModel) {
        return ProjectViewModelUtils.isSameModel(this, viewModel);
    }

    @Override
    public Valtanex getValtanex() {
        return null;
    }

    @Override
    public ValtanexTechnique getValtanexTechnique() {
        return null;
    }

    @Override
    public Float getProgress() {
        return null;
    }

    @Override
    public boolean isBackupUnlocked() {
        // Delegates to ProjectViewModelUtils.isEditable with this patch.
        return ProjectViewModelUtils.isEditable(this);
    }

    @Override
    public SyncState getSyncState() {
        return null;
    }

    /**
     * Copies only the fields held here. Valtanex, technique and progress are not set on the new
     * Project.
     */
    public Project toProject() {
        Project project = new Project();
        project.setId(getId());
        project.setName(getName());
        project.setSizeX(getSizeX());
        project.setSizeY(getSizeY());
        project.setFormatX(getFormatX());
        project.setFormatY(getFormatY());
        // Both timestamps take the server lastModified, so the new project starts with its last
        // sync equal to its last change.
        project.setLastSynced(getLastModified());
        project.setLastModified(getLastModified());
        project.setRequiredColorSetId(getRequiredColorSetId());
        return project;
    }
}
