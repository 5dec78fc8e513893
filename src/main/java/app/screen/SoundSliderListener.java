/*
 * On every event reaching it, writes the sound slider's value to preferences under "sound". No
 * sound is changed here. Returning false leaves the event unhandled for other listeners.
 */
package app.screen;

import app.assets.Settings;

import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;

public final class SoundSliderListener implements EventListener {
    public final Settings settings;
    public final Slider soundSlider;

    @Override
    public boolean handle(Event event) {
        float value = this.soundSlider.getValue();
        // Android preferences: edit() opens the editor, and flush() writes the put value.
        AndroidPreferences preferences = (AndroidPreferences) settings.getPreferences();

        preferences.edit();
        preferences.editor.putFloat("sound", value);
        preferences.flush();
        return false;
    }

    public SoundSliderListener(Settings settings, Slider soundSlider) {
        this.settings = settings;
        this.soundSlider = soundSlider;
    }
}
