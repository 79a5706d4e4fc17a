/*
 * Drives the wallpaper under Robolectric the way the host would: setUp makes the service and an
 * engine without a surface, and each test calls onSurfaceCreated to build the scene. Tests read
 * the private scene and fish fields by reflection and move the main looper's clock with idle() so
 * the engine's 16 ms ticks run. Attach order, sizes, tiles and rotations are checked against
 * DEPTH_ORDER and FISH, and motion happens only between onVisibilityChanged(true) and
 * onVisibilityChanged(false).
 */
package com.quaretia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.gartevik.world.livewallpaper.legend.R;
import com.quaretia.entity.Bubble;
import com.quaretia.entity.Fish;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Drives MyLiveWallpaper as the wallpaper system does: service, engine, surface, visibility, the looper's clock. */
@RunWith(RobolectricTestRunner.class)
public class MyLiveWallpaperTest {
	/** Attach order: a fish's number, the back (300 high) or front (240 high) coral, or 15 bubbles. */
	private static final String[] DEPTH_ORDER = { "1", "6", "7", "8", "9", "back", "bubbles", "10", "11", "13", "2",
			"14", "15", "front", "3", "4", "bubbles", "5", "12", "16", "17" };
	/** Width, height and tile count of fish 1 to 17. */
	private static final int[][] FISH = { {}, { 100, 25, 10 }, { 80, 35, 10 }, { 80, 32, 10 }, { 100, 44, 10 },
			{ 100, 34, 10 }, { 120, 65, 10 }, { 140, 67, 10 }, { 180, 72, 9 }, { 125, 50, 10 }, { 173, 205, 8 },
			{ 96, 103, 16 }, { 100, 96, 9 }, { 200, 129, 9 }, { 100, 25, 10 }, { 80, 35, 10 }, { 80, 32, 10 },
			{ 100, 44, 10 } };

	private MyLiveWallpaper mService;
	private WallpaperService.Engine mEngine;
	/**
	 * Screen size in pixels; the camera, coral widths and spawn bounds are all checked against it.
	 */
	private int mWidth;
	private int mHeight;

	@Before
	public void setUp() {
		this.mService = Robolectric.setupService(MyLiveWallpaper.class);
		this.mWidth = this.mService.getResources().getDisplayMetrics().widthPixels;
		this.mHeight = this.mService.getResources().getDisplayMetrics().heightPixels;
		this.mEngine = this.mService.onCreateEngine();
		// No surface is given yet, so there is no scene; each test calls onSurfaceCreated itself.
		this.mEngine.onCreate(null);
	}

	/**
	 * The service's private scene, which stays null until the engine has had a surface.
	 */
	private Scene scene() throws Exception {
		return (Scene) field(MyLiveWallpaper.class, "mWallpaperScene").get(this.mService);
	}

	private static Field field(final Class<?> pClass, final String pName) throws Exception {
		final Field field = pClass.getDeclaredField(pName);
		field.setAccessible(true);
		return field;
	}

	/**
	 * Runs the engine's 16 ms ticks that fall due in the span, so idle(450) runs 28 of them.
	 */
	private static void idle(final long pMillis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
	}

	/**
	 * One label per child: 19 single labels plus two runs of 15 bubbles give 49.
	 */
	private static List<String> labels() {
		final List<String> labels = new ArrayList<String>();
		for (final String label : DEPTH_ORDER) {
			for (int i = label.equals("bubbles") ? 15 : 1; i > 0; i--) {
				labels.add(label);
			}
		}
		return labels;
	}

	/** x, y of each child of the class, in attach order. */
	private static float[] positions(final Scene pScene, final Class<?> pClass) {
		// Sized for every child as an upper bound, then trimmed to the two floats written per
		// match.
		final float[] positions = new float[2 * pScene.getChildCount()];
		int n = 0;
		for (int i = 0; i < pScene.getChildCount(); i++) {
			if (pClass.isInstance(pScene.getChildByIndex(i))) {
				positions[n++] = pScene.getChildByIndex(i).getX();
				positions[n++] = pScene.getChildByIndex(i).getY();
			}
		}
		return Arrays.copyOf(positions, n);
	}

