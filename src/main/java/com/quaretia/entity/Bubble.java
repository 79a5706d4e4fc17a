/*
 * Animates one bubble that rises with a slight random sideways drift, moved each frame by a
 * registered physics handler. The bubble loops forever: once it has risen past the top edge, it
 * takes a fresh velocity and a new random position.
 */
package com.quaretia.entity;

import com.quaretia.MyLiveWallpaper;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Bubble extends AnimatedSprite {

	private static final int CHANGE_DIRECTION_OFFSET = 20;

	private int mVelocityX = 0;
	private int mVelocityY = 0;
	private final PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);

	public Bubble(final float pX, final float pY, final float pWidth,
			final float pHeight,
			final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {

		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				pVertexBufferObjectManager);
		this.registerUpdateHandler(mPhysicsHandler);

		initVelocity();
		locationBubbles();

		this.mPhysicsHandler.setVelocity(this.mVelocityX, this.mVelocityY);
	}

	/**
	 * The horizontal speed is in -10..10 and the upward speed is in 40..100; for example, a draw
	 * of 70 gives mVelocityY = -70.
	 */
	private void initVelocity() {
		// 坐标位移的大小，绘图的坐标源点在左上角
		// X 轴向右为正
		mVelocityX = MathUtils.random(-10, 10);
		// Y 轴向下为正，所以得取负值
		mVelocityY = -MathUtils.random(40, 100);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// 在屏幕顶部之外
		if (this.mY < -this.getHeight() - CHANGE_DIRECTION_OFFSET) {
			// This runs only when the bottom edge is more than 20 above the screen top, so the
			// bubble is already fully out of view when it respawns.
			initVelocity();
			this.mPhysicsHandler.setVelocity(this.mVelocityX, this.mVelocityY);
			locationBubbles();
		}

		super.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * This overwrites the position directly, so the constructor's pX and pY are discarded. X keeps
	 * a one-width margin from each side, and Y starts at least 100 down.
	 */
	private void locationBubbles() {
		float minX = getWidth();
		float maxX = MyLiveWallpaper.sCameraWidth - minX;
		float minY = 100;
		float maxY = MyLiveWallpaper.sCameraHeight - getHeight();
		this.mX = MathUtils.random(minX, maxX);
		this.mY = MathUtils.random(minY, maxY);
	}
}
