/* Stand-in for AndEngine (GLES2); see README. */
package org.andengine.opengl.texture;

/** Uploads loaded textures to the GPU; with no renderer there is nothing to upload. */
public class TextureManager {
}
