/*
 * An Android live wallpaper built on AndEngine that draws an animated aquarium. The engine calls
 * the lifecycle methods in order: engine options, then resources, then scene, then population.
 * onCreateEngineOptions first sets the static screen size, which sizes the camera.
 * onCreateResources loads a background, two corals, thirteen fish sprite sheets and a bubble image
 * into textures and keeps their regions in fields. onCreateScene reads those fields to build
 * seventeen fish, two coral layers and thirty bubbles, stacked by attach order. Each step depends
 * on fields filled by the step before it, so the callbacks cannot be reordered.
 */
package com.quaretia;

import com.quaretia.entity.Bubble;
import com.quaretia.entity.Fish;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.EntityBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.IGameInterface;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/**
 * Extends the AndEngine live wallpaper service, so the wallpaper host drives this class through
 * the engine callbacks rather than through direct calls.
 */
public class MyLiveWallpaper extends BaseLiveWallpaperService {

    private static final String TAG = MyLiveWallpaper.class.getSimpleName();
    /**
     * Background texture. It is kept in a field because mBGTextureRegion points into it.
     */
    private ITexture mBG;
    private Scene mWallpaperScene;

    /**
     * A 512x512 atlas that holds only the first fish sheet. Fish 2 to 13 each get their own
     * BitmapTexture, sized from the image.
     */
    private BitmapTextureAtlas mBitmapTextureAtlas;
    /**
     * One tiled region per fish sheet. The column and row split of each sheet is set where it is
     * extracted in onCreateResources.
     */
    private TiledTextureRegion mFish1TiledTextureRegion;
    private TiledTextureRegion mFish2TiledTextureRegion;
    private TiledTextureRegion mFish3TiledTextureRegion;
    private TiledTextureRegion mFish4TiledTextureRegion;
    private TiledTextureRegion mFish5TiledTextureRegion;
    private TiledTextureRegion mFish6TiledTextureRegion;
    private TiledTextureRegion mFish7TiledTextureRegion;
    private TiledTextureRegion mFish8TiledTextureRegion;
    private TiledTextureRegion mFish9TiledTextureRegion;
    private TiledTextureRegion mFish10TiledTextureRegion;
    private TiledTextureRegion mFish11TiledTextureRegion;
    private TiledTextureRegion mFish12TiledTextureRegion;
    private TiledTextureRegion mFish13TiledTextureRegion;
    private ITexture mCoralITexture;
    private ITexture mCoralITexture2;
    private ITextureRegion mCoralITextureRegion2;
    private ITextureRegion mCoralITextureRegion;

    /**
     * Seventeen fish built from thirteen sheets: fish 14 to 17 reuse the regions of fish 1 to 4.
     */
    private Fish mFish1AnimatedSprite;
    private Fish mFish2AnimatedSprite;
    private Fish mFish3AnimatedSprite;
    private Fish mFish4AnimationSprite;
    private Fish mFish5AnimationSprite;
    private Fish mFish6AnimationSprite;
    private Fish mFish7AnimationSprite;
    private Fish mFish8AnimationSprite;
    private Fish mFish9AnimationSprite;
    private Fish mFish10AnimationSprite;
    private Fish mFish11AnimationSprite;
    private Fish mFish12AnimationSprite;
    private Fish mFish13AnimationSprite;
    private Fish mFish14AnimationSprite;
    private Fish mFish15AnimationSprite;
    private Fish mFish16AnimationSprite;
    private Fish mFish17AnimationSprite;

    private ITextureRegion mBGTextureRegion;
    private BitmapTextureAtlas mBubbleBitmapTextureAtlas;
    private TiledTextureRegion mBubbleTiledTextureRegion;

    /**
     * Screen size in pixels. Both stay 0 until initCameraSize runs, and onCreateScene reads them
     * to stretch the background and corals.
     */
    public static int sCameraWidth = 0;
    public static int sCameraHeight = 0;

