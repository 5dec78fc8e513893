/*
 * Moves the table choice forward through 0, 1 and 2 and stores it in settings. It then makes only
 * the matching one of the three images visible.
 */
package app.screen;

import app.assets.Settings;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public final class NextOptionListener extends ChangeListener {
    public final Settings settings;
    public final Image firstImage;
    public final Image secondImage;
    public final Image thirdImage;

    @Override
    public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
        int next = this.settings.getTableNum() + 1;

        // Wrap around to the first table
        if (next > 2) {
            next = 0;
        }

        this.settings.setTableNum(next);

        this.firstImage.setVisible(next == 0);
        this.secondImage.setVisible(next == 1);
        this.thirdImage.setVisible(next == 2);
    }

    public NextOptionListener(Settings settings, Image firstImage, Image secondImage, Image thirdImage) {
        this.settings = settings;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }
}
