package app.screen;

import app.assets.Settings;

import app.shared.AppHolder;

import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;

public final class VolumeSliderListener implements EventListener {
    public final Slider slider;
    public final Settings settings;

    /**
     * Stores the value under "volume" and applies it to AppHolder.music at once; always returns
     * false.
     */
    @Override
    public boolean handle(Event event) {
        float value = this.slider.getValue();
        AndroidPreferences preferences = (AndroidPreferences) this.settings.getPreferences();
        preferences.edit();
        preferences.editor.putFloat("volume", value);
        preferences.flush();
        AppHolder.music.setVolume(value);
        return false;
    }

    public VolumeSliderListener(Slider slider, Settings settings) {
        this.slider = slider;
        this.settings = settings;
    }
}
