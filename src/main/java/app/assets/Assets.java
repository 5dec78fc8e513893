package app.assets;

import b.b.a.k.a_2;
import b.b.a.k.e_2;
import b.b.a.k.g.k;
import b.b.a.o.i;
import b.b.a.o.q.o;
import b.b.a.u.g_2;

import app.shared.AppHolder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;

/**
 * Descriptor fields are static and shared by every instance, while each Assets owns its own
 * assetManager, set up in the constructor.
 */
public class Assets implements g_2 {
    // Logo
    public static final a_2<i> studioLogo = new a_2<>("images/MiriniaGamesLogo.png", i.class);

    // Images
    public static final a_2<i> menuBackground = new a_2<>("images/menu/menu_background.png", i.class);
    public static final a_2<i> progressFrame = new a_2<>("images/menu/elements/progress/progress.png", i.class);
    public static final a_2<i> progressBar = new a_2<>("images/menu/elements/progress/progress_bar.png", i.class);
    public static final a_2<i> buy1 = new a_2<>("images/menu/elements/buttons/buy/buy_1.png", i.class);
    public static final a_2<i> buy1Pressed = new a_2<>("images/menu/elements/buttons/buy/buy_1_pressed.png", i.class);
    public static final a_2<i> buy2 = new a_2<>("images/menu/elements/buttons/buy/buy_2.png", i.class);
    public static final a_2<i> buy2Pressed = new a_2<>("images/menu/elements/buttons/buy/buy_2_pressed.png", i.class);
    public static final a_2<i> buy3 = new a_2<>("images/menu/elements/buttons/buy/buy_3.png", i.class);
    public static final a_2<i> buy3Pressed = new a_2<>("images/menu/elements/buttons/buy/buy_3_pressed.png", i.class);

    public static final a_2<i> checkboxOn = new a_2<>("images/menu/elements/checkbox/checkbox_on.png", i.class);
    public static final a_2<i> checkboxOff = new a_2<>("images/menu/elements/checkbox/checkbox_off.png", i.class);

    public static final a_2<i> sliderBar = new a_2<>("images/menu/elements/slider/slider_bar.png", i.class);
    public static final a_2<i> knob = new a_2<>("images/menu/elements/slider/knob.png", i.class);
    public static final a_2<i> knobPressed = new a_2<>("images/menu/elements/slider/knob_pressed.png", i.class);
    public static final a_2<i> knobBefore = new a_2<>("images/menu/elements/slider/knob_before.png", i.class);

    public static final a_2<i> blueSmall = new a_2<>("images/tables/blue_small.png", i.class);
    public static final a_2<i> greenSmall = new a_2<>("images/tables/green_small.png", i.class);
    public static final a_2<i> redSmall = new a_2<>("images/tables/red_small.png", i.class);

    public static final a_2<i> helpImage = new a_2<>("images/menu/elements/help_image.png", i.class);

    public static final a_2<i> eightBall = new a_2<>("images/menu/elements/8_ball.png", i.class);

    public static final a_2<i> circle = new a_2<>("images/circle.png", i.class);
    public static final a_2<i> point = new a_2<>("images/point.png", i.class);
    public static final a_2<i> shadow = new a_2<>("images/shadow.png", i.class);
    public static final a_2<i> ring = new a_2<>("images/ring.png", i.class);
    public static final a_2<i> black = new a_2<>("images/black.png", i.class);
    public static final a_2<i> arrowPoint = new a_2<>("images/arrow_point.png", i.class);
    public static final a_2<i> arrowTriangle = new a_2<>("images/arrow_triangle.png", i.class);
    public static final a_2<i> hand = new a_2<>("images/hand.png", i.class);

