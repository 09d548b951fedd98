/*
 * Serializable Lombok bean pairing two duration statistics with the UUID of the project they
 * describe.
 */
package com.draveno.wooltasia.common.entity.statistics;

import java.io.Serializable;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProjectMedianSelectionEvent implements Serializable {

    private double averageSwitchDuration;
    private double medianDurationPerPixel;
    private UUID projectId;

}
