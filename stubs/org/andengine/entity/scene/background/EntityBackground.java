/* Stand-in for AndEngine (GLES2); see README. */
package org.andengine.entity.scene.background;

import org.andengine.entity.Entity;

/** A background drawn from an entity, behind all of the scene's children. */
public class EntityBackground {
	private final Entity mEntity;

	public EntityBackground(final Entity pEntity) {
		this.mEntity = pEntity;
	}

	public Entity getEntity() {
		return this.mEntity;
	}
}
