/*
 * Static hook for preparing a project card; ProjectCardViewHolder.registerView calls it with the
 * card being registered.
 */
package com.draveno.wooltasia.myprojects;

public abstract class ProjectCardUtil {

    public static void prepareCard(ProjectCardView cardView) {
    }
}
