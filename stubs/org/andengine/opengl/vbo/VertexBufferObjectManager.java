/* Stand-in for AndEngine (GLES2); see README. */
package org.andengine.opengl.vbo;

/** Holds the sprites' vertex buffers on the GPU; with no renderer there are none. */
public class VertexBufferObjectManager {
}
