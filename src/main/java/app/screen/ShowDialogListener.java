package app.screen;

/**
 * Puts dialogHolder.menuGroup back and clears settingsOpen without writing any preferences.
 */
public final class ShowDialogListener extends b.b.a.t.a.k.d_2 {

    public final b.b.a.t.a.h stage;
    public final MainMenuScreen dialogHolder;

    @Override public void changed(b.b.a.t.a.k.d_2.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
        stage.m();
        stage.d.addActor(dialogHolder.menuGroup);
        dialogHolder.settingsShown = false;
    }

    public ShowDialogListener(b.b.a.t.a.h stage, MainMenuScreen dialogHolder) {
        this.stage = stage;
        this.dialogHolder = dialogHolder;
    }
}
