/*
 * Project card holder that adds nothing of its own; it only passes the item view up.
 */
package com.draveno.wooltasia.myprojects;

import android.view.View;

public class MyProjectsViewHolder
        extends ProjectCardViewHolder {

    public MyProjectsViewHolder(View itemView) {
        super(itemView);
    }
}
