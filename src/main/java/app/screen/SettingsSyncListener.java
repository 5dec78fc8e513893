package app.screen;

import app.assets.Settings;

import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Writes every setting held in game to preferences and resets each widget to match. It then puts
 * the menu stage back and marks settings closed.
 */
public final class SettingsSyncListener extends ChangeListener {

    public final Settings game;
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
        // Values are read from game, not from the widgets, so any widget state not already in game
        // is overwritten below.
        boolean musicEnabled = game.isMusicEnabled();
        AndroidPreferences musicPrefs = (AndroidPreferences) game.getPreferences();
        musicPrefs.edit();
        musicPrefs.editor.putBoolean("music.enabled", musicEnabled);
        musicPrefs.flush();
        musicBox.setChecked(game.isMusicEnabled());
        float volume = game.getVolume();
        AndroidPreferences volumePrefs = (AndroidPreferences) game.getPreferences();
        volumePrefs.edit();
        volumePrefs.editor.putFloat("volume", volume);
        volumePrefs.flush();
        volumeSlider.setValue(game.getVolume());
        boolean soundEnabled = game.isSoundEnabled();
        AndroidPreferences soundEnabledPrefs = (AndroidPreferences) game.getPreferences();
        soundEnabledPrefs.edit();
        soundEnabledPrefs.editor.putBoolean("sound.enabled", soundEnabled);
        soundEnabledPrefs.flush();
        soundBox.setChecked(game.isSoundEnabled());
        float sound = game.getSound();
        AndroidPreferences soundPrefs = (AndroidPreferences) game.getPreferences();
        soundPrefs.edit();
        soundPrefs.editor.putFloat("sound", sound);
        soundPrefs.flush();
        soundSlider.setValue(game.getSound());
        AndroidPreferences classicalPrefs = (AndroidPreferences) game.getPreferences();
        classicalPrefs.edit();
        // Always stored as true, whatever was stored before.
        classicalPrefs.editor.putBoolean("classical.enabled", true);
        classicalPrefs.flush();
        boolean randomTablesEnabled = game.isRandomTablesEnabled();
        AndroidPreferences randomTablesPrefs = (AndroidPreferences) game.getPreferences();
        randomTablesPrefs.edit();
        randomTablesPrefs.editor.putBoolean("random.tables.enabled", randomTablesEnabled);
        randomTablesPrefs.flush();
        randomTablesBox.setChecked(game.isRandomTablesEnabled());
        game.setTableNum(game.getTableNum());
        // Exactly one icon shows for table numbers 0, 1 or 2; any other number hides all three.
        iconZero.setVisible(game.getTableNum() == 0);
        iconOne.setVisible(game.getTableNum() == 1);
        iconTwo.setVisible(game.getTableNum() == 2);
        // Same close step as ShowDialogListener: put dialogHolder.menuGroup back, then clear
        // settingsOpen.
        stage.clear();
        stage.getRoot().addActor(dialogHolder.menuGroup);
        dialogHolder.settingsShown = false;
    }

    public SettingsSyncListener(
      Settings game,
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
        this.game = game;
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
