package app.screen;

import app.assets.Assets;

import app.core.Game;

import app.shared.AppHolder;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class BaseScreen {

    public final Game game;
    public final Assets assets;
    public SpriteBatch batch;
    public int screenHeight;
    public int screenWidth;

    public BaseScreen(Game game) {
        this.game = game;
        this.assets = game.assets;
        // Screen size is read once here; resize(int, int) does nothing, so these fields keep their
        // construction-time values.
        this.screenHeight = AppHolder.graphics.getHeight();
        this.screenWidth = AppHolder.graphics.getWidth();
    }

    public void show() {
    }

    public abstract void render(float delta);

    public void pause() {
    }

    public void resize(int width, int height) {
    }

    public void resume() {
    }

    public void hide() {
    }

}
