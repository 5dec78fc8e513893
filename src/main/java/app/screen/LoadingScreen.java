/*
 * Shows a fading-in splash with a progress bar while the AssetManager loads the rest of the game.
 * The constructor reads menuBackground, progressBar and progressFrame at once, so these must
 * already be loaded when it runs. It then queues every other asset. Each render draws the bar at a
 * width set by getProgress(). Once update() reports completion, render creates the skin and moves
 * to the main menu. hide disposes the batch and the label font.
 */
package app.screen;

import android.opengl.GLES20;

import app.assets.Assets;

import app.core.Game;

import app.shared.AppHolder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LoadingScreen extends BaseScreen {
    /**
     * Reference height for the background: screenHeight divided by it gives the background's scale
     * factor.
     */
    public static float SCALE = 0.7712295F * 2048.0F;
    public Sprite background;
    public Sprite progressTrack;
    public Sprite progressBar;
    public Texture progressBarTexture;
    public float elapsed;
    public Container<Label> loadingLabel;

    public LoadingScreen(Game game) {
        super(game);

        // BaseScreen never assigns batch, so this screen creates its own and hide disposes it.
        if (batch == null) {
            batch = new SpriteBatch();
        }

        background = new Sprite(assets.get(Assets.menuBackground));
        float scaleBg = screenHeight / SCALE;
        background.setSize(background.getWidth() * scaleBg, background.getHeight() * scaleBg);
        // SCALE * scaleBg equals screenHeight, so y is screenHeight minus the scaled height and
        // the background's top edge meets the top of the screen; x centres it.
        background.setPosition((screenWidth - background.getWidth()) / 2, SCALE * scaleBg - background.getHeight());

        progressBarTexture = assets.get(Assets.progressBar);

        progressTrack = new Sprite(progressBarTexture);

        // Fits the track to 80% of the width, e.g. 1920 wide and a width of 768 gives 2.0;
        // progressBar reuses this factor.
        float scaleX = screenWidth * .8f / progressBarTexture.getWidth();
        progressTrack.setSize(progressTrack.getWidth() * scaleX, progressTrack.getHeight() * scaleX);
        // The track sits at one eighth of the screen height, e.g. 135 on a 1080 high screen.
        progressTrack.setPosition((screenWidth - progressTrack.getWidth()) / 2, screenHeight / 8);

        progressBar = new Sprite(assets.get(Assets.progressFrame));
        // Only the height is final here; render resets the width on every frame.
        progressBar.setSize(progressBar.getWidth() * scaleX, progressBar.getHeight() * scaleX);

        String loading = game.assets.getTextBundle().get("loading");

        // Font size follows the bar scale, e.g. 200 for scaleX 2.0, and its glyph set is only the
        // characters of the loading text.
        BitmapFont font = AppHolder.createFont("skin/NotoSans-Regular.ttf", (int) (100 * scaleX), loading);
        loadingLabel = AppHolder.createLabel(font, loading, Color.valueOf("#199563"));

        // Centred using the label's size at creation and placed just below the track's bottom
        // edge.
        loadingLabel.setPosition((screenWidth - loadingLabel.getWidth()) / 2, screenHeight / 8 - loadingLabel.getHeight());

        // Queue the game assets so they load while this screen is shown
        assets.assetManager.load(Assets.buy1);
        assets.assetManager.load(Assets.buy1Pressed);
        assets.assetManager.load(Assets.buy2);
        assets.assetManager.load(Assets.buy2Pressed);
        assets.assetManager.load(Assets.buy3);
        assets.assetManager.load(Assets.buy3Pressed);
        assets.assetManager.load(Assets.checkboxOn);
        assets.assetManager.load(Assets.checkboxOff);
        assets.assetManager.load(Assets.sliderBar);
        assets.assetManager.load(Assets.knob);
        assets.assetManager.load(Assets.knobPressed);
        assets.assetManager.load(Assets.knobBefore);
        assets.assetManager.load(Assets.blueSmall);
        assets.assetManager.load(Assets.greenSmall);
        assets.assetManager.load(Assets.redSmall);
        assets.assetManager.load(Assets.helpImage);
        assets.assetManager.load(Assets.eightBall);
        assets.assetManager.load(Assets.circle);
        assets.assetManager.load(Assets.point);
        assets.assetManager.load(Assets.shadow);
        assets.assetManager.load(Assets.ring);
        assets.assetManager.load(Assets.black);
        assets.assetManager.load(Assets.arrowPoint);
        assets.assetManager.load(Assets.arrowTriangle);
        assets.assetManager.load(Assets.hand);
        assets.assetManager.load(Assets.ball0);
        assets.assetManager.load(Assets.ball1);
        assets.assetManager.load(Assets.ball2);
        assets.assetManager.load(Assets.ball3);
        assets.assetManager.load(Assets.ball4);
        assets.assetManager.load(Assets.ball5);
        assets.assetManager.load(Assets.ball6);
        assets.assetManager.load(Assets.ball7);
        assets.assetManager.load(Assets.ball8);
        assets.assetManager.load(Assets.ball9);
        assets.assetManager.load(Assets.ball10);
        assets.assetManager.load(Assets.ball11);
        assets.assetManager.load(Assets.ball12);
        assets.assetManager.load(Assets.ball13);
        assets.assetManager.load(Assets.ball14);
        assets.assetManager.load(Assets.ball15);
        assets.assetManager.load(Assets.blueBottom);
        assets.assetManager.load(Assets.blueTop);
        assets.assetManager.load(Assets.greenBottom);
        assets.assetManager.load(Assets.greenTop);
        assets.assetManager.load(Assets.redBottom);
        assets.assetManager.load(Assets.redTop);
        assets.assetManager.load(Assets.life1);
        assets.assetManager.load(Assets.life2);
        assets.assetManager.load(Assets.life3);
        assets.assetManager.load(Assets.life4);
        assets.assetManager.load(Assets.life5);
        assets.assetManager.load(Assets.ballsCollisionSound);
        assets.assetManager.load(Assets.ballSideCollisionSound);
        assets.assetManager.load(Assets.ballPocketBraceSound);
        assets.assetManager.load(Assets.ballPocketGridSound);
        assets.assetManager.load(Assets.beginGameMusic);
        assets.assetManager.load(Assets.lostGameMusic);
        assets.assetManager.load(Assets.winGame1Music);
        assets.assetManager.load(Assets.winGame2Music);
        assets.assetManager.load(Assets.winGame3Music);
        assets.assetManager.load(Assets.music1);
        assets.assetManager.load(Assets.music2);
        assets.assetManager.load(Assets.music3);
        assets.assetManager.load(Assets.music4);
        assets.assetManager.load(Assets.music5);
        assets.assetManager.load(Assets.music6);
        assets.assetManager.load(Assets.sphereShader);
        assets.assetManager.load(Assets.notoSansFont);
    }

    @Override
    public void render(float delta) {
        // Clear the screen to white
        GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Running time on this screen in seconds; it drives the fade.
        elapsed += delta;

        // Fade in over the first half second
        float percent = Interpolation.slowFast.apply(Math.min(1, elapsed / 0.5f));

        batch.begin();
        // percent is passed as parentAlpha, so every element fades in together.
        background.draw(batch, percent);

        progressTrack.draw(batch, percent);

        // Fill width follows the loading progress
        progressBar.setSize(progressTrack.getWidth() * game.assets.assetManager.getProgress(), progressBar.getHeight());
        // Re-centred every frame because the width changes with progress, e.g. getProgress() of 0.5
        // gives half of progressTrack.getWidth().
        progressBar.setPosition((screenWidth - progressBar.getWidth()) / 2, screenHeight / 8);
        progressBar.draw(batch, percent);

        loadingLabel.draw(batch, percent);

        batch.end();

        // Checked every frame; game.createSkin() runs before switching to the main menu.
        if (game.assets.assetManager.update()) {
            try {
                assets.assetManager.finishLoading();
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
        // Disposes the font made in the constructor through the label's style, since no field
        // holds it.
        loadingLabel.getActor().getStyle().font.dispose();
    }
}
