/* Stand-in for AndEngine (GLES2); see README. */
package org.andengine.opengl.texture.region;

/** A rectangle of a texture; width and height are all that is read without a renderer. */
public class TextureRegion implements ITextureRegion {
	private final float mWidth;
	private final float mHeight;

	public TextureRegion(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}
}
