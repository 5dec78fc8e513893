package app.screen;

import app.assets.Settings;

import app.shared.AppHolder;

import com.badlogic.gdx.scenes.scene2d.ui.Slider;

public final class VolumeSliderListener implements b.b.a.t.a.d_2 {
    public final Slider slider;
    public final Settings settings;

    /**
     * Stores the value under "volume" and applies it to AppHolder.music at once; always returns
     * false.
     */
    @Override
    public boolean handle(b.b.a.t.a.c_2 event) {
        float value = this.slider.getValue();
        b.b.a.m.a.r preferences = (b.b.a.m.a.r) this.settings.getPreferences();
        preferences.a();
        preferences.b.putFloat("volume", value);
        preferences.b();
        AppHolder.music.setVolume(value);
        return false;
    }

    public VolumeSliderListener(Slider slider, Settings settings) {
        this.slider = slider;
        this.settings = settings;
    }
}
