/*
 * Reacts to the sound checkbox. It saves its state as "sound.enabled", disables the sound slider
 * when off, and switches the label between the "label" and "label-disabled" skin styles. Unlike
 * the music toggle, it starts or stops no audio.
 */
package app.screen;

import app.assets.Settings;

import app.shared.AppHolder;

import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;

public final class SoundToggleListener implements EventListener {
    public final CheckBox soundBox;
    public final Settings settings;
    public final Slider soundSlider;
    public final Label soundLabel;

    @Override
    public boolean handle(Event event) {
        boolean enabled = this.soundBox.isChecked();
        AndroidPreferences preferences = (AndroidPreferences) this.settings.getPreferences();

        preferences.edit();
        preferences.editor.putBoolean("sound.enabled", enabled);
        preferences.flush();

        this.soundSlider.setDisabled(!enabled);

        this.soundLabel.setStyle(AppHolder.skin.get(enabled ? "label" : "label-disabled", Label.LabelStyle.class));
        // Returns the checkbox state, so the event is marked handled only while sound is enabled.
        return enabled;
    }

    public SoundToggleListener(CheckBox soundBox, Settings settings, Slider soundSlider, Label soundLabel) {
        this.soundBox = soundBox;
        this.settings = settings;
        this.soundSlider = soundSlider;
        this.soundLabel = soundLabel;
    }
}
