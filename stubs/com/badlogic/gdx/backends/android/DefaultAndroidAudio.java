// Stand-in for libGDX's DefaultAndroidAudio: hands out Music and Sound that keep their state and play nothing.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class DefaultAndroidAudio extends MockAudio {

    @Override
    public Sound newSound(FileHandle file) {
        if (!file.exists()) throw new GdxRuntimeException("Error loading audio file: " + file);
        return new AndroidSound(file);
    }

    @Override
    public Music newMusic(FileHandle file) {
        if (!file.exists()) throw new GdxRuntimeException("Error loading audio file: " + file);
        return new AndroidMusic(file);
    }
}
