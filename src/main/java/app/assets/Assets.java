/*
 * Declares a fixed catalogue of asset descriptors and wraps one AssetManager set up to build
 * BitmapFonts from .ttf files. The catalogue covers textures, sounds, music clips, one shader and
 * one FreeType font. Each descriptor pairs an internal path with a type and serves as the key for
 * fetching the loaded asset. Assets must be loaded through the public assetManager before get or
 * getTextBundle can return them. dispose releases everything the manager holds.
 */
package app.assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.ShaderProgramLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Disposable;

import app.shared.AppHolder;

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.utils.I18NBundle;

/**
 * AssetManager identifies an asset by file name and type, so two descriptors with the same path
 * and class refer to one loaded asset. Implementing Disposable lets the owner release every
 * texture, sound, music clip, shader and font with one call.
 */
public class Assets implements Disposable {
    // Logo
    public static final AssetDescriptor<Texture> studioLogo = new AssetDescriptor<>("images/MiriniaGamesLogo.png", Texture.class);

    // Images
    public static final AssetDescriptor<Texture> menuBackground = new AssetDescriptor<>("images/menu/menu_background.png", Texture.class);
    public static final AssetDescriptor<Texture> progressFrame = new AssetDescriptor<>("images/menu/elements/progress/progress.png", Texture.class);
    public static final AssetDescriptor<Texture> progressBar = new AssetDescriptor<>("images/menu/elements/progress/progress_bar.png", Texture.class);
    /**
     * Buy buttons come in three variants, each with a normal and a pressed texture, six files in
     * all.
     */
    public static final AssetDescriptor<Texture> buy1 = new AssetDescriptor<>("images/menu/elements/buttons/buy/buy_1.png", Texture.class);
    public static final AssetDescriptor<Texture> buy1Pressed = new AssetDescriptor<>("images/menu/elements/buttons/buy/buy_1_pressed.png", Texture.class);
    public static final AssetDescriptor<Texture> buy2 = new AssetDescriptor<>("images/menu/elements/buttons/buy/buy_2.png", Texture.class);
    public static final AssetDescriptor<Texture> buy2Pressed = new AssetDescriptor<>("images/menu/elements/buttons/buy/buy_2_pressed.png", Texture.class);
    public static final AssetDescriptor<Texture> buy3 = new AssetDescriptor<>("images/menu/elements/buttons/buy/buy_3.png", Texture.class);
    public static final AssetDescriptor<Texture> buy3Pressed = new AssetDescriptor<>("images/menu/elements/buttons/buy/buy_3_pressed.png", Texture.class);

    /**
     * Checkbox states on and off are separate textures rather than regions of one image.
     */
    public static final AssetDescriptor<Texture> checkboxOn = new AssetDescriptor<>("images/menu/elements/checkbox/checkbox_on.png", Texture.class);
    public static final AssetDescriptor<Texture> checkboxOff = new AssetDescriptor<>("images/menu/elements/checkbox/checkbox_off.png", Texture.class);

    /**
     * Slider parts: the bar, the knob in normal and pressed form, and knob_before, four textures
     * in one folder.
     */
    public static final AssetDescriptor<Texture> sliderBar = new AssetDescriptor<>("images/menu/elements/slider/slider_bar.png", Texture.class);
    public static final AssetDescriptor<Texture> knob = new AssetDescriptor<>("images/menu/elements/slider/knob.png", Texture.class);
    public static final AssetDescriptor<Texture> knobPressed = new AssetDescriptor<>("images/menu/elements/slider/knob_pressed.png", Texture.class);
    public static final AssetDescriptor<Texture> knobBefore = new AssetDescriptor<>("images/menu/elements/slider/knob_before.png", Texture.class);

    /**
     * Small table images for the three colours blue, green and red; the same colours recur below
     * as top and bottom pairs.
     */
    public static final AssetDescriptor<Texture> blueSmall = new AssetDescriptor<>("images/tables/blue_small.png", Texture.class);
    public static final AssetDescriptor<Texture> greenSmall = new AssetDescriptor<>("images/tables/green_small.png", Texture.class);
    public static final AssetDescriptor<Texture> redSmall = new AssetDescriptor<>("images/tables/red_small.png", Texture.class);

    public static final AssetDescriptor<Texture> helpImage = new AssetDescriptor<>("images/menu/elements/help_image.png", Texture.class);

    public static final AssetDescriptor<Texture> eightBall = new AssetDescriptor<>("images/menu/elements/8_ball.png", Texture.class);

    public static final AssetDescriptor<Texture> circle = new AssetDescriptor<>("images/circle.png", Texture.class);
    public static final AssetDescriptor<Texture> point = new AssetDescriptor<>("images/point.png", Texture.class);
    public static final AssetDescriptor<Texture> shadow = new AssetDescriptor<>("images/shadow.png", Texture.class);
    public static final AssetDescriptor<Texture> ring = new AssetDescriptor<>("images/ring.png", Texture.class);
    public static final AssetDescriptor<Texture> black = new AssetDescriptor<>("images/black.png", Texture.class);
    public static final AssetDescriptor<Texture> arrowPoint = new AssetDescriptor<>("images/arrow_point.png", Texture.class);
    public static final AssetDescriptor<Texture> arrowTriangle = new AssetDescriptor<>("images/arrow_triangle.png", Texture.class);
    public static final AssetDescriptor<Texture> hand = new AssetDescriptor<>("images/hand.png", Texture.class);

