/*
 * Reacts to the music checkbox. It stores "music.enabled", starts or stops AppHolder.music to
 * match, enables the volume slider only when music is on, and shows the label in its enabled or
 * disabled style. It acts on every event that reaches it, not only on changes.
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

public final class MusicToggleListener implements EventListener {
    public final CheckBox musicBox;
    public final Settings settings;
    public final Slider volumeSlider;
    public final Label musicLabel;

    @Override
    public boolean handle(Event event) {
        boolean enabled = this.musicBox.isChecked();
        // The cast requires the Android backend preferences; edit() must come before using the
        // editor and flush() after, or the value is not written.
        AndroidPreferences preferences = (AndroidPreferences) this.settings.getPreferences();

        preferences.edit();
        preferences.editor.putBoolean("music.enabled", enabled);
        preferences.flush();

        // Calls play() or stop() only when isPlaying() disagrees with the box, so repeated events
        // with the same state change nothing.
        if (enabled && !AppHolder.music.isPlaying()) {
            AppHolder.music.play();
        } else if (!enabled && AppHolder.music.isPlaying()) {
            AppHolder.music.stop();
        }

        this.volumeSlider.setDisabled(!enabled);

        this.musicLabel.setStyle(AppHolder.skin.get(enabled ? "label" : "label-disabled", Label.LabelStyle.class));
        // Returns the checkbox state, so the event counts as handled only when music is on.
        return enabled;
    }

    public MusicToggleListener(CheckBox musicBox, Settings settings, Slider volumeSlider, Label musicLabel) {
        this.musicBox = musicBox;
        this.settings = settings;
        this.volumeSlider = volumeSlider;
        this.musicLabel = musicLabel;
    }
}
