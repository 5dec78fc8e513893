/*
 * On change, empties the stage and restores the screen's menuGroup as its only root actor. It then
 * clears buyScreenShown so the buy panel is treated as closed.
 */
package app.screen;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public final class PanelToggleListener extends ChangeListener {
    public final Stage stage;
    public final MainMenuScreen screen;

    @Override
    public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
        stage.clear();
        stage.getRoot().addActor(screen.menuGroup);
        screen.buyScreenShown = false;
    }

    public PanelToggleListener(Stage stage, MainMenuScreen screen) {
        this.stage = stage;
        this.screen = screen;
    }
}
