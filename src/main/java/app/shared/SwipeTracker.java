package app.shared;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Follows a horizontal drag on a stage: while a finger is down and moving, the offset is how far
 * it went from where it touched down, negative to the left.
 */
public class SwipeTracker extends InputListener {

    private Stage stage;
    private float startX;
    private float offset;
    private boolean dragging;

    /** Follows drags on this stage from now on, and no longer on the one before. */
    public void setStage(Stage stage) {
        if (this.stage != null) {
            this.stage.removeListener(this);
        }
        this.stage = stage;
        stage.addListener(this);
    }

    public boolean isDragging() {
        return dragging;
    }

    public float getOffset() {
        return offset;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        startX = event.getStageX();
        offset = 0;
        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        offset = event.getStageX() - startX;
        dragging = true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        dragging = false;
    }
}
