/*
 * Plays the wallpaper host by hand under Robolectric: it reads the service's wallpaper metadata,
 * builds the scene through onCreate, onSurfaceCreated and onVisibilityChanged(true), and prints
 * what the scene holds. It then prints five sprites once a second for six seconds, and finally
 * hides and destroys the engine.
 */
package com.quaretia;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.quaretia.entity.Bubble;
import com.quaretia.entity.Fish;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Does the wallpaper system's part: finds the wallpaper, starts it, shows it for some seconds, then hides it. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperExample {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		final MyLiveWallpaper service = Robolectric.setupService(MyLiveWallpaper.class);
		final PackageManager pm = service.getPackageManager();
		// get(0) throws IndexOutOfBoundsException if no service answers the wallpaper intent.
		final WallpaperInfo info = new WallpaperInfo(service,
				pm.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0));
		System.out.println(info.loadLabel(pm) + " by " + info.loadAuthor(pm) + ": " + info.loadDescription(pm));

		final WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(null);
		// Builds the scene; without this the reflective read below gives null and the child loop
		// throws NullPointerException.
		engine.onSurfaceCreated(null);
		engine.onVisibilityChanged(true);
		final Field field = MyLiveWallpaper.class.getDeclaredField("mWallpaperScene");
		field.setAccessible(true);
		final Scene scene = (Scene) field.get(service);
		int fish = 0;
		int bubbles = 0;
		for (int i = 0; i < scene.getChildCount(); i++) {
			fish += scene.getChildByIndex(i) instanceof Fish ? 1 : 0;
			bubbles += scene.getChildByIndex(i) instanceof Bubble ? 1 : 0;
		}
		// Corals are whatever is neither Fish nor Bubble; by MyLiveWallpaperTest's counts that is
		// 49 − 17 − 30 = 2.
		System.out.printf("camera %d x %d: %d fish, %d bubbles, %d corals%n", MyLiveWallpaper.sCameraWidth,
				MyLiveWallpaper.sCameraHeight, fish, bubbles, scene.getChildCount() - fish - bubbles);
		for (int second = 0; second <= 6; second++) {
			// In the attach order MyLiveWallpaperTest checks, 0, 1 and 22 are fish 1, 6 and 11,
			// and 6 and 40 are bubbles; each must be an AnimatedSprite for the cast below.
			for (final int i : new int[] { 0, 1, 22, 6, 40 }) {
				final AnimatedSprite sprite = (AnimatedSprite) scene.getChildByIndex(i);
				System.out.printf("t=%ds %s %d: x=%.1f y=%.1f rotation=%.1f frame=%d%n", second,
						sprite.getClass().getSimpleName(), i, sprite.getX(), sprite.getY(), sprite.getRotation(),
						sprite.getCurrentTileIndex());
			}
			// Moves the looper clock one second, which runs the engine's due 16 ms ticks, about 62
			// of them.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		engine.onVisibilityChanged(false);
		engine.onDestroy();
	}
}
