/*
 * Holds an Android Context alongside the AppContext passed to BaseProvider.
 */
package com.draveno.wooltasia.common.context;

import android.content.Context;

public class ContextBinder extends BaseProvider {
    private Context context = null;
    public ContextBinder(AppContext context, Context context2) {
        super(context);
        this.context = context2;
    }
}
