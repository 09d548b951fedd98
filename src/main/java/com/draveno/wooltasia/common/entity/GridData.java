/*
 * Maps a project's grid row, storing two bytes per cell in one array, and keeps a per-color cell
 * count in amounts. Every way data is set goes through setData, which reruns prepare so the counts
 * match the array. The constructors size the array from width and height, either directly or from
 * a Project. prepare is also marked @PostLoad, so counts can be rebuilt when data arrives without
 * setData.
 */
package com.draveno.wooltasia.common.entity;

import com.draveno.wooltasia.common.database.orm.Column;
import com.draveno.wooltasia.common.database.orm.PostLoad;
import com.draveno.wooltasia.common.database.orm.Table;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import util.ByteRuns;

@Data
@Table(name = "grid_data")
@NoArgsConstructor
public class GridData implements Serializable {

    @Column(name = "project_id")
    public UUID projectId;

    @Column(name = "data")
    public byte[] data;

    @EqualsAndHashCode.Exclude
    private Map<Integer, Integer> amounts = new ConcurrentHashMap<>();

    public GridData(int width, int height) {
        // Two bytes per cell, so a 4×3 grid gets 24 bytes, and prepare then records 12 cells of
        // color 0.
        this.setData(new byte[width * height * 2]);
    }

    public GridData(Project p) {
        this(p.getSizeX(), p.getSizeY());
    }

    /**
     * Counts the cells per color; the color byte of each cell sits at every odd offset.
     */
    @PostLoad
    public synchronized void prepare() {
        Map<Integer, Integer> _amounts = this.getAmounts();
        // Cleared first so a recount never adds onto stale totals; a null array leaves the map
        // empty.
        _amounts.clear();

        byte[] data = this.getData();
        if (data == null) {
            return;
        }

        int i = 0;
        byte before = -1;

        for (int k = 1; k < data.length; k += 2) {
            byte color = data[k];
            // On a color change the running count reloads from the map, and inside a run it keeps
            // climbing. For odd bytes 3,3,5,3 the map ends as 3→3 and 5→1.
            if (!ByteRuns.isEqual(before, color)) {
                before = color;
                i = _amounts.containsKey((int) color) ? _amounts.get((int) color).intValue() : 0;
            }

            i++;
            _amounts.put((int) color, i);
        }
    }

    public void setData(byte[] data) {
        this.data = data;
        this.prepare();
    }


}
