/* Stand-in for AndEngine (GLES2); see README. */
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;

/** Moves its entity by velocity x elapsed seconds on each update. */
public class PhysicsHandler implements IUpdateHandler {
	private final Entity mEntity;
	private float mVelocityX;
	private float mVelocityY;

	public PhysicsHandler(final Entity pEntity) {
		this.mEntity = pEntity;
	}

	public float getVelocityX() {
		return this.mVelocityX;
	}

	public float getVelocityY() {
		return this.mVelocityY;
	}

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		this.mVelocityX = pVelocityX;
		this.mVelocityY = pVelocityY;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// Applies velocity only; AndEngine's PhysicsHandler also applies acceleration and angular
		// velocity.
		this.mEntity.setPosition(this.mEntity.getX() + this.mVelocityX * pSecondsElapsed,
				this.mEntity.getY() + this.mVelocityY * pSecondsElapsed);
	}
}
