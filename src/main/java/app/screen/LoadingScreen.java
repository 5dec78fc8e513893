package app.screen;

import android.opengl.GLES20;

import app.assets.Assets;

import app.core.Game;

import app.shared.AppHolder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Scales its artwork from screen size, queues all game assets, and shows the main menu once
 * loading completes.
 */
public class LoadingScreen extends BaseScreen {
    /**
     * About 1579.48; the background is scaled so this height maps onto screenHeight.
     */
    public static float SCALE = 0.7712295F * 2048.0F;
    public b.b.a.o.o.l background;
    public b.b.a.o.o.l logo;
    public b.b.a.o.o.l progressBar;
    public b.b.a.o.i music;
    public float elapsed;
    public Container<Label> loadingLabel;

    public LoadingScreen(Game game) {
        super(game);

        // BaseScreen never assigns batch, so this branch always creates it here.
        if (batch == null) {
            batch = new b.b.a.o.o.m();
        }

        background = new b.b.a.o.o.l(assets.get(Assets.menuBackground));
        // e.g. screenHeight 1080 gives scaleBg of about 0.684.
        float scaleBg = screenHeight / SCALE;
        background.d(background.l * scaleBg, background.b() * scaleBg);
        // SCALE * scaleBg is screenHeight again, up to float rounding.
        background.b((screenWidth - background.c()) / 2, SCALE * scaleBg - background.b());

        music = assets.get(Assets.progressBar);

        logo = new b.b.a.o.o.l(music);

        // Fits music.n() to 80% of the width, e.g. 1920 wide and n() of 768 gives 2.0; progressBar
        // reuses this factor.
        float scaleX = screenWidth * .8f / music.n();
        logo.d(logo.c() * scaleX, logo.b() * scaleX);
        logo.b((screenWidth - logo.c()) / 2, screenHeight / 8);

        progressBar = new b.b.a.o.o.l(assets.get(Assets.progressFrame));
        progressBar.d(progressBar.l * scaleX, progressBar.b() * scaleX);

        String loading = game.assets.getTextBundle().a("loading");

        // Only the glyphs of the loading text are generated, sized with the same factor.
        b.b.a.o.o.b_2 font = AppHolder.createFont("skin/NotoSans-Regular.ttf", (int) (100 * scaleX), loading);
        loadingLabel = AppHolder.createLabel(font, loading, Color.valueOf("#199563"));

        loadingLabel.setPosition((screenWidth - loadingLabel.getWidth()) / 2, screenHeight / 8 - loadingLabel.getHeight());

        // Queue the game assets so they load while this screen is shown
        assets.assetManager.c(Assets.buy1);
        assets.assetManager.c(Assets.buy1Pressed);
        assets.assetManager.c(Assets.buy2);
        assets.assetManager.c(Assets.buy2Pressed);
        assets.assetManager.c(Assets.buy3);
        assets.assetManager.c(Assets.buy3Pressed);
        assets.assetManager.c(Assets.checkboxOn);
        assets.assetManager.c(Assets.checkboxOff);
        assets.assetManager.c(Assets.sliderBar);
        assets.assetManager.c(Assets.knob);
        assets.assetManager.c(Assets.knobPressed);
        assets.assetManager.c(Assets.knobBefore);
        assets.assetManager.c(Assets.blueSmall);
        assets.assetManager.c(Assets.greenSmall);
        assets.assetManager.c(Assets.redSmall);
        assets.assetManager.c(Assets.helpImage);
        assets.assetManager.c(Assets.eightBall);
        assets.assetManager.c(Assets.circle);
        assets.assetManager.c(Assets.point);
        assets.assetManager.c(Assets.shadow);
        assets.assetManager.c(Assets.ring);
        assets.assetManager.c(Assets.black);
        assets.assetManager.c(Assets.arrowPoint);
        assets.assetManager.c(Assets.arrowTriangle);
        assets.assetManager.c(Assets.hand);
        assets.assetManager.c(Assets.ball0);
        assets.assetManager.c(Assets.ball1);
        assets.assetManager.c(Assets.ball2);
        assets.assetManager.c(Assets.ball3);
        assets.assetManager.c(Assets.ball4);
        assets.assetManager.c(Assets.ball5);
        assets.assetManager.c(Assets.ball6);
        assets.assetManager.c(Assets.ball7);
        assets.assetManager.c(Assets.ball8);
        assets.assetManager.c(Assets.ball9);
        assets.assetManager.c(Assets.ball10);
        assets.assetManager.c(Assets.ball11);
        assets.assetManager.c(Assets.ball12);
        assets.assetManager.c(Assets.ball13);
        assets.assetManager.c(Assets.ball14);
        assets.assetManager.c(Assets.ball15);
        assets.assetManager.c(Assets.blueBottom);
        assets.assetManager.c(Assets.blueTop);
        assets.assetManager.c(Assets.greenBottom);
        assets.assetManager.c(Assets.greenTop);
        assets.assetManager.c(Assets.redBottom);
        assets.assetManager.c(Assets.redTop);
        assets.assetManager.c(Assets.life1);
        assets.assetManager.c(Assets.life2);
        assets.assetManager.c(Assets.life3);
        assets.assetManager.c(Assets.life4);
        assets.assetManager.c(Assets.life5);
        assets.assetManager.c(Assets.ballsCollisionSound);
        assets.assetManager.c(Assets.ballSideCollisionSound);
        assets.assetManager.c(Assets.ballPocketBraceSound);
        assets.assetManager.c(Assets.ballPocketGridSound);
        assets.assetManager.c(Assets.beginGameMusic);
        assets.assetManager.c(Assets.lostGameMusic);
        assets.assetManager.c(Assets.winGame1Music);
        assets.assetManager.c(Assets.winGame2Music);
        assets.assetManager.c(Assets.winGame3Music);
        assets.assetManager.c(Assets.music1);
        assets.assetManager.c(Assets.music2);
        assets.assetManager.c(Assets.music3);
        assets.assetManager.c(Assets.music4);
        assets.assetManager.c(Assets.music5);
        assets.assetManager.c(Assets.music6);
        assets.assetManager.c(Assets.sphereShader);
        assets.assetManager.c(Assets.notoSansFont);
    }

    @Override
    public void render(float delta) {
        // Clear the screen to white
        GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // elapsed only ever grows, so the fade runs once per screen.
        elapsed += delta;

        // Fade in over the first half second
        float percent = Interpolation.slowFast.apply(Math.min(1, elapsed / 0.5f));

        batch.l();
        background.a(batch, percent);

        logo.a(batch, percent);

        // Fill width follows the loading progress
        progressBar.d(logo.c() * game.assets.assetManager.n(), progressBar.b());
        // Re-centred every frame because the width changes with progress, e.g. n() of 0.5 gives
        // half of logo.c().
        progressBar.b((screenWidth - progressBar.c()) / 2, screenHeight / 8);
        progressBar.a(batch, percent);

        loadingLabel.draw(batch, percent);

        batch.m();

        // Checked every frame; game.createSkin() runs before switching to the main menu.
        if (game.assets.assetManager.p()) {
            try {
                assets.assetManager.m();
                game.createSkin();
                game.setScreen(new MainMenuScreen(game, false, false));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void hide() {
        // The loading screen is not shown again: its batch and font go.
        batch.dispose();
        loadingLabel.getActor().getStyle().font.dispose();
    }
}
