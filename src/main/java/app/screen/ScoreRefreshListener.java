/*
 * Returns from the top scores board to the main menu by swapping the stage's actors back.
 */
package app.screen;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Puts dialogHolder.menuGroup back and clears topScoresShown; unlike CloseDialogListener, it leaves loaded
 * unchanged.
 */
public final class ScoreRefreshListener extends ChangeListener {

    public final Stage stage;
    public final MainMenuScreen dialogHolder;

    @Override public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
        // clear drops every actor, the board included, so menuGroup must be added afterwards or it
        // would be removed as well.
        stage.clear();
        stage.getRoot().addActor(dialogHolder.menuGroup);
        dialogHolder.topScoresShown = false;
    }

    public ScoreRefreshListener(Stage stage, MainMenuScreen dialogHolder) {
        this.stage = stage;
        this.dialogHolder = dialogHolder;
    }
}
