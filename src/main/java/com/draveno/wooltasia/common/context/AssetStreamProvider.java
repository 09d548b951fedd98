/*
 * Opens StreamProvider streams from the app's bundled assets.
 */
package com.draveno.wooltasia.common.context;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamProvider extends StreamProvider {

  private Context context;

  public AssetStreamProvider(AppContext wtContext, Context context) {
    super(wtContext);
    this.context = context;
  }

  @Override
  InputStream openStream(String path) throws IOException {
    // The path is relative to the assets root, and a missing asset raises IOException.
    return this.context.getAssets().open(path);
  }
}