    @Override
    public EngineOptions onCreateEngineOptions() {
        // This must run before the Camera is built, or the camera and resolution policy would get
        // a 0 by 0 size.
        initCameraSize();

        final Camera camera = new Camera(0, 0, sCameraWidth, sCameraHeight);
        // The camera matches the display pixels, so one scene unit is one pixel. The ratio policy
        // keeps that aspect ratio, and the first argument asks for full screen.
        return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
                new RatioResolutionPolicy(sCameraWidth, sCameraHeight), camera);
    }


    @Override
    public void onCreateResources(final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
        // The base path applies only to the createTiledFromAsset calls, which load fish 1 and the
        // bubble. The BitmapTexture openers below spell out "gfx/" in their own paths.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // The opener is called when the texture reads its asset, and the texture takes its size
        // from the image. TextureOptions.BILINEAR_PREMULTIPLYALPHA gives smooth scaling with
        // premultiplied alpha.
        mBG = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {

            @Override
            public InputStream open() throws IOException {
                return getAssets().open("gfx/bg_fish.jpg");
            }
        }, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The region covers the whole texture, so the background sprite shows the full image
        // before it is stretched to the screen.
        mBGTextureRegion = TextureRegionFactory.extractFromTexture(mBG);
        mBG.load();


        mCoralITexture = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {

            @Override
            public InputStream open() throws IOException {
                return getAssets().open("gfx/ic_coral.png");
            }
        }, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mCoralITextureRegion = TextureRegionFactory.extractFromTexture(mCoralITexture);
        mCoralITexture.load();

        mCoralITexture2 = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {

            @Override
            public InputStream open() throws IOException {
                return getAssets().open("gfx/ic_coral_2.png");
            }
        }, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mCoralITextureRegion2 = TextureRegionFactory.extractFromTexture(mCoralITexture2);
        mCoralITexture2.load();


        // Fish 1 sits at the atlas origin, split into 5 columns by 2 rows, which gives 10 frames.
        // The whole image must fit inside 512x512.
        this.mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 512, 512);
        this.mFish1TiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "ic_fish_1.png", 0, 0, 5, 2);
        // extractTiledFromTexture cuts the whole texture into an even grid. For example, a 5 by 2
        // split of a 500x100 image gives ten 100x50 frames.
        BitmapTexture tex2 = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {

            @Override
            public InputStream open() throws IOException {
                return getAssets().open("gfx/ic_fish_2.png");
            }
        }, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mFish2TiledTextureRegion = TextureRegionFactory.extractTiledFromTexture(tex2, 5, 2);
        tex2.load();

        BitmapTexture tex3 = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {

            @Override
            public InputStream open() throws IOException {
                return getAssets().open("gfx/ic_fish_3.png");
            }
        }, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mFish3TiledTextureRegion = TextureRegionFactory.extractTiledFromTexture(tex3, 5, 2);
        tex3.load();


        BitmapTexture tex4 = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {

            @Override
            public InputStream open() throws IOException {
                return getAssets().open("gfx/ic_fish_4.png");
            }
        }, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mFish4TiledTextureRegion = TextureRegionFactory.extractTiledFromTexture(tex4, 5, 2);
        tex4.load();


        BitmapTexture tex5 = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {

            @Override
            public InputStream open() throws IOException {
                return getAssets().open("gfx/ic_fish_5.png");
            }
        }, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mFish5TiledTextureRegion = TextureRegionFactory.extractTiledFromTexture(tex5, 5, 2);
        tex5.load();


        BitmapTexture tex6 = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {

            @Override
            public InputStream open() throws IOException {
                return getAssets().open("gfx/ic_fish_6.png");
            }
        }, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mFish6TiledTextureRegion = TextureRegionFactory.extractTiledFromTexture(tex6, 5, 2);
        tex6.load();

        BitmapTexture tex7 = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {

            @Override
            public InputStream open() throws IOException {
                return getAssets().open("gfx/ic_fish_7.png");
            }
        }, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mFish7TiledTextureRegion = TextureRegionFactory.extractTiledFromTexture(tex7, 5, 2);
        tex7.load();


        BitmapTexture tex8 = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {

            @Override
            public InputStream open() throws IOException {
                return getAssets().open("gfx/ic_fish_8.png");
            }
        }, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Fish 8 uses a 3 by 3 grid, which gives 9 frames, unlike the 5 by 2 sheets around it.
        this.mFish8TiledTextureRegion = TextureRegionFactory.extractTiledFromTexture(tex8, 3, 3);
        tex8.load();

        BitmapTexture tex9 = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {

            @Override
            public InputStream open() throws IOException {
                return getAssets().open("gfx/ic_fish_9.png");
            }
        }, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mFish9TiledTextureRegion = TextureRegionFactory.extractTiledFromTexture(tex9, 5, 2);
        tex9.load();


        BitmapTexture tex10 = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {

            @Override
            public InputStream open() throws IOException {
                return getAssets().open("gfx/ic_fish_10.png");
            }
        }, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // A 4 by 2 grid, which gives 8 frames.
        this.mFish10TiledTextureRegion = TextureRegionFactory.extractTiledFromTexture(tex10, 4, 2);
        tex10.load();


        BitmapTexture tex11 = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {

            @Override
            public InputStream open() throws IOException {
                return getAssets().open("gfx/ic_fish_11.png");
            }
        }, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // A 4 by 4 grid, which gives 16 frames.
        this.mFish11TiledTextureRegion = TextureRegionFactory.extractTiledFromTexture(tex11, 4, 4);
        tex11.load();

        BitmapTexture tex12 = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {

            @Override
            public InputStream open() throws IOException {
                return getAssets().open("gfx/ic_fish_12.png");
            }
        }, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // 3 by 3, which gives 9 frames.
        this.mFish12TiledTextureRegion = TextureRegionFactory.extractTiledFromTexture(tex12, 3, 3);
        tex12.load();

        BitmapTexture tex13 = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {

            @Override
            public InputStream open() throws IOException {
                return getAssets().open("gfx/ic_fish_13.png");
            }
        }, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // 3 by 3, which gives 9 frames, the same split as fish 8 and fish 12.
        this.mFish13TiledTextureRegion = TextureRegionFactory.extractTiledFromTexture(tex13, 3, 3);
        tex13.load();

        // The atlas is loaded only after fish 1 has been placed on it, so the upload includes that
        // bitmap.
        this.mBitmapTextureAtlas.load();


        // A 64x64 atlas with the bubble placed at x 0, y 20 as a single 1 by 1 frame. The image
        // must fit in the 44 rows below y 20.
        this.mBubbleBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 64, 64);
        this.mBubbleTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBubbleBitmapTextureAtlas, this, "ic_bubble.png", 0, 20, 1, 1);
        this.mBubbleBitmapTextureAtlas.load();

        // Reporting completion lets the engine move on to onCreateScene, which reads every region
        // set above.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {

        // FPSLogger is an update handler that logs the frame rate to the log as the engine runs.
        this.mEngine.registerUpdateHandler(new FPSLogger());

        this.mWallpaperScene = new Scene();

        // The background is stretched to the full camera size and set as an EntityBackground, so
        // it is drawn behind every child no matter when children are attached.
        Sprite bgSprite = new Sprite(0, 0, mBGTextureRegion, getVertexBufferObjectManager());
        bgSprite.setWidth(sCameraWidth);
        bgSprite.setHeight(sCameraHeight);
        mWallpaperScene.setBackground(new EntityBackground(bgSprite));

        // The y value lines the coral's bottom edge up with the screen's bottom edge. For example,
        // a 1920 pixel screen and a 300 pixel coral give y = 1620. Only the width is stretched;
        // the height keeps the texture's size.
        Sprite coralSprite = new Sprite(0, sCameraHeight - mCoralITextureRegion.getHeight(), mCoralITextureRegion, getVertexBufferObjectManager());
        coralSprite.setWidth(sCameraWidth);

        Sprite coralSprite2 = new Sprite(0, sCameraHeight - mCoralITextureRegion2.getHeight(), mCoralITextureRegion2, getVertexBufferObjectManager());
        coralSprite2.setWidth(sCameraWidth);


        // Every Fish gets four numbers, a region and the shared vertex buffer manager. Fish 14, 16
        // and 17 repeat the numbers of fish 1, 3 and 4. Fish 15 differs from fish 2 only in its
        // first two numbers, 200 and 200.
        this.mFish1AnimatedSprite = new Fish(50, 50, 100, 25, this.mFish1TiledTextureRegion, this.getVertexBufferObjectManager());
        this.mFish2AnimatedSprite = new Fish(0, 0, 80, 35, this.mFish2TiledTextureRegion, this.getVertexBufferObjectManager());
        this.mFish3AnimatedSprite = new Fish(120, 120, 80, 32, this.mFish3TiledTextureRegion, this.getVertexBufferObjectManager());
        this.mFish4AnimationSprite = new Fish(0, 0, 100, 44, this.mFish4TiledTextureRegion, this.getVertexBufferObjectManager());
        this.mFish5AnimationSprite = new Fish(0, 0, 100, 34, this.mFish5TiledTextureRegion, this.getVertexBufferObjectManager());
        this.mFish6AnimationSprite = new Fish(0, 0, 120, 65, this.mFish6TiledTextureRegion, this.getVertexBufferObjectManager());
        this.mFish7AnimationSprite = new Fish(0, 0, 140, 67, this.mFish7TiledTextureRegion, this.getVertexBufferObjectManager());
        this.mFish8AnimationSprite = new Fish(0, 0, 180, 72, this.mFish8TiledTextureRegion, this.getVertexBufferObjectManager());
        this.mFish9AnimationSprite = new Fish(0, 0, 125, 50, this.mFish9TiledTextureRegion, this.getVertexBufferObjectManager());
        this.mFish10AnimationSprite = new Fish(0, 0, 173, 205, this.mFish10TiledTextureRegion, this.getVertexBufferObjectManager());
        this.mFish11AnimationSprite = new Fish(0, 0, 96, 103, this.mFish11TiledTextureRegion, this.getVertexBufferObjectManager());
        this.mFish12AnimationSprite = new Fish(0, 0, 100, 96, this.mFish12TiledTextureRegion, this.getVertexBufferObjectManager());
        this.mFish13AnimationSprite = new Fish(0, 0, 200, 129, this.mFish13TiledTextureRegion, this.getVertexBufferObjectManager());

        this.mFish14AnimationSprite = new Fish(50, 50, 100, 25, this.mFish1TiledTextureRegion, this.getVertexBufferObjectManager());
        this.mFish15AnimationSprite = new Fish(200, 200, 80, 35, this.mFish2TiledTextureRegion, this.getVertexBufferObjectManager());
        this.mFish16AnimationSprite = new Fish(120, 120, 80, 32, this.mFish3TiledTextureRegion, this.getVertexBufferObjectManager());
        this.mFish17AnimationSprite = new Fish(0, 0, 100, 44, this.mFish4TiledTextureRegion, this.getVertexBufferObjectManager());

        // Every fish gets the same animate(100) call, so they all share one animation pace.
        this.mFish1AnimatedSprite.animate(100);
        this.mFish2AnimatedSprite.animate(100);
        this.mFish3AnimatedSprite.animate(100);
        this.mFish4AnimationSprite.animate(100);
        this.mFish5AnimationSprite.animate(100);
        this.mFish6AnimationSprite.animate(100);
        this.mFish7AnimationSprite.animate(100);
        this.mFish8AnimationSprite.animate(100);
        this.mFish9AnimationSprite.animate(100);
        this.mFish10AnimationSprite.animate(100);
        this.mFish11AnimationSprite.animate(100);
        this.mFish12AnimationSprite.animate(100);
        this.mFish13AnimationSprite.animate(100);

        this.mFish14AnimationSprite.animate(100);
        this.mFish15AnimationSprite.animate(100);
        this.mFish16AnimationSprite.animate(100);
        this.mFish17AnimationSprite.animate(100);
        
        // Attach order is draw order, and later children paint over earlier ones. Fish 1, 6, 7, 8
        // and 9 sit behind the back coral. Then come fifteen bubbles, fish 10, 11, 13, 2, 14 and
        // 15, and then the front coral. Fish 3, 4, fifteen more bubbles, and fish 5, 12, 16 and 17
        // come last and are drawn on top. Each fish is attached exactly once.
        mWallpaperScene.attachChild(mFish1AnimatedSprite);
        mWallpaperScene.attachChild(mFish6AnimationSprite);
        mWallpaperScene.attachChild(mFish7AnimationSprite);
        mWallpaperScene.attachChild(mFish8AnimationSprite);
        mWallpaperScene.attachChild(mFish9AnimationSprite);
        // The back coral: it covers the fish attached before it and is covered by everything after
        // it.
        mWallpaperScene.attachChild(coralSprite2);
        produceBubbles(mWallpaperScene, 15);
        mWallpaperScene.attachChild(mFish10AnimationSprite);
        mWallpaperScene.attachChild(mFish11AnimationSprite);
        mWallpaperScene.attachChild(mFish13AnimationSprite);
        mWallpaperScene.attachChild(mFish2AnimatedSprite);
        mWallpaperScene.attachChild(mFish14AnimationSprite);
        mWallpaperScene.attachChild(mFish15AnimationSprite);
        // The front coral, which separates the middle group of fish from the front group.
        mWallpaperScene.attachChild(coralSprite);
        mWallpaperScene.attachChild(mFish3AnimatedSprite);
        mWallpaperScene.attachChild(mFish4AnimationSprite);
        produceBubbles(mWallpaperScene, 15);
        mWallpaperScene.attachChild(mFish5AnimationSprite);
        mWallpaperScene.attachChild(mFish12AnimationSprite);
        mWallpaperScene.attachChild(mFish16AnimationSprite);
        mWallpaperScene.attachChild(mFish17AnimationSprite);

        // The engine takes this scene as its active scene. The field keeps a reference to it as
        // well.
        pOnCreateSceneCallback.onCreateSceneFinished(this.mWallpaperScene);

    }

    @Override
    public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
        // Nothing is added here, because onCreateScene already attached every entity. Only the
        // completion callback is needed so the engine can start.
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    /**
     * Attaches numberBubbles bubbles, all built with the same four numbers and sharing one region.
     * A count of zero or less attaches none. The two calls with 15 each give 30 bubbles at two
     * depths.
     */
    private void produceBubbles(Scene scene, int numberBubbles) {
        Bubble bubble;
        for (int i = 0; i < numberBubbles; i++) {
            // Each bubble is a new object, so each one is an entity of its own in the scene graph
            // even though they share the texture region.
            bubble = new Bubble(0, 0, 20, 20, mBubbleTiledTextureRegion, getVertexBufferObjectManager());
            scene.attachChild(bubble);
        }
    }

    @Override
    protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
        super.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
    }

    /**
     * Reads the display metrics in pixels. Because the options fix portrait orientation, these
     * values set the camera for that orientation.
     */
    private void initCameraSize() {
        sCameraWidth = getResources().getDisplayMetrics().widthPixels;
        sCameraHeight = getResources().getDisplayMetrics().heightPixels;
    }


}
