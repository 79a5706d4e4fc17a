/* Stand-in for AndEngine (GLES2); see README. */
package org.andengine.opengl.texture;

import java.util.LinkedHashSet;

/** Keeps the textures that are loaded; the renderer would upload them to the GPU. */
public class TextureManager {
	private final LinkedHashSet<ITexture> mTexturesLoaded = new LinkedHashSet<ITexture>();

	public void loadTexture(final ITexture pTexture) {
		this.mTexturesLoaded.add(pTexture);
	}
}
