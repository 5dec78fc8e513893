package app.screen;

/**
 * Puts dialogHolder.menuGroup back and clears scoresOpen; unlike CloseDialogListener, it leaves loaded
 * unchanged.
 */
public final class ScoreRefreshListener extends b.b.a.t.a.k.d_2 {

    public final b.b.a.t.a.h stage;
    public final MainMenuScreen dialogHolder;

    @Override public void changed(b.b.a.t.a.k.d_2.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
        stage.m();
        stage.d.addActor(dialogHolder.menuGroup);
        dialogHolder.topScoresShown = false;
    }

    public ScoreRefreshListener(b.b.a.t.a.h stage, MainMenuScreen dialogHolder) {
        this.stage = stage;
        this.dialogHolder = dialogHolder;
    }
}
