/* Stand-in for AndEngine (GLES2); see README. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
