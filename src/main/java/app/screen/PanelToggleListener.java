package app.screen;

public final class PanelToggleListener extends b.b.a.t.a.k.d_2 {
    public final b.b.a.t.a.h stage;
    public final MainMenuScreen screen;

    @Override
    public void changed(b.b.a.t.a.k.d_2.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
        stage.m();
        stage.d.addActor(screen.menuGroup);
        screen.buyScreenShown = false;
    }

    public PanelToggleListener(b.b.a.t.a.h stage, MainMenuScreen screen) {
        this.stage = stage;
        this.screen = screen;
    }
}
