/* Stand-in for AndEngine's live-wallpaper extension; see README. */
package org.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * Joins the wallpaper system to the game: the engine is built from onCreateEngineOptions(); once
 * the host gives a surface, resources, scene and population are created through their callbacks
 * and the scene is handed to the engine, which runs while the wallpaper is visible.
 */
public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	protected org.andengine.engine.Engine mEngine;
	private boolean mGameCreated;

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = new org.andengine.engine.Engine(this.onCreateEngineOptions());
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	@Override
	public Engine onCreateEngine() {
		return new BaseWallpaperEngine();
	}

	protected void onOffsetsChanged(final float pXOffset, final float pYOffset, final float pXOffsetStep,
			final float pYOffsetStep, final int pXPixelOffset, final int pYPixelOffset) {
	}

	private class BaseWallpaperEngine extends Engine
			implements OnCreateResourcesCallback, OnCreateSceneCallback, OnPopulateSceneCallback {
		/**
		 * The game is built once the host reports a surface, but no renderer is attached, so
		 * nothing is drawn, unlike AndEngine's extension, which renders the scene through OpenGL.
		 */
		@Override
		public void onSurfaceCreated(final SurfaceHolder pSurfaceHolder) {
			super.onSurfaceCreated(pSurfaceHolder);
			if (!BaseLiveWallpaperService.this.mGameCreated) {
				try {
					BaseLiveWallpaperService.this.onCreateResources(this);
				} catch (final Exception e) {
					throw new RuntimeException(e);
				}
			}
		}

		@Override
		public void onCreateResourcesFinished() {
			try {
				BaseLiveWallpaperService.this.onCreateScene(this);
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void onCreateSceneFinished(final Scene pScene) {
			BaseLiveWallpaperService.this.mEngine.setScene(pScene);
			try {
				BaseLiveWallpaperService.this.onPopulateScene(pScene, this);
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void onPopulateSceneFinished() {
			BaseLiveWallpaperService.this.mGameCreated = true;
		}

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			if (pVisible) {
				BaseLiveWallpaperService.this.mEngine.start();
			} else {
				BaseLiveWallpaperService.this.mEngine.stop();
			}
		}

		@Override
		public void onOffsetsChanged(final float pXOffset, final float pYOffset, final float pXOffsetStep,
				final float pYOffsetStep, final int pXPixelOffset, final int pYPixelOffset) {
			BaseLiveWallpaperService.this.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep,
					pXPixelOffset, pYPixelOffset);
		}

		@Override
		public void onDestroy() {
			BaseLiveWallpaperService.this.mEngine.stop();
			super.onDestroy();
		}
	}
}
