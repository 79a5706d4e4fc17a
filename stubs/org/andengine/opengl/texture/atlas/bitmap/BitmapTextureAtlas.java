/* Stand-in for AndEngine (GLES2); see README. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;

/** A fixed-size texture that images are placed into. */
public class BitmapTextureAtlas extends Texture {
	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		super(pWidth, pHeight);
	}
}
