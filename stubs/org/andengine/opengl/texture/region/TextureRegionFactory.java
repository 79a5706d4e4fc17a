/* Stand-in for AndEngine (GLES2); see README. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Builds regions from a texture's size alone; unlike AndEngine's, these regions keep no reference
 * to the texture.
 */
public final class TextureRegionFactory {
	private TextureRegionFactory() {
	}

	public static TextureRegion extractFromTexture(final ITexture pTexture) {
		return new TextureRegion(pTexture.getWidth(), pTexture.getHeight());
	}

	public static TiledTextureRegion extractTiledFromTexture(final ITexture pTexture, final int pTileColumns,
			final int pTileRows) {
		return new TiledTextureRegion(pTexture.getWidth(), pTexture.getHeight(), pTileColumns, pTileRows);
	}
}
