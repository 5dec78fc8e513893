// Stand-in for libGDX's AndroidMusic: keeps playing, looping, volume and position, and plays nothing.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

/**
 * Plays nothing, unlike libGDX's MediaPlayer-backed AndroidMusic, so getPosition never advances
 * while playing; it returns only what setPosition or stop last left.
 */
public class AndroidMusic implements Music {
    public final FileHandle file;
    private boolean playing;
    private boolean looping;
    private float volume = 1;
    private float position;

    public AndroidMusic(FileHandle file) {
        this.file = file;
    }

    @Override
    public void play() {
        playing = true;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void stop() {
        playing = false;
        position = 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setLooping(boolean isLooping) {
        looping = isLooping;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setPan(float pan, float volume) {
        this.volume = volume;
    }

    @Override
    public void setPosition(float position) {
        this.position = position;
    }

    @Override
    public float getPosition() {
        return position;
    }

    @Override
    public void dispose() {
        stop();
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        // nothing plays, so nothing completes
    }
}
