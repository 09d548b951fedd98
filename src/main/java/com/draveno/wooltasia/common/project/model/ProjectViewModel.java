/*
 * Defines the read-only view of a project shared by CommonProjectViewModel and CloudProjectSync,
 * combining ViewModel identity and content checks, ProjectDescriptor and ordering.
 */
package com.draveno.wooltasia.common.project.model;

import com.draveno.wooltasia.common.entity.ViewModel;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.SyncState;

import app.message.ProjectDescriptor;

import java.util.UUID;

import org.joda.time.Instant;

/**
 * Ordering is left to each implementor: CommonProjectViewModel puts the newest first, while
 * CloudProjectSync ties every pair.
 */
public interface ProjectViewModel
        extends ViewModel, Comparable<ProjectViewModel>, ProjectDescriptor {

    Float getFormatHeightRatio();

    Float getFormatX();

    Float getFormatY();

    String getFormattedPercentage();

    String getName();

    /**
     * CommonProjectViewModel rejects empty names; CloudProjectSync rejects only null.
     */
    boolean hasName();

    /**
     * Implementors differ: CommonProjectViewModel needs positive progress, CloudProjectSync never
     * reports any.
     */
    boolean hasProgress();

    Float getProgress();

    Valtanex getValtanex();

    ValtanexTechnique getValtanexTechnique();

    Instant getLastModified();

    boolean isBackupUnlocked();

    @Override
    Object getModelId();

    // Model id typed as the project's UUID
    UUID getModelUuid();

    @Override
    UUID getProjectId();

    @Override
    String getRequiredColorSetId();

    @Override
    Integer getSizeX();

    @Override
    Integer getSizeY();

    SyncState getSyncState();

    @Override
    boolean hasSameContents(ViewModel other);

    @Override
    boolean hasSameModelId(ViewModel other);

}
