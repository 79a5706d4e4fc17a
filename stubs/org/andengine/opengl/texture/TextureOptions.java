/* Stand-in for AndEngine (GLES2); see README. */
package org.andengine.opengl.texture;

/** How a texture is filtered and blended on the GPU; kept by name only, as nothing is drawn. */
public enum TextureOptions {
	BILINEAR_PREMULTIPLYALPHA
}
