/* Stand-in for AndEngine (GLES2); see README. */
package org.andengine.opengl.texture.bitmap;

import java.io.IOException;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/** A texture as large as the image its opener gives. */
public class BitmapTexture extends Texture {
	public BitmapTexture(final TextureManager pTextureManager, final IInputStreamOpener pInputStreamOpener,
			final TextureOptions pTextureOptions) throws IOException {
		super(Texture.readBounds(pInputStreamOpener));
	}
}
