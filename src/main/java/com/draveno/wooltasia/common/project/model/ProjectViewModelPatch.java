/*
 * Marks a ProjectViewModel as a ViewModelPatch, redeclaring the format and size getters that
 * CloudProjectSync fills from server fields.
 */
package com.draveno.wooltasia.common.project.model;

import com.draveno.wooltasia.common.entity.ViewModelPatch;

import java.util.UUID;

public interface ProjectViewModelPatch extends ProjectViewModel, ViewModelPatch {

    @Override
    Float getFormatHeightRatio();

    @Override
    Float getFormatX();

    @Override
    Float getFormatY();

    @Override
    String getRequiredColorSetId();

    @Override
    Integer getSizeX();

    @Override
    Integer getSizeY();

}
