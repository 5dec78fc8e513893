/*
 * Closes the settings panel by replacing everything on the stage with the main menu group.
 */
package app.screen;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Puts dialogHolder.menuGroup back and clears settingsShown without writing any preferences.
 */
public final class ShowDialogListener extends ChangeListener {

    public final Stage stage;
    public final MainMenuScreen dialogHolder;

    @Override public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
        // Order matters: clear removes all actors, so menuGroup is added afterwards and is left as
        // the only root child.
        stage.clear();
        stage.getRoot().addActor(dialogHolder.menuGroup);
        dialogHolder.settingsShown = false;
    }

    public ShowDialogListener(Stage stage, MainMenuScreen dialogHolder) {
        this.stage = stage;
        this.dialogHolder = dialogHolder;
    }
}
