package app.screen;

public class CloseDialogListener extends b.b.a.t.a.k.d_2 {

    public final TopScoresDialog dialog;

    @Override public void changed(b.b.a.t.a.k.d_2.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
        // Cleared so the next open of the dialog requests the scores again.
        dialog.loaded = false;
        dialog.stage.m();
        dialog.stage.d.addActor(dialog.dialogHolder.menuGroup);
        dialog.dialogHolder.topScoresShown = false;
    }

    public CloseDialogListener(TopScoresDialog dialog) {
        this.dialog = dialog;
    }

}
