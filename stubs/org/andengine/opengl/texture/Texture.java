/* Stand-in for AndEngine (GLES2); see README. */
package org.andengine.opengl.texture;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.util.adt.io.in.IInputStreamOpener;

public abstract class Texture implements ITexture {
	private final int mWidth;
	private final int mHeight;

	protected Texture(final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	protected Texture(final BitmapFactory.Options pBounds) {
		this(pBounds.outWidth, pBounds.outHeight);
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	/** Would hand the texture to the renderer for upload; nothing is drawn here. */
	@Override
	public void load() {
	}

	/** Reads an image's width and height from its bytes, without decoding its pixels. */
	public static BitmapFactory.Options readBounds(final IInputStreamOpener pInputStreamOpener) throws IOException {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pInputStreamOpener.open()) {
			BitmapFactory.decodeStream(in, null, options);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("Not an image");
		}
		return options;
	}
}
