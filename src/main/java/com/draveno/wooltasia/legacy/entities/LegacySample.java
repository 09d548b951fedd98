/*
 * DBFlow model holding a sample's yarn, needle, size, shop and price fields. Its images load
 * lazily from the SampleImage table by the same id.
 */
package com.draveno.wooltasia.legacy.entities;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

import app.db.SampleImageAdapter;

public class LegacySample extends BaseModel implements Serializable {

    public List<SampleImage> images;

    public int getId() {
        return id;
    }

    public List<SampleImage> getImages() {
        // An empty result is not cached as loaded, so a sample with no images runs the query again
        // on every call.
        if(images == null || images.isEmpty()){
            // lazy
            images = SQLite.select().from(SampleImage.class)
                    .where(SampleImageAdapter.idProperty.eq(id))
                    .queryList();
        }
        return images;
    }

    public String brand;
    public String woolColorId;
    public String woolColor;
    public String woolName;
    public String woolArea;
    public int woolNumYarns;
    public int woolRunLength;
    public int woolRunWeight;
    public float needle;
    public String needleBrand;
    public float sizeX;
    public float sizeY;
    public int sampleX;
    public int sampleY;
    public int id;
    public String handworkTechnique;
    public String shop;
    public float weight;
    public float price;

    public int getSampleX() {
        return sampleX;
    }

    public int getSampleY() {
        return sampleY;
    }

    /**
     * Returns false for every legacy sample, and getSample returns the sample itself.
     */
    public boolean isPreset() {
        return false;
    }

    public BaseModel getSample() {
        return this;
    }
}