	@Test
	public void wallpaperIsOfferedToTheHost() throws Exception {
		final PackageManager pm = this.mService.getPackageManager();
		final List<ResolveInfo> found = pm.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE),
				PackageManager.GET_META_DATA);
		// Exactly one service may answer the intent, and it must be guarded by BIND_WALLPAPER.
		assertEquals(1, found.size());
		assertEquals(MyLiveWallpaper.class.getName(), found.get(0).serviceInfo.name);
		assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
		final WallpaperInfo info = new WallpaperInfo(this.mService, found.get(0));
		assertEquals(this.mService.getString(R.string.author), info.loadAuthor(pm));
		assertEquals(this.mService.getString(R.string.wallpaper_desc), info.loadDescription(pm));
	}

	@Test
	public void startSizesTheCameraAndBuildsTheSceneOnceThereIsASurface() throws Exception {
		assertEquals(this.mWidth, this.mService.onCreateEngineOptions().getCamera().getWidth(), 0);
		assertEquals(this.mHeight, this.mService.onCreateEngineOptions().getCamera().getHeight(), 0);
		assertNull(scene());
		this.mEngine.onSurfaceCreated(null);
		assertEquals(49, scene().getChildCount());
	}

	@Test
	public void sceneStretchesBackgroundAndCoralsAndLogsFps() throws Exception {
		this.mEngine.onSurfaceCreated(null);
		final Scene scene = scene();
		final Entity background = scene.getBackground().getEntity();
		assertEquals(this.mWidth, background.getWidth(), 0);
		assertEquals(this.mHeight, background.getHeight(), 0);
		int corals = 0;
		for (int i = 0; i < scene.getChildCount(); i++) {
			final Entity child = scene.getChildByIndex(i);
			if (!(child instanceof Fish || child instanceof Bubble)) {
				corals++;
				assertEquals(this.mWidth, child.getWidth(), 0);
				// Corals span the screen width and sit on its bottom edge, so y + height equals
				// the screen height.
				assertEquals(this.mHeight, child.getY() + child.getHeight(), 0);
			}
		}
		assertEquals(2, corals);
		// Each match adds two floats, so 34 means 17 fish and 60 means 30 bubbles.
		assertEquals(2 * 17, positions(scene, Fish.class).length);
		assertEquals(2 * 30, positions(scene, Bubble.class).length);
		ShadowLog.clear();
		this.mEngine.onVisibilityChanged(true);
		// Six seconds passes the logger's 5 s interval once, so an "FPS: " line must appear.
		idle(6000);
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("FPS: ")));
	}

	@Test
	public void childrenAreAttachedInDepthOrder() throws Exception {
		this.mEngine.onSurfaceCreated(null);
		final Scene scene = scene();
		final List<String> labels = labels();
		assertEquals(labels.size(), scene.getChildCount());
		for (int i = 0; i < labels.size(); i++) {
			final Entity child = scene.getChildByIndex(i);
			final String label = labels.get(i);
			if (label.equals("bubbles")) {
				assertTrue(child instanceof Bubble);
			} else if (label.equals("back") || label.equals("front")) {
				assertEquals(label.equals("back") ? 300 : 240, child.getHeight(), 0);
			} else {
				// A fish label is its number, which indexes FISH directly because row 0 is empty.
				final int[] fish = FISH[Integer.parseInt(label)];
				assertTrue(child instanceof Fish);
				assertEquals(fish[0], child.getWidth(), 0);
				assertEquals(fish[1], child.getHeight(), 0);
			}
		}
	}

	@Test
	public void fishSwimAnimateAndFaceTheirHeadingOnlyWhileVisible() throws Exception {
		this.mEngine.onSurfaceCreated(null);
		final Scene scene = scene();
		final float[] start = positions(scene, Fish.class);
		for (int i = 0; i < start.length; i += 2) {
			assertTrue(start[i] >= 0 && start[i] <= this.mWidth && start[i + 1] >= 0 && start[i + 1] <= this.mHeight);
		}
		idle(1000);
		// The engine has not started, so a second of clock time moves nothing.
		assertArrayEquals(start, positions(scene, Fish.class), 0);

		this.mEngine.onVisibilityChanged(true);
		idle(450);
		final float[] before = positions(scene, Fish.class);
		idle(16);
		final float[] after = positions(scene, Fish.class);
		for (int i = 0, f = 0; i < scene.getChildCount(); i++) {
			if (scene.getChildByIndex(i) instanceof Fish) {
				final Fish fish = (Fish) scene.getChildByIndex(i);
				// By now 29 ticks of 16 ms, 0.464 s in all, have run, and every fish must be on
				// tile 4.
				assertEquals(4, fish.getCurrentTileIndex());
				// Pixels per second over one 16 ms tick: a 1.6 px move gives 100.
				final float dx = (after[f] - before[f]) / 0.016f;
				final float dy = (after[f + 1] - before[f + 1]) / 0.016f;
				f += 2;
				if (Math.abs(dx) < 201 && Math.abs(dy) < 201) { // else it respawned in this tick
					// Each axis must be faster than 49 px/s, so no fish moves straight along one
					// axis.
					assertTrue(Math.abs(dx) > 49 && Math.abs(dy) > 49);
					// The rotation is the heading angle plus 180 degrees, within 1: moving left
					// (dx = -100, dy = 0) gives 360, and moving right gives 180.
					assertEquals(180 + Math.toDegrees(Math.atan2(dy, dx)), fish.getRotation(), 1);
				}
			}
		}
		// 466 ms have passed, so this ends 1050 ms after visibility, by which time 65 ticks have
		// run.
		idle(1050 - 466);
		final List<String> labels = labels();
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChildByIndex(i) instanceof Fish) {
				final int tiles = FISH[Integer.parseInt(labels.get(i))][2];
				// Frame 10 is wrapped by the tile count: fish 8 with 9 tiles shows tile 1, and
				// fish 11 with 16 shows tile 10.
				assertEquals(10 % tiles, ((Fish) scene.getChildByIndex(i)).getCurrentTileIndex());
			}
		}

		this.mEngine.onVisibilityChanged(false);
		final float[] hidden = positions(scene, Fish.class);
		idle(1000);
		assertArrayEquals(hidden, positions(scene, Fish.class), 0);
	}

	@Test
	public void bubblesRiseAndDriftWhileVisible() throws Exception {
		this.mEngine.onSurfaceCreated(null);
		final Scene scene = scene();
		final float[] start = positions(scene, Bubble.class);
		this.mEngine.onVisibilityChanged(true);
		idle(1000);
		final float[] end = positions(scene, Bubble.class);
		for (int i = 0; i < start.length; i += 2) {
			// In one second a bubble moves at most 10.5 px sideways, and its y decreases by 39 to
			// 101 px.
			assertEquals(0, end[i] - start[i], 10.5);
			assertEquals(-70, end[i + 1] - start[i + 1], 31);
		}
	}

	@Test
	public void fishPastAnEdgeRespawnsInsideWithANewVelocityAndFacesIt() throws Exception {
		this.mEngine.onSurfaceCreated(null);
		// Child 0 is fish 1, a 100 × 25 sprite.
		final Fish fish = (Fish) scene().getChildByIndex(0);
		final PhysicsHandler physics = (PhysicsHandler) field(Fish.class, "mPhysicsHandler").get(fish);
		final float w = fish.getWidth();
		final float h = fish.getHeight();
		// x, y, velocity before; the signs that the newly drawn mVelocityX, mVelocityY get after.
		final float[][] cases = { { -w - 21, 100, -100, 0, 1, 1 }, { this.mWidth + 21, 100, 100, 0, -1, 1 },
				{ 100, -h - 21, 0, -100, 1, 1 }, { 100, this.mHeight + 21, 0, 100, 1, -1 } };
		// Each case puts the fish 21 px past one edge, with a velocity carrying it further out.
		for (final float[] c : cases) {
			// Seeding the private int velocities with 1 means that magnitudes of 50 or more
			// afterwards prove new ones were drawn.
			field(Fish.class, "mVelocityX").setInt(fish, 1);
			field(Fish.class, "mVelocityY").setInt(fish, 1);
			fish.setPosition(c[0], c[1]);
			physics.setVelocity(c[2], c[3]);
			// Zero seconds elapse, so the physics moves nothing and only the edge check acts.
			fish.onUpdate(0);
			assertTrue(fish.getX() >= 0 && fish.getX() <= this.mWidth && fish.getY() >= 0 && fish.getY() <= this.mHeight);
			final int vx = field(Fish.class, "mVelocityX").getInt(fish);
			final int vy = field(Fish.class, "mVelocityY").getInt(fish);
			assertTrue(Math.abs(vx) >= 50 && Math.abs(vy) >= 50);
			// The handler's velocity is the drawn pair times the signs; off the bottom, y is the
			// negated mVelocityY.
			assertEquals(c[4] * vx, physics.getVelocityX(), 0);
			assertEquals(c[5] * vy, physics.getVelocityY(), 0);
			assertEquals(180 + Math.toDegrees(Math.atan2(c[5] * vy, c[4] * vx)), fish.getRotation(), 0.001);
		}
		// 19 px past the left edge is still inside the margin, so nothing moves.
		fish.setPosition(-w - 19, 100);
		fish.onUpdate(0);
		assertEquals(-w - 19, fish.getX(), 0);
	}

	@Test
	public void bubblePastTheTopRespawnsInsideWithANewVelocity() throws Exception {
		this.mEngine.onSurfaceCreated(null);
		// Child 6 is the first bubble, attached after the back coral.
		final Bubble bubble = (Bubble) scene().getChildByIndex(6);
		bubble.setPosition(100, -39);
		bubble.onUpdate(0);
		// 39 px above the top is still within the margin, so the bubble stays.
		assertEquals(-39, bubble.getY(), 0);
		bubble.setPosition(100, -41);
		((PhysicsHandler) field(Bubble.class, "mPhysicsHandler").get(bubble)).setVelocity(50, -1000);
		// The 50, -1000 velocity set above must be replaced on respawn, since the next second
		// shows only about 0 sideways and 70 upward.
		bubble.onUpdate(0);
		assertTrue(bubble.getX() >= 20 && bubble.getX() <= this.mWidth - 20);
		// A respawned bubble keeps 20 px from each side and from the bottom, and its y is at least
		// 100.
		assertTrue(bubble.getY() >= 100 && bubble.getY() <= this.mHeight - 20);
		final float x = bubble.getX();
		final float y = bubble.getY();
		bubble.onUpdate(1);
		assertEquals(x, bubble.getX(), 10);
		assertEquals(y - 70, bubble.getY(), 30);
	}
}
