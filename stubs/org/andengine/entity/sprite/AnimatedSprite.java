/* Stand-in for AndEngine (GLES2); see README. */
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Shows one tile of its region at a time; animate() steps through the tiles in a loop. */
public class AnimatedSprite extends Entity {
	private final int mTileCount;
	private long mFrameDurationMs;
	private float mAnimationSeconds;
	private int mCurrentTileIndex;

	/**
	 * Only the tile index advances and the buffer manager is ignored; AndEngine's AnimatedSprite
	 * also draws its current tile.
	 */
	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight,
			final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight);
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public void animate(final long pFrameDurationMs) {
		this.mFrameDurationMs = pFrameDurationMs;
		this.mAnimationSeconds = 0;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mFrameDurationMs > 0) {
			this.mAnimationSeconds += pSecondsElapsed;
			final long frame = (long) (this.mAnimationSeconds * 1000) / this.mFrameDurationMs;
			this.mCurrentTileIndex = (int) (frame % this.mTileCount);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
