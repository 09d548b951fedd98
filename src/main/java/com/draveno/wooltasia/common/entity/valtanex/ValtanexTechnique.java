/*
 * Pairs a technique string with a handedness string, the two keys Gson reads and writes as
 * "method" and "handedness". Both fields start as "default" and "right", and the constructors and
 * setters replace them either with raw strings or with the keys taken from a Handedness or
 * GridOptionsProvider. Equality and hashing use exactly these two fields, so two instances with
 * the same pair of strings compare equal wherever they came from.
 */
package com.draveno.wooltasia.common.entity.valtanex;

import com.google.gson.annotations.SerializedName;
import com.draveno.wooltasia.common.Handedness;

import options.GridOptionsProvider;

import java.io.Serializable;

import util.ByteRuns;

public class ValtanexTechnique implements Serializable {

    public static final String TECHNIQUE_BEADS = "beads";
    public static final String TECHNIQUE_C2C = "c2c";
    public static final String TECHNIQUE_DEFAULT = "default";
    public static final String TECHNIQUE_DOUBLEFACE = "doubleface";
    public static final String TECHNIQUE_EMBROIDERY = "embroidery";
    public static final String TECHNIQUE_PIXELART = "pixelart";
    public static final String TECHNIQUE_TUNISIAN = "tunisian";

    public static final ValtanexTechnique DEFAULT = new ValtanexTechnique();

    /**
     * False for a null technique or a null technique string, false for embroidery and pixelart,
     * and true for every other string, including unknown ones; "c2c" yields true.
     */
    public static boolean supportsHandedness(ValtanexTechnique technique) {
        return technique != null && technique.getTechnique() != null
                && switch (technique.getTechnique()) {
            case TECHNIQUE_EMBROIDERY, TECHNIQUE_PIXELART -> false;
            default -> true;
        };
    }

    @SerializedName("method")
    public String technique = TECHNIQUE_DEFAULT;

    @SerializedName("handedness")
    public String handedness = "right";

    public ValtanexTechnique() {
    }

    public ValtanexTechnique(String handedness, String technique) {
        this.handedness = handedness;
        this.technique = technique;
    }

    /**
     * Both arguments are dereferenced, so passing null for either throws NullPointerException.
     */
    public ValtanexTechnique(Handedness handedness, GridOptionsProvider technique) {
        setHandedness(handedness);
        this.technique = technique.getTechniqueKey();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ValtanexTechnique)) {
            return false;
        }
        ValtanexTechnique other = (ValtanexTechnique) obj;
        return ByteRuns.equal(technique, other.technique) && ByteRuns.equal(handedness, other.handedness);
    }

    public String getHandedness() {
        return handedness;
    }

    public String getTechnique() {
        return technique;
    }

    /**
     * Hashes the same two fields that equals compares; change both together.
     */
    @Override
    public int hashCode() {
        return ByteRuns.hash(technique, handedness);
    }

    public void setHandedness(String handedness) {
        this.handedness = handedness;
    }

    public void setHandedness(Handedness handedness) {
        this.handedness = handedness.getSerializedKey();
    }

    public void setTechnique(String technique) {
        this.technique = technique;
    }
}
