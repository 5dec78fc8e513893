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
        // Screen size is read once here; b(int, int) does nothing, so these fields keep their
        // construction-time values.
        this.screenHeight = ((b.b.a.m.a.m) AppHolder.graphics).c;
        this.screenWidth = ((b.b.a.m.a.m) AppHolder.graphics).b_4;
    }

    public void a() {
    }

    public abstract void a(float delta);

    public void b() {
    }

    public void b(int width, int height) {
    }

    public void c() {
    }

    public void hide() {
    }

}
