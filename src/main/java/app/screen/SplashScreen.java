/*
 * Shows a centred studio logo on a white screen while assets load, then moves to the loading
 * screen. show starts the logo's fade sequence and loads the menu background and progress bar
 * images before returning. render drives the asset manager every frame and switches screens once
 * the load queue is done and the logo's time is up. hide disposes the stage and the batch.
 */
package app.screen;

import android.opengl.GLES20;

import app.shared.AppHolder;
import app.assets.Assets;
import com.badlogic.gdx.utils.Scaling;
import app.core.Game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SplashScreen extends BaseScreen {
    public Image logo;
    public Stage stage;
    public float elapsed;

    public SplashScreen(Game game) {
        super(game);
        if(batch == null) {
            batch = new SpriteBatch();
        }
        if(stage == null) {
            stage = new Stage();
        }
        AppHolder.gestures.setStage(stage);
        logo = new Image(assets.get(Assets.studioLogo));
        logo.setScaling(Scaling.fit);
        // The width is 85% of the screen height, and Scaling.fit keeps the logo's aspect ratio
        // inside that box.
        logo.setWidth(screenHeight * 0.85f);
        stage.getRoot().addActor(logo);
    }

    @Override public void render(float delta) {
        GLES20.glClearColor(1f, 1f, 1f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        elapsed += delta;
        // Leaves only when assetManager.update() holds and more than 2.2 s have passed, so the logo
        // always shows for a minimum time.
        if(assets.assetManager.update() && elapsed > 2.2f) {
            game.setScreen(new LoadingScreen(game));
            return;
        }
        stage.act(delta);
        stage.draw();
        batch.begin();
        batch.end();
    }

    @Override public void resize(int width, int height) {
        stage.getViewport().update(width, height, false);
    }

    @Override public void pause() { }

    @Override public void hide() {
        // The splash is not shown again: its stage and batch go.
        stage.dispose();
        batch.dispose();
    }

    @Override public void show() {
        logo.setPosition(stage.getViewport().getWorldWidth() / 2f - logo.getWidth() / 2f, stage.getViewport().getWorldHeight() / 2f - logo.getHeight() / 2f);
        AlphaAction hidden = AppHolder.alpha(0f);
        AlphaAction fadeIn = AppHolder.fadeIn(0.5f, Interpolation.fastSlow);
        DelayAction fadeInDelay = AppHolder.obtain(DelayAction.class);
        fadeInDelay.setDuration(0f);
        fadeInDelay.setAction(fadeIn);
        AlphaAction fadeOut = AppHolder.fadeOut(0.5f, Interpolation.pow2Out);
        DelayAction fadeOutDelay = AppHolder.obtain(DelayAction.class);
        fadeOutDelay.setDuration(1.2f);
        fadeOutDelay.setAction(fadeOut);
        // The sequence sets alpha 0, fades in over 0.5 s, waits 1.2 s and fades out over 0.5 s,
        // which adds up to 2.2 s, the same time render waits before leaving.
        logo.addAction(AppHolder.sequence(hidden, fadeInDelay, fadeOutDelay));
        assets.assetManager.load(Assets.menuBackground);
        assets.assetManager.load(Assets.progressFrame);
        assets.assetManager.load(Assets.progressBar);
        // finishLoading blocks until these three assets are in, so they are ready when show
        // returns.
        assets.assetManager.finishLoading();
    }
}
