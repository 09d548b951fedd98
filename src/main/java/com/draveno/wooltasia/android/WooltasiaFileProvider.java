package com.draveno.wooltasia.android;

import androidx.core.content.FileProvider;

/** Handles File access for the app per Android's content-provider mechanic. */
public class WooltasiaFileProvider extends FileProvider {
}
