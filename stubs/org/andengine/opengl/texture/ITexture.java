/* Stand-in for AndEngine (GLES2); see README. */
package org.andengine.opengl.texture;

public interface ITexture {
	int getWidth();

	int getHeight();

	void load();
}
