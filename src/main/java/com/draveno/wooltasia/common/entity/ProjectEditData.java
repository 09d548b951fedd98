/*
 * Maps one project_edit_data row: the project id is fixed at construction and the byte payload
 * stays null until set. Only data has a setter, and Lombok equality covers both fields.
 */
package com.draveno.wooltasia.common.entity;

import com.draveno.wooltasia.common.database.orm.Column;
import com.draveno.wooltasia.common.database.orm.Table;

import java.util.UUID;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@Table(name = "project_edit_data")
public class ProjectEditData {

    @Column(name = "project_id")
    public UUID projectId;

    @Setter
    @Column(name = "data")
    public byte[] data = null;

    public ProjectEditData(UUID projectId) {
        this.projectId = projectId;
    }

}
