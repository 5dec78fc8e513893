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

/**
 * Saves the random-tables choice and dims the manual table controls while random tables are on.
 */
public final class RandomTablesListener implements EventListener {

    public final CheckBox randomTablesBox;
    public final Settings game;
    public final Sprite tableFader;
    public final Sprite titleFader;
    public final Sprite bottomFader;
    public final Button firstButton;
    public final Button secondButton;
    public final Label infoLabel;

    @Override public boolean handle(Event event) {
        boolean isChecked = randomTablesBox.isChecked();
        AndroidPreferences preferences = (AndroidPreferences) game.getPreferences();
        preferences.edit();
        // Same key that SettingsSyncListener writes, so both listeners keep one stored value.
        preferences.editor.putBoolean("random.tables.enabled", isChecked);
        preferences.flush();
        // Checked dims all three faders to 0.5; unchecked brings them back to 1.
        tableFader.setAlpha(isChecked ? 0.5f : 1f);
        titleFader.setAlpha(isChecked ? 0.5f : 1f);
        bottomFader.setAlpha(isChecked ? 0.5f : 1f);
        firstButton.setDisabled(isChecked);
        secondButton.setDisabled(isChecked);
        // The info label works the opposite way to the buttons: it uses the active style while
        // they are disabled.
        infoLabel.setStyle(AppHolder.skin.get(isChecked ? "label" : "label-disabled", Label.LabelStyle.class));
        return isChecked;
    }

    public RandomTablesListener(
      CheckBox randomTablesBox,
      Settings game,
      Sprite tableFader,
      Sprite titleFader,
      Sprite bottomFader,
      Button firstButton,
      Button secondButton,
      Label infoLabel
    ) {
        this.randomTablesBox = randomTablesBox;
        this.game = game;
        this.tableFader = tableFader;
        this.titleFader = titleFader;
        this.bottomFader = bottomFader;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.infoLabel = infoLabel;
    }
}
