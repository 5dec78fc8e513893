/*
 * Click handler for the national tab label: it gives that label the active style, dims the global
 * label and lists the national scores.
 */
package app.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.shared.AppHolder;

public class NationalTabListener extends ClickListener {
    public final TopScoresDialog dialog;

    @Override public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        dialog.globalLabel.setStyle(AppHolder.skin.get("label-disabled", Label.LabelStyle.class));
        dialog.nationalLabel.setStyle(AppHolder.skin.get("label", Label.LabelStyle.class));
        // If the national tab is already shown, showScores returns at once, so only the label
        // styles change.
        dialog.showScores(false, dialog.rowCount);
    }

    public NationalTabListener(TopScoresDialog dialog) {
        this.dialog = dialog;
    }
}
