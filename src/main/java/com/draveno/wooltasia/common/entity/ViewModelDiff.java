/*
 * Static fallbacks for ViewModel comparison: requireModelId always throws a RuntimeException
 * naming the model's class, and both checks always return false.
 */
package com.draveno.wooltasia.common.entity;

public abstract class ViewModelDiff {

    public static Object requireModelId(ViewModel model) {
        throw new RuntimeException(String.format(
                "when computing a diff for <%s>, getModelIdByType must be implemented!", model.getClass()));
    }

    public static boolean hasSameContents(ViewModel model, ViewModel otherModel) {
        return false;
    }

    public static boolean hasSameModelId(ViewModel model, ViewModel otherModel) {
        return false;
    }
}
