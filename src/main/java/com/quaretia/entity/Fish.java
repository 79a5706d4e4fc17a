/*
 * Animates one fish that swims in a straight line at a random speed and direction, rotated to face
 * along its path. A physics handler moves it each frame. When the fish passes more than 20 beyond
 * any screen edge, it gets a fresh velocity, a random position anywhere in the camera area and a
 * new heading.
 */
package com.quaretia.entity;

import com.quaretia.MyLiveWallpaper;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Fish extends AnimatedSprite {

	private static final String TAG = Fish.class.getSimpleName();
	private static final int[] DIRECTION = { -1, 1 };
	private static final int CHANGE_DIRECTION_OFFSET = 20;

	private int mVelocityX = 0;
	private int mVelocityY = 0;
	private final PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);

	public Fish(float pX, float pY, float pWidth, float pHeight,
			final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				pVertexBufferObjectManager);

		this.registerUpdateHandler(mPhysicsHandler);
		// 初始化速度
		initVelocity();
		// 初始化随机坐标
		initCoordinate();
		this.mPhysicsHandler.setVelocity(this.mVelocityX, this.mVelocityY);

		// This must come after setVelocity, because the angle is read back from the handler rather
		// than from the fields.
		setMoveAngle();
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// X方向
		if (this.mX < -this.getWidth() - CHANGE_DIRECTION_OFFSET) {
			// 超出屏幕左边
			initVelocity();
			this.mPhysicsHandler.setVelocity(this.mVelocityX, this.mVelocityY);
			initCoordinate();
			setMoveAngle();
		} else if (this.mX > MyLiveWallpaper.sCameraWidth
				+ CHANGE_DIRECTION_OFFSET) {
			// 超出屏幕右边
			initVelocity();
			// The handler gets the negated x component here, so the applied velocity differs from
			// mVelocityX. setMoveAngle reads the handler, so the heading matches this value.
			this.mPhysicsHandler.setVelocity(-this.mVelocityX, this.mVelocityY);
			initCoordinate();
			setMoveAngle();
		}

		// Y 方向
		if (this.mY < -this.getHeight() - CHANGE_DIRECTION_OFFSET) {
			// 在屏幕顶部之外
			initVelocity();
			this.mPhysicsHandler.setVelocity(this.mVelocityX, this.mVelocityY);
			initCoordinate();
			setMoveAngle();
		} else if (this.mY > MyLiveWallpaper.sCameraHeight
				+ CHANGE_DIRECTION_OFFSET) {
			// 在屏幕底部之外
			initVelocity();
			// The y component is negated here; the handler value, not the field, drives both
			// motion and heading.
			this.mPhysicsHandler.setVelocity(this.mVelocityX, -this.mVelocityY);
			initCoordinate();
			setMoveAngle();
		}
		// Both axis checks can fire in one frame, and the second respawn then replaces the first.
		// The handler then moves the fish from its new position.
		super.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * The heading in degrees is 180 plus atan2 of the velocity. For example, velocity (100, 0)
	 * gives 180, and (-100, 0) gives 360, which is no turn.
	 */
	private void setMoveAngle() {

		float velocityX = mPhysicsHandler.getVelocityX();
		float velocityY = mPhysicsHandler.getVelocityY();

		// 设置旋转的中心点Y
		this.setRotationCenterY(getHeight() / 2);

		// 设置旋转的角度
		this.setRotation(180 + (float) (Math.atan2(velocityY, velocityX)
				* 180 / Math.PI));
	}

	private void initCoordinate() {
		// 鱼的起始坐标。坐标为左上角的源点
		this.mX = MathUtils.random(0, MyLiveWallpaper.sCameraWidth);
		this.mY = MathUtils.random(0, MyLiveWallpaper.sCameraHeight);
	}

	/**
	 * Each axis gets a random sign from DIRECTION and a magnitude of 50..200, so neither component
	 * is ever zero.
	 */
	private void initVelocity() {
		// 坐标位移的大小，绘图的坐标源点在左上角
		// X 轴向右为正
		mVelocityX = DIRECTION[MathUtils.random(0, 1)]
				* MathUtils.random(50, 200);
		// Y 轴向下为正
		mVelocityY = DIRECTION[MathUtils.random(0, 1)]
				* MathUtils.random(50, 200);
	}
}
