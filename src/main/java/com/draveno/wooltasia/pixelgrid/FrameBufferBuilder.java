package com.draveno.wooltasia.pixelgrid;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

/**
 * The offscreen buffer the desktop grid is drawn into before it is scaled to the window.
 */
class FrameBufferBuilder extends FrameBuffer {

	FrameBufferBuilder(Pixmap.Format format, int width, int height, boolean hasDepth, boolean hasStencil) {
		super(format, width, height, hasDepth, hasStencil);
	}

	public Texture getColorTexture() {
		return getColorBufferTexture();
	}
}