    /**
     * Sixteen ball images, indices 0 to 15, one file per index under images/balls.
     */
    public static final a_2<i> ball0 = new a_2<>("images/balls/ball_0.png", i.class);
    public static final a_2<i> ball1 = new a_2<>("images/balls/ball_1.png", i.class);
    public static final a_2<i> ball2 = new a_2<>("images/balls/ball_2.png", i.class);
    public static final a_2<i> ball3 = new a_2<>("images/balls/ball_3.png", i.class);
    public static final a_2<i> ball4 = new a_2<>("images/balls/ball_4.png", i.class);
    public static final a_2<i> ball5 = new a_2<>("images/balls/ball_5.png", i.class);
    public static final a_2<i> ball6 = new a_2<>("images/balls/ball_6.png", i.class);
    public static final a_2<i> ball7 = new a_2<>("images/balls/ball_7.png", i.class);
    public static final a_2<i> ball8 = new a_2<>("images/balls/ball_8.png", i.class);
    public static final a_2<i> ball9 = new a_2<>("images/balls/ball_9.png", i.class);
    public static final a_2<i> ball10 = new a_2<>("images/balls/ball_10.png", i.class);
    public static final a_2<i> ball11 = new a_2<>("images/balls/ball_11.png", i.class);
    public static final a_2<i> ball12 = new a_2<>("images/balls/ball_12.png", i.class);
    public static final a_2<i> ball13 = new a_2<>("images/balls/ball_13.png", i.class);
    public static final a_2<i> ball14 = new a_2<>("images/balls/ball_14.png", i.class);
    public static final a_2<i> ball15 = new a_2<>("images/balls/ball_15.png", i.class);
    /**
     * Bottom and top images exist for the same three colours as the small ones above, so a new
     * colour needs all three sets.
     */
    public static final a_2<i> blueBottom = new a_2<>("images/tables/blue_bottom.png", i.class);
    public static final a_2<i> blueTop = new a_2<>("images/tables/blue_top.png", i.class);
    public static final a_2<i> greenBottom = new a_2<>("images/tables/green_bottom.png", i.class);
    public static final a_2<i> greenTop = new a_2<>("images/tables/green_top.png", i.class);
    public static final a_2<i> redBottom = new a_2<>("images/tables/red_bottom.png", i.class);
    public static final a_2<i> redTop = new a_2<>("images/tables/red_top.png", i.class);

    /**
     * Five life images, matching the default of five in Settings.getLifesCount.
     */
    public static final a_2<i> life1 = new a_2<>("images/menu/elements/lifes/life_1.png", i.class);
    public static final a_2<i> life2 = new a_2<>("images/menu/elements/lifes/life_2.png", i.class);
    public static final a_2<i> life3 = new a_2<>("images/menu/elements/lifes/life_3.png", i.class);
    public static final a_2<i> life4 = new a_2<>("images/menu/elements/lifes/life_4.png", i.class);
    public static final a_2<i> life5 = new a_2<>("images/menu/elements/lifes/life_5.png", i.class);

    // Sounds
    public static final a_2<b.b.a.l.b_2> ballsCollisionSound = new a_2<>("sound/balls_collision.wav", b.b.a.l.b_2.class);
    public static final a_2<b.b.a.l.b_2> ballSideCollisionSound = new a_2<>("sound/ball_side_collision.wav", b.b.a.l.b_2.class);
    public static final a_2<b.b.a.l.b_2> ballPocketBraceSound = new a_2<>("sound/ball_pocket_brace.wav", b.b.a.l.b_2.class);
    public static final a_2<b.b.a.l.b_2> ballPocketGridSound = new a_2<>("sound/ball_pocket_grid.wav", b.b.a.l.b_2.class);

    // Musics
    public static final a_2<b.b.a.l.a_2> beginGameMusic = new a_2<>("sound/begin_game.mp3", b.b.a.l.a_2.class);
    public static final a_2<b.b.a.l.a_2> lostGameMusic = new a_2<>("sound/lost_game.mp3", b.b.a.l.a_2.class);
    public static final a_2<b.b.a.l.a_2> winGame1Music = new a_2<>("sound/win_game1.mp3", b.b.a.l.a_2.class);
    public static final a_2<b.b.a.l.a_2> winGame2Music = new a_2<>("sound/win_game2.mp3", b.b.a.l.a_2.class);
    public static final a_2<b.b.a.l.a_2> winGame3Music = new a_2<>("sound/win_game3.mp3", b.b.a.l.a_2.class);