    /**
     * Sixteen ball textures, numbered 0 to 15 in both field name and file name, so ballN maps to
     * ball_N.png.
     */
    public static final AssetDescriptor<Texture> ball0 = new AssetDescriptor<>("images/balls/ball_0.png", Texture.class);
    public static final AssetDescriptor<Texture> ball1 = new AssetDescriptor<>("images/balls/ball_1.png", Texture.class);
    public static final AssetDescriptor<Texture> ball2 = new AssetDescriptor<>("images/balls/ball_2.png", Texture.class);
    public static final AssetDescriptor<Texture> ball3 = new AssetDescriptor<>("images/balls/ball_3.png", Texture.class);
    public static final AssetDescriptor<Texture> ball4 = new AssetDescriptor<>("images/balls/ball_4.png", Texture.class);
    public static final AssetDescriptor<Texture> ball5 = new AssetDescriptor<>("images/balls/ball_5.png", Texture.class);
    public static final AssetDescriptor<Texture> ball6 = new AssetDescriptor<>("images/balls/ball_6.png", Texture.class);
    public static final AssetDescriptor<Texture> ball7 = new AssetDescriptor<>("images/balls/ball_7.png", Texture.class);
    public static final AssetDescriptor<Texture> ball8 = new AssetDescriptor<>("images/balls/ball_8.png", Texture.class);
    public static final AssetDescriptor<Texture> ball9 = new AssetDescriptor<>("images/balls/ball_9.png", Texture.class);
    public static final AssetDescriptor<Texture> ball10 = new AssetDescriptor<>("images/balls/ball_10.png", Texture.class);
    public static final AssetDescriptor<Texture> ball11 = new AssetDescriptor<>("images/balls/ball_11.png", Texture.class);
    public static final AssetDescriptor<Texture> ball12 = new AssetDescriptor<>("images/balls/ball_12.png", Texture.class);
    public static final AssetDescriptor<Texture> ball13 = new AssetDescriptor<>("images/balls/ball_13.png", Texture.class);
    public static final AssetDescriptor<Texture> ball14 = new AssetDescriptor<>("images/balls/ball_14.png", Texture.class);
    public static final AssetDescriptor<Texture> ball15 = new AssetDescriptor<>("images/balls/ball_15.png", Texture.class);
    /**
     * Table textures come in top and bottom halves for each of the three colours, six descriptors
     * in all.
     */
    public static final AssetDescriptor<Texture> blueBottom = new AssetDescriptor<>("images/tables/blue_bottom.png", Texture.class);
    public static final AssetDescriptor<Texture> blueTop = new AssetDescriptor<>("images/tables/blue_top.png", Texture.class);
    public static final AssetDescriptor<Texture> greenBottom = new AssetDescriptor<>("images/tables/green_bottom.png", Texture.class);
    public static final AssetDescriptor<Texture> greenTop = new AssetDescriptor<>("images/tables/green_top.png", Texture.class);
    public static final AssetDescriptor<Texture> redBottom = new AssetDescriptor<>("images/tables/red_bottom.png", Texture.class);
    public static final AssetDescriptor<Texture> redTop = new AssetDescriptor<>("images/tables/red_top.png", Texture.class);

    /**
     * Five life textures, life_1 to life_5.
     */
    public static final AssetDescriptor<Texture> life1 = new AssetDescriptor<>("images/menu/elements/lifes/life_1.png", Texture.class);
    public static final AssetDescriptor<Texture> life2 = new AssetDescriptor<>("images/menu/elements/lifes/life_2.png", Texture.class);
    public static final AssetDescriptor<Texture> life3 = new AssetDescriptor<>("images/menu/elements/lifes/life_3.png", Texture.class);
    public static final AssetDescriptor<Texture> life4 = new AssetDescriptor<>("images/menu/elements/lifes/life_4.png", Texture.class);
    public static final AssetDescriptor<Texture> life5 = new AssetDescriptor<>("images/menu/elements/lifes/life_5.png", Texture.class);

    // Sounds
    public static final AssetDescriptor<Sound> ballsCollisionSound = new AssetDescriptor<>("sound/balls_collision.wav", Sound.class);
    /**
     * Sound is the libGDX type for short effects: it is decoded fully into memory so it can be
     * played many times at once.
     */
    public static final AssetDescriptor<Sound> ballSideCollisionSound = new AssetDescriptor<>("sound/ball_side_collision.wav", Sound.class);
    public static final AssetDescriptor<Sound> ballPocketBraceSound = new AssetDescriptor<>("sound/ball_pocket_brace.wav", Sound.class);
    public static final AssetDescriptor<Sound> ballPocketGridSound = new AssetDescriptor<>("sound/ball_pocket_grid.wav", Sound.class);

