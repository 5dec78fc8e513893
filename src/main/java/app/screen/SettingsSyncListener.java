package app.screen;

import app.assets.Settings;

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
        b.b.a.m.a.r musicPrefs = (b.b.a.m.a.r) game.getPreferences();
        musicPrefs.a();
        musicPrefs.b.putBoolean("music.enabled", musicEnabled);
        musicPrefs.b();
        musicBox.setChecked(game.isMusicEnabled());
        float volume = game.getVolume();
        b.b.a.m.a.r volumePrefs = (b.b.a.m.a.r) game.getPreferences();
        volumePrefs.a();
        volumePrefs.b.putFloat("volume", volume);
        volumePrefs.b();
        volumeSlider.setValue(game.getVolume());
        boolean soundEnabled = game.isSoundEnabled();
        b.b.a.m.a.r soundEnabledPrefs = (b.b.a.m.a.r) game.getPreferences();
        soundEnabledPrefs.a();
        soundEnabledPrefs.b.putBoolean("sound.enabled", soundEnabled);
        soundEnabledPrefs.b();
        soundBox.setChecked(game.isSoundEnabled());
        float sound = game.getSound();
        b.b.a.m.a.r soundPrefs = (b.b.a.m.a.r) game.getPreferences();
        soundPrefs.a();
        soundPrefs.b.putFloat("sound", sound);
        soundPrefs.b();
        soundSlider.setValue(game.getSound());
        b.b.a.m.a.r classicalPrefs = (b.b.a.m.a.r) game.getPreferences();
        classicalPrefs.a();
        // Always stored as true, whatever was stored before.
        classicalPrefs.b.putBoolean("classical.enabled", true);
        classicalPrefs.b();
        boolean randomTablesEnabled = game.isRandomTablesEnabled();
        b.b.a.m.a.r randomTablesPrefs = (b.b.a.m.a.r) game.getPreferences();
        randomTablesPrefs.a();
        randomTablesPrefs.b.putBoolean("random.tables.enabled", randomTablesEnabled);
        randomTablesPrefs.b();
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
