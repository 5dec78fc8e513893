/*
 * Toggles random tables from a check box. It stores the box state under random.tables.enabled and
 * updates the related widgets to match. A checked box dims the three sprites to half alpha,
 * disables the left and right buttons and shows infoLabel in the normal style. An unchecked box
 * restores full alpha, enables the buttons and greys the label.
 */
package app.screen;

import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.shared.AppHolder;
import app.assets.Settings;

public final class RandomTablesListener implements EventListener {

    public final CheckBox randomTablesBox;
    public final Settings settings;
    public final Sprite blueSprite;
    public final Sprite greenSprite;
    public final Sprite redSprite;
    public final Button leftButton;
    public final Button rightButton;
    public final Label infoLabel;

    /**
     * As a plain EventListener it runs for every event delivered to it, not only for changes, and
     * it rewrites the preference each time.
     */
    @Override public boolean handle(Event event) {
        boolean isChecked = randomTablesBox.isChecked();
        // The cast requires the Android backend; edit opens the editor and flush commits the
        // write.
        AndroidPreferences preferences = (AndroidPreferences) settings.getPreferences();
        preferences.edit();
        preferences.editor.putBoolean("random.tables.enabled", isChecked);
        preferences.flush();
        blueSprite.setAlpha(isChecked ? 0.5f : 1f);
        greenSprite.setAlpha(isChecked ? 0.5f : 1f);
        redSprite.setAlpha(isChecked ? 0.5f : 1f);
        leftButton.setDisabled(isChecked);
        rightButton.setDisabled(isChecked);
        infoLabel.setStyle(AppHolder.skin.get(isChecked ? "label" : "label-disabled", Label.LabelStyle.class));
        // Returning the checked state tells scene2d that the event is handled only when the box
        // ends up checked.
        return isChecked;
    }

    public RandomTablesListener(
      CheckBox randomTablesBox,
      Settings settings,
      Sprite blueSprite,
      Sprite greenSprite,
      Sprite redSprite,
      Button leftButton,
      Button rightButton,
      Label infoLabel
    ) {
        this.randomTablesBox = randomTablesBox;
        this.settings = settings;
        this.blueSprite = blueSprite;
        this.greenSprite = greenSprite;
        this.redSprite = redSprite;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.infoLabel = infoLabel;
    }
}
