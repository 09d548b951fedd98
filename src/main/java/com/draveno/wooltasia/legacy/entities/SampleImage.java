/*
 * DBFlow model row holding only an integer id.
 */
package com.draveno.wooltasia.legacy.entities;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class SampleImage extends BaseModel implements Serializable {

    public int id;
}