    public static final a_2<b.b.a.l.a_2> music1 = new a_2<>("music/music1.mp3", b.b.a.l.a_2.class);
    public static final a_2<b.b.a.l.a_2> music2 = new a_2<>("music/music2.mp3", b.b.a.l.a_2.class);
    public static final a_2<b.b.a.l.a_2> music3 = new a_2<>("music/music3.mp3", b.b.a.l.a_2.class);
    public static final a_2<b.b.a.l.a_2> music4 = new a_2<>("music/music4.mp3", b.b.a.l.a_2.class);
    public static final a_2<b.b.a.l.a_2> music5 = new a_2<>("music/music5.mp3", b.b.a.l.a_2.class);
    public static final a_2<b.b.a.l.a_2> music6 = new a_2<>("music/music6.mp3", b.b.a.l.a_2.class);

    // Shaders
    public static final a_2<o> sphereShader = new a_2<o>("shaders/sphere.frag", o.class, new k.a_2() {{
        // The main path is the .frag file. The matching .vert path goes in field a of an anonymous
        // subclass made by the double braces.
        a = "shaders/sphere.vert";
    }});

    // Font
    public static final a_2<b.b.a.o.o.b_2> notoSansFont
            = new a_2<b.b.a.o.o.b_2>("skin/NotoSans-Regular.ttf", b.b.a.o.o.b_2.class,
            new FreetypeFontLoader.FreeTypeFontLoaderParameter() {{
                // The loader generates from fontFileName, not from the descriptor path, so keep
                // the two paths equal if the file moves.
                fontFileName = "skin/NotoSans-Regular.ttf";
                // Glyphs are rendered at 40 pixels. A larger size grows the glyph pages, which the
                // constructor leaves uncapped.
                fontParameters.size = 40;
                fontParameters.minFilter = fontParameters.magFilter = i.a_2.Linear;
                fontParameters.color = Color.WHITE;
                // Only these characters get glyphs. The call runs once, during static
                // initialisation of Assets, so AppHolder must be able to answer by then. UiSkin
                // uses the same source.
                fontParameters.characters = AppHolder.getFontCharacters();
            }});

    public final e_2 assetManager;

    public Assets() {
        // -1 is FreeTypeFontGenerator.NO_MAXIMUM, so glyph page textures are not capped. The
        // setting is static and affects every generator, so it is set before any font loads.
        FreeTypeFontGenerator.setMaxTextureSize(-1);
        // Both loaders share one resolver so the generator and the font find files the same way.
        b.b.a.k.g.q.a_2 fileHandleResolver = new b.b.a.k.g.q.a_2();
        assetManager = new e_2();
        assetManager.a(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(fileHandleResolver));
        // FreetypeFontLoader loads a FreeTypeFontGenerator as a dependency, so both loaders are
        // passed in. The ".ttf" suffix matches the notoSansFont path.
        assetManager.a(b.b.a.o.o.b_2.class, ".ttf", new FreetypeFontLoader(fileHandleResolver));
    }

    /**
     * Synchronized on this instance. It serialises only calls made through get, not direct use of
     * the public assetManager.
     */
    public synchronized <T> T get(a_2<T> assetDescriptor) {
        return assetManager.b(assetDescriptor);
    }

    @Override
    public void dispose() {
        assetManager.dispose();
    }

    /**
     * Unlike get, this is not synchronized.
     */
    public b.b.a.u.k getTextBundle() {
        return assetManager.a("i18n/text", b.b.a.u.k.class);
    }
}
