package app.shared;

import app.game.table.GameScreen;

import com.badlogic.gdx.InputMultiplexer;

/**
 * Where the table's input goes: the game screen's stage first (its hints), then the screen itself
 * (the back key).
 */
public class ScreenNavigator extends InputMultiplexer {
    /** The table shown last; null before the first game and after leaving one. */
    public GameScreen screen;

    /** Routes input to the given table from now on. */
    public void show(GameScreen screen) {
        this.screen = screen;
        setProcessors(screen.stage, screen);
        AppHolder.input.setInputProcessor(this);
    }
}