    // Musics
    public static final AssetDescriptor<Music> beginGameMusic = new AssetDescriptor<>("sound/begin_game.mp3", Music.class);
    /**
     * Music is streamed from its file instead of decoded up front, so these longer mp3 clips are
     * typed Music rather than Sound; there are three win variants.
     */
    public static final AssetDescriptor<Music> lostGameMusic = new AssetDescriptor<>("sound/lost_game.mp3", Music.class);
    public static final AssetDescriptor<Music> winGame1Music = new AssetDescriptor<>("sound/win_game1.mp3", Music.class);
    public static final AssetDescriptor<Music> winGame2Music = new AssetDescriptor<>("sound/win_game2.mp3", Music.class);
    public static final AssetDescriptor<Music> winGame3Music = new AssetDescriptor<>("sound/win_game3.mp3", Music.class);

    /**
     * Six music tracks, music1 to music6, kept in a folder apart from the game clips under sound/.
     */
    public static final AssetDescriptor<Music> music1 = new AssetDescriptor<>("music/music1.mp3", Music.class);
    public static final AssetDescriptor<Music> music2 = new AssetDescriptor<>("music/music2.mp3", Music.class);
    public static final AssetDescriptor<Music> music3 = new AssetDescriptor<>("music/music3.mp3", Music.class);
    public static final AssetDescriptor<Music> music4 = new AssetDescriptor<>("music/music4.mp3", Music.class);
    public static final AssetDescriptor<Music> music5 = new AssetDescriptor<>("music/music5.mp3", Music.class);
    public static final AssetDescriptor<Music> music6 = new AssetDescriptor<>("music/music6.mp3", Music.class);

    // Shaders
    public static final AssetDescriptor<ShaderProgram> sphereShader = new AssetDescriptor<ShaderProgram>("shaders/sphere.frag", ShaderProgram.class, new ShaderProgramLoader.ShaderProgramParameter() {{
        // The main path is the .frag file. The matching .vert path goes in field vertexFile of an
        // anonymous subclass made by the double braces.
        vertexFile = "shaders/sphere.vert";
    }});

    // Font
    public static final AssetDescriptor<BitmapFont> notoSansFont
            = new AssetDescriptor<BitmapFont>("skin/NotoSans-Regular.ttf", BitmapFont.class,
            new FreetypeFontLoader.FreeTypeFontLoaderParameter() {{
                // FreetypeFontLoader builds the font from fontFileName through a
                // FreeTypeFontGenerator asset, which is why the constructor registers a loader for
                // that type as well as for BitmapFont.
                fontFileName = "skin/NotoSans-Regular.ttf";
                // Glyphs are rasterised at 40 pixels; drawing the font at any other size scales
                // these bitmaps.
                fontParameters.size = 40;
                // Linear filtering for both minification and magnification smooths the glyphs when
                // the font is drawn scaled.
                fontParameters.minFilter = fontParameters.magFilter = Texture.TextureFilter.Linear;
                // White glyphs can be tinted at draw time, since the batch colour multiplies them.
                fontParameters.color = Color.WHITE;
                // This runs in the static initializer when class Assets is first initialized, so
                // AppHolder must already answer getFontCharacters at that point; only these
                // characters get glyphs.
                fontParameters.characters = AppHolder.getFontCharacters();
            }});

    /**
     * Public so callers can queue loads and make other AssetManager calls directly; such calls do
     * not take the lock that get takes.
     */
    public final AssetManager assetManager;

    public Assets() {
        // NO_MAXIMUM leaves glyph page textures uncapped. The
        // setting is static and affects every generator, so it is set before any font loads.
        FreeTypeFontGenerator.setMaxTextureSize(FreeTypeFontGenerator.NO_MAXIMUM);
        // One internal resolver is shared by both FreeType loaders, so .ttf paths resolve against
        // the app's internal files like the manager's other assets.
        InternalFileHandleResolver fileHandleResolver = new InternalFileHandleResolver();
        assetManager = new AssetManager();
        // Needed because the font loader below asks the manager for a FreeTypeFontGenerator
        // dependency; with no loader for that type, the font load fails.
        assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(fileHandleResolver));
        // Bound to the .ttf suffix, so only BitmapFont paths ending in .ttf go through FreeType;
        // other BitmapFont paths keep the manager's default loader.
        assetManager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(fileHandleResolver));
    }

    /**
     * Synchronized on this Assets object, so concurrent get calls run one at a time.
     * AssetManager.get throws if the asset is not loaded yet; for example, get(ball8) fails until
     * ball_8.png has finished loading.
     */
    public synchronized <T> T get(AssetDescriptor<T> assetDescriptor) {
        return assetManager.get(assetDescriptor);
    }

    @Override
    public void dispose() {
        // Disposing the manager unloads and disposes every asset it holds, so no texture, sound or
        // font obtained through get may be used afterwards.
        assetManager.dispose();
    }

    public I18NBundle getTextBundle() {
        // Looked up by path and type rather than by a descriptor; the bundle under i18n/text must
        // already be loaded into assetManager, or get throws.
        return assetManager.get("i18n/text", I18NBundle.class);
    }
}
