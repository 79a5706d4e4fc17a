/* Stand-in for AndEngine (GLES2); see README. */
package org.andengine.entity.util;

import android.util.Log;

import java.util.Locale;

import org.andengine.engine.handler.IUpdateHandler;

/** Counts frames and logs their average rate every few seconds. */
public class FPSLogger implements IUpdateHandler {
	private static final float LOG_INTERVAL_SECONDS = 5;
	private float mSeconds;
	private int mFrames;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSeconds += pSecondsElapsed;
		this.mFrames++;
		if (this.mSeconds >= LOG_INTERVAL_SECONDS) {
			Log.d("AndEngine", String.format(Locale.US, "FPS: %.2f", this.mFrames / this.mSeconds));
			this.mSeconds = 0;
			this.mFrames = 0;
		}
	}
}
