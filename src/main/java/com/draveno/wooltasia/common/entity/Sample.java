/*
 * Maps one row of the sample table. Each axis has a sample count and a size, and size divided by
 * count is the pixel size this class reports as a PixelSizeProvider. Yarn, needle, price, shop and
 * sync fields sit beside them. Lombok generates accessors, plus equals and hashCode over every
 * field except lastModified. set and setDimensions copy another sample into this one, and
 * compareTo orders samples by lastModified.
 */
package com.draveno.wooltasia.common.entity;

import static java.lang.Math.ceil;
import static java.util.UUID.randomUUID;

import com.draveno.wooltasia.common.database.orm.Column;
import com.draveno.wooltasia.common.database.orm.PostLoad;
import com.draveno.wooltasia.common.database.orm.Table;
import com.draveno.wooltasia.common.database.orm.UpdatedTimestamp;

import java.io.Serializable;
import java.util.UUID;

import org.joda.time.Instant;

import lombok.Data;
import lombok.EqualsAndHashCode;
import pixels.PixelSizeProvider;
import app.log.RunLength;

@Data
@Table(name = "sample")
public class Sample implements Serializable, PixelSizeProvider, Comparable<Sample>{

    public static final int DEFAULT_X = 20;
    public static final int DEFAULT_Y = 20;

    /**
     * Each new instance gets a fresh random id, which set overwrites with the source's id.
     */
    @Column(name = "id")
    public UUID id = randomUUID();

    @Column(name = "sample_x")
    public Integer sampleX = DEFAULT_X;

    @Column(name = "sample_y")
    public Integer sampleY = DEFAULT_Y;

    @Column(name = "size_x")
    public Float sizeX = 10f;

    @Column(name = "size_y")
    public Float sizeY = 10f;

    @Column(name = "name")
    public String name = null;

    @Column(name = "price")
    public Float price = null;

    @Column(name = "price_currency")
    public String priceCurrency = null;

    @Column(name = "weight")
    public Float weight = null;

    @Column(name = "needle")
    public Float needle = null;

    @Column(name = "needle_brand")
    public String needleBrand = null;

    @Column(name = "brand")
    public String brand = null;

    @Column(name = "shop")
    public String shop = null;

    @Column(name = "wool_name")
    public String woolName = null;

    /**
     * The field is named woolBatch but is stored in column wool_area.
     */
    @Column(name = "wool_area")
    public String woolBatch = null;

    @Column(name = "wool_color")
    public String woolColor = null;

    @Column(name = "wool_color_id")
    public String woolColorId = null;

    @Column(name = "wool_num_yarns")
    public Integer ply = null;

    @Column(name = "wool_run_weight")
    public Integer runLengthWeight = null;

    @Column(name = "wool_run_length")
    public Integer runLengthMeters = null;

    /**
     * The epoch-zero default marks a sample that has not been synced.
     */
    @Column(name = "last_synced")
    public Instant lastSynced = Instant.ofEpochMilli(0);

    @Column(name = "deleted")
    public Boolean deleted = false;

    @Column(name = "last_modified")
    @UpdatedTimestamp
    @EqualsAndHashCode.Exclude
    public Instant lastModified = Instant.ofEpochMilli(0);


    public Sample() {
    }

    public Sample(Integer sampleX, Integer sampleY, Float sizeX, Float sizeY) {
        this.sampleX = sampleX;
        this.sampleY = sampleY;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
    }

    /**
     * Picks counts that cover a 10-unit size at the given pixel size, rounding up. With 0.3,
     * 10/0.3 = 33.3 gives 34, so getPixelSizeX returns about 0.294, which is no larger than
     * requested.
     */
    public Sample(float pixelSizeX, float pixelSizeY) {
        this((int) ceil(10 / pixelSizeX), (int) ceil(10 / pixelSizeY), 10f, 10f);
    }

    /**
     * Scales sampleX to a 10-unit size and rounds up. With sampleX 22 and sizeX 12, 220/12 = 18.3
     * gives 19.
     */
    public Integer getUnitSampleX() {
        return (int) ceil(sampleX * 10f / sizeX);
    }

    public Integer getUnitSampleY() {
        return (int) ceil(sampleY * 10f / sizeY);
    }

    @Override
    public float getPixelSizeX() {
        return sizeX / sampleX;
    }

    @Override
    public float getPixelSizeY() {
        return sizeY / sampleY;
    }

    public RunLength getRunLength() {
        // Builds a new RunLength on each call, passing meters first and weight second.
        return new RunLength(runLengthMeters, runLengthWeight);
    }

    @PostLoad
    public void init() {
        if (lastModified == null) {
            lastModified = Instant.now();
        }
    }

    /**
     * Overrides this sample with values from the specified one.
     *
     * @param s the sample to set
     */
    public void set(Sample s) {
        // Copies every column field, including id and lastModified, so this object takes on the
        // source's identity.
        id = s.id;
        sampleX = s.sampleX;
        sampleY = s.sampleY;
        sizeX = s.sizeX;
        sizeY = s.sizeY;
        name = s.name;
        price = s.price;
        priceCurrency = s.priceCurrency;
        weight = s.weight;
        needle = s.needle;
        needleBrand = s.needleBrand;
        brand = s.brand;
        shop = s.shop;
        woolName = s.woolName;
        woolBatch = s.woolBatch;
        woolColor = s.woolColor;
        woolColorId = s.woolColorId;
        ply = s.ply;
        runLengthWeight = s.runLengthWeight;
        runLengthMeters = s.runLengthMeters;
        lastSynced = s.lastSynced;
        deleted = s.deleted;
        lastModified = s.lastModified;
    }

    /**
     * Overrides dimensions of this sample with values from the specified one.
     *
     * @param s the sample
     */
    public void setDimensions(Sample s) {
        // Copies only the four fields that determine pixel size.
        sampleX = s.sampleX;
        sampleY = s.sampleY;
        sizeX = s.sizeX;
        sizeY = s.sizeY;
    }

    @Override
    public int compareTo(Sample s) {
        // If either timestamp is null the result is 0, so such samples rank as equal to any other.
        if (lastModified != null && s.lastModified != null) {
            return lastModified.compareTo(s.lastModified);
        }
        return 0;
    }
}
