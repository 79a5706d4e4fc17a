/* Stand-in for AndEngine (GLES2); see README. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	private BitmapTextureAtlasTextureRegionFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/** Places the asset's image at (pX, pY) in the atlas and cuts it into a grid of tiles. */
	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
			final Context pContext, final String pAssetPath, final int pX, final int pY,
			final int pTileColumns, final int pTileRows) throws IOException {
		// Only the image bounds are read and no pixels enter the atlas, unlike AndEngine, which
		// adds the bitmap as an atlas source.
		final BitmapFactory.Options bounds = Texture.readBounds(() -> pContext.getAssets().open(sAssetBasePath + pAssetPath));
		if (pX < 0 || pY < 0 || pX + bounds.outWidth > pBitmapTextureAtlas.getWidth()
				|| pY + bounds.outHeight > pBitmapTextureAtlas.getHeight()) {
			throw new IllegalArgumentException(pAssetPath + " does not fit in its atlas at (" + pX + ", " + pY + ")");
		}
		return new TiledTextureRegion(bounds.outWidth, bounds.outHeight, pTileColumns, pTileRows);
	}
}
