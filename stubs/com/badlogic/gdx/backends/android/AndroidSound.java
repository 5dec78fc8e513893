// Stand-in for libGDX's AndroidSound: counts plays and keeps the last instance's volume, looping and playing state, and plays nothing.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

/**
 * Plays nothing and tracks only the latest instance, unlike libGDX's SoundPool-backed
 * AndroidSound, which keeps each stream separately.
 */
public class AndroidSound implements Sound {
    public final FileHandle file;
    /** How many times play or loop was called. */
    public int plays;
    /** Volume, looping and playing state of the last instance started. */
    public float volume;
    public boolean looping;
    public boolean playing;
    private long lastId;

    public AndroidSound(FileHandle file) {
        this.file = file;
    }

    @Override
    public long play() {
        return play(1);
    }

    @Override
    public long play(float volume) {
        return play(volume, 1, 0);
    }

    @Override
    public long play(float volume, float pitch, float pan) {
        plays++;
        this.volume = volume;
        looping = false;
        playing = true;
        return ++lastId;
    }

    @Override
    public long loop() {
        return loop(1);
    }

    @Override
    public long loop(float volume) {
        return loop(volume, 1, 0);
    }

    @Override
    public long loop(float volume, float pitch, float pan) {
        long id = play(volume, pitch, pan);
        looping = true;
        return id;
    }

    @Override
    public void stop() {
        playing = false;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void resume() {
        playing = lastId > 0;
    }

    @Override
    public void dispose() {
        stop();
    }

    @Override
    public void stop(long soundId) {
        // Only the latest id is acted on, here and in the other id-taking methods; an id from an
        // earlier play is ignored, whereas libGDX stops that stream.
        if (soundId == lastId) stop();
    }

    @Override
    public void pause(long soundId) {
        if (soundId == lastId) pause();
    }

    @Override
    public void resume(long soundId) {
        if (soundId == lastId) resume();
    }

    @Override
    public void setLooping(long soundId, boolean looping) {
        if (soundId == lastId) this.looping = looping;
    }

    /**
     * Pitch is ignored; libGDX changes the stream's playback rate.
     */
    @Override
    public void setPitch(long soundId, float pitch) {
    }

    @Override
    public void setVolume(long soundId, float volume) {
        if (soundId == lastId) this.volume = volume;
    }

    @Override
    public void setPan(long soundId, float pan, float volume) {
        setVolume(soundId, volume);
    }
}
