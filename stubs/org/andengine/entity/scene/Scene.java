/* Stand-in for AndEngine (GLES2); see README. */
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.EntityBackground;

public class Scene extends Entity {
	private EntityBackground mBackground;

	public Scene() {
		super(0, 0, 0, 0);
	}

	/**
	 * Null until set, unlike AndEngine's Scene, which starts with a black background.
	 */
	public EntityBackground getBackground() {
		return this.mBackground;
	}

	public void setBackground(final EntityBackground pBackground) {
		this.mBackground = pBackground;
	}
}
