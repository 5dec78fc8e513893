package app.listener;

import com.badlogic.gdx.audio.Music;

/**
 * Does nothing when a music track completes; this class adds no fields of its own.
 */
public final class NoOpListener implements Music.OnCompletionListener {

    @Override
    public void onCompletion(Music music) {
    }
}
