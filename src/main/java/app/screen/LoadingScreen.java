package app.screen;

import android.opengl.GLES20;

import app.assets.Assets;

import app.core.Game;

import app.shared.AppHolder;

import com.badlogic.gdx.graphics.Color;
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
        assets.assetManager.c(Assets.gameAsset01);
        assets.assetManager.c(Assets.gameAsset02);
        assets.assetManager.c(Assets.gameAsset03);
        assets.assetManager.c(Assets.gameAsset04);
        assets.assetManager.c(Assets.gameAsset05);
        assets.assetManager.c(Assets.gameAsset06);
        assets.assetManager.c(Assets.gameAsset07);
        assets.assetManager.c(Assets.gameAsset08);
        assets.assetManager.c(Assets.gameAsset09);
        assets.assetManager.c(Assets.gameAsset10);
        assets.assetManager.c(Assets.gameAsset11);
        assets.assetManager.c(Assets.gameAsset12);
        assets.assetManager.c(Assets.gameAsset13);
        assets.assetManager.c(Assets.gameAsset14);
        assets.assetManager.c(Assets.gameAsset15);
        assets.assetManager.c(Assets.gameAsset16);
        assets.assetManager.c(Assets.gameAsset17);
        assets.assetManager.c(Assets.gameAsset18);
        assets.assetManager.c(Assets.gameAsset19);
        assets.assetManager.c(Assets.gameAsset20);
        assets.assetManager.c(Assets.gameAsset21);
        assets.assetManager.c(Assets.gameAsset22);
        assets.assetManager.c(Assets.gameAsset23);
        assets.assetManager.c(Assets.gameAsset24);
        assets.assetManager.c(Assets.gameAsset25);
        assets.assetManager.c(Assets.gameAsset26);
        assets.assetManager.c(Assets.gameAsset27);
        assets.assetManager.c(Assets.gameAsset28);
        assets.assetManager.c(Assets.gameAsset29);
        assets.assetManager.c(Assets.gameAsset30);
        assets.assetManager.c(Assets.gameAsset31);
        assets.assetManager.c(Assets.gameAsset32);
        assets.assetManager.c(Assets.gameAsset33);
        assets.assetManager.c(Assets.gameAsset34);
        assets.assetManager.c(Assets.gameAsset35);
        assets.assetManager.c(Assets.gameAsset36);
        assets.assetManager.c(Assets.gameAsset37);
        assets.assetManager.c(Assets.gameAsset38);
        assets.assetManager.c(Assets.gameAsset39);
        assets.assetManager.c(Assets.gameAsset40);
        assets.assetManager.c(Assets.gameAsset41);
        assets.assetManager.c(Assets.gameAsset42);
        assets.assetManager.c(Assets.gameAsset43);
        assets.assetManager.c(Assets.gameAsset44);
        assets.assetManager.c(Assets.gameAsset45);
        assets.assetManager.c(Assets.gameAsset46);
        assets.assetManager.c(Assets.gameAsset47);
        assets.assetManager.c(Assets.gameAsset48);
        assets.assetManager.c(Assets.gameAsset49);
        assets.assetManager.c(Assets.gameAsset50);
        assets.assetManager.c(Assets.gameAsset51);
        assets.assetManager.c(Assets.gameAsset52);
        assets.assetManager.c(Assets.gameAsset53);
        assets.assetManager.c(Assets.gameAsset54);
        assets.assetManager.c(Assets.gameAsset55);
        assets.assetManager.c(Assets.gameAsset56);
        assets.assetManager.c(Assets.gameAsset57);
        assets.assetManager.c(Assets.gameAsset58);
        assets.assetManager.c(Assets.gameAsset59);
        assets.assetManager.c(Assets.gameAsset60);
        assets.assetManager.c(Assets.gameAsset61);
        assets.assetManager.c(Assets.gameAsset62);
        assets.assetManager.c(Assets.gameAsset63);
        assets.assetManager.c(Assets.gameAsset64);
        assets.assetManager.c(Assets.gameAsset65);
        assets.assetManager.c(Assets.gameAsset66);
        assets.assetManager.c(Assets.gameAsset67);
        assets.assetManager.c(Assets.gameAsset68);
        assets.assetManager.c(Assets.gameAsset69);
    }

    @Override
    public void a(float delta) {
        // Clear the screen to white
        GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // elapsed only ever grows, so the fade runs once per screen.
        elapsed += delta;

        // Fade in over the first half second
        float percent = b.b.a.q.f_2.h.a(Math.min(1, elapsed / 0.5f));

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

        // Checked every frame; game.b() runs before switching to the main menu.
        if (game.assets.assetManager.p()) {
            try {
                assets.assetManager.m();
                game.b();
                game.a(new MainMenuScreen(game, false, false));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void hide() {
    }
}
