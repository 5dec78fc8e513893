/*
 * Moves the table choice backward through 2, 1 and 0 and stores it in settings. It then shows only
 * the image for the new choice.
 */
package app.screen;

import app.assets.Settings;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public final class PreviousOptionListener extends ChangeListener {
    public final Settings settings;
    public final Image firstImage;
    public final Image secondImage;
    public final Image thirdImage;

    @Override
    public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
        int previous = this.settings.getTableNum() - 1;

        // Wrap around to the last table
        if (previous < 0) {
            previous = 2;
        }

        this.settings.setTableNum(previous);

        this.firstImage.setVisible(previous == 0);
        this.secondImage.setVisible(previous == 1);
        this.thirdImage.setVisible(previous == 2);
    }

    public PreviousOptionListener(Settings settings, Image firstImage, Image secondImage, Image thirdImage) {
        this.settings = settings;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }
}
