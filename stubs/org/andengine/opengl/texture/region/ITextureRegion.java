/* Stand-in for AndEngine (GLES2); see README. */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
