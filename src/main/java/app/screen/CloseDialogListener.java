/*
 * OK-button handler for the top scores board: it clears loaded and topScoresShown and puts
 * dialogHolder.menuGroup back on the stage in place of the board.
 */
package app.screen;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class CloseDialogListener extends ChangeListener {

    public final TopScoresDialog dialog;

    @Override public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
        dialog.loaded = false;
        // Clearing first removes the board, so menuGroup is added afterwards and stays.
        dialog.stage.clear();
        dialog.stage.getRoot().addActor(dialog.dialogHolder.menuGroup);
        dialog.dialogHolder.topScoresShown = false;
    }

    public CloseDialogListener(TopScoresDialog dialog) {
        this.dialog = dialog;
    }

}
