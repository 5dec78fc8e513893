/*
 * Saves the settings panel on close and returns to the main menu. For music on/off, volume, sound
 * on/off, sound level and random tables, it writes the value held in settings to the Android
 * preferences and flushes after each one. It then sets the matching widget from settings. It also
 * stores classical.enabled as true, passes the table number back through its setter and shows the
 * icon for that number. The stage swap at the end matches the one in ShowDialogListener.
 */
package app.screen;

import app.assets.Settings;

import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Writes every setting held in settings to preferences and resets each widget to match. It then puts
 * the menu stage back and marks settings closed.
 */
public final class SettingsSyncListener extends ChangeListener {

    public final Settings settings;
    public final CheckBox musicBox;
    public final Slider volumeSlider;
    public final CheckBox soundBox;
    public final Slider soundSlider;
    public final CheckBox randomTablesBox;
    public final Image iconZero;
    public final Image iconOne;
    public final Image iconTwo;
    public final Stage stage;
    public final MainMenuScreen dialogHolder;

    @Override public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
        // Values are read from settings, not from the widgets, so any widget state not already in
        // settings is overwritten below.
        boolean musicEnabled = settings.isMusicEnabled();
        // Each block casts the preferences to AndroidPreferences, so this only runs on the Android
        // backend; edit opens the editor and flush commits that single key before the next block
        // starts.
        AndroidPreferences musicPrefs = (AndroidPreferences) settings.getPreferences();
        musicPrefs.edit();
        musicPrefs.editor.putBoolean("music.enabled", musicEnabled);
        musicPrefs.flush();
        // With scene2d's default programmatic change events, setChecked and setValue also notify
        // any change listeners on these widgets.
        musicBox.setChecked(settings.isMusicEnabled());
        float volume = settings.getVolume();
        AndroidPreferences volumePrefs = (AndroidPreferences) settings.getPreferences();
        volumePrefs.edit();
        volumePrefs.editor.putFloat("volume", volume);
        volumePrefs.flush();
        volumeSlider.setValue(settings.getVolume());
        boolean soundEnabled = settings.isSoundEnabled();
        AndroidPreferences soundEnabledPrefs = (AndroidPreferences) settings.getPreferences();
        soundEnabledPrefs.edit();
        soundEnabledPrefs.editor.putBoolean("sound.enabled", soundEnabled);
        soundEnabledPrefs.flush();
        soundBox.setChecked(settings.isSoundEnabled());
        float sound = settings.getSound();
        AndroidPreferences soundPrefs = (AndroidPreferences) settings.getPreferences();
        soundPrefs.edit();
        soundPrefs.editor.putFloat("sound", sound);
        soundPrefs.flush();
        soundSlider.setValue(settings.getSound());
        AndroidPreferences classicalPrefs = (AndroidPreferences) settings.getPreferences();
        classicalPrefs.edit();
        // classical.enabled is written as true whatever the panel shows.
        classicalPrefs.editor.putBoolean("classical.enabled", true);
        classicalPrefs.flush();
        boolean randomTablesEnabled = settings.isRandomTablesEnabled();
        AndroidPreferences randomTablesPrefs = (AndroidPreferences) settings.getPreferences();
        randomTablesPrefs.edit();
        randomTablesPrefs.editor.putBoolean("random.tables.enabled", randomTablesEnabled);
        randomTablesPrefs.flush();
        randomTablesBox.setChecked(settings.isRandomTablesEnabled());
        // The table number goes back through setTableNum unchanged, so any work that setter does
        // runs with the current value.
        settings.setTableNum(settings.getTableNum());
        // At most one icon shows: table number 1 shows only iconOne, and a number outside 0 to 2
        // hides all three.
        iconZero.setVisible(settings.getTableNum() == 0);
        iconOne.setVisible(settings.getTableNum() == 1);
        iconTwo.setVisible(settings.getTableNum() == 2);
        // Same close step as ShowDialogListener: put dialogHolder.menuGroup back, then clear
        // settingsShown.
        stage.clear();
        stage.getRoot().addActor(dialogHolder.menuGroup);
        dialogHolder.settingsShown = false;
    }

    public SettingsSyncListener(
      Settings settings,
      CheckBox musicBox,
      Slider volumeSlider,
      CheckBox soundBox,
      Slider soundSlider,
      CheckBox randomTablesBox,
      Image iconZero,
      Image iconOne,
      Image iconTwo,
      Stage stage,
      MainMenuScreen dialogHolder
    ) {
        this.settings = settings;
        this.musicBox = musicBox;
        this.volumeSlider = volumeSlider;
        this.soundBox = soundBox;
        this.soundSlider = soundSlider;
        this.randomTablesBox = randomTablesBox;
        this.iconZero = iconZero;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.stage = stage;
        this.dialogHolder = dialogHolder;
    }
}
