/* Stand-in for AndEngine (GLES2); see README. */
package org.andengine.engine.options.resolutionpolicy;

/** Sizes the surface to a width : height ratio; with no renderer there is no surface to size. */
public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
