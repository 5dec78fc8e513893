// Stand-in for libGDX's DefaultAndroidFiles: internal files from the app's assets, local files under the app's files dir.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.content.res.AssetManager;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;

/**
 * Reports external storage available without asking the system, whereas libGDX's
 * DefaultAndroidFiles checks that it is mounted first.
 */
public class DefaultAndroidFiles implements Files {
    private final AssetManager assets;
    private final String localPath;
    private final String externalPath;

    public DefaultAndroidFiles(AssetManager assets, Context context) {
        this.assets = assets;
        this.localPath = context.getFilesDir().getAbsolutePath() + "/";
        this.externalPath = context.getExternalFilesDir(null).getAbsolutePath() + "/";
    }

    @Override
    public FileHandle getFileHandle(String path, FileType type) {
        return new AndroidFileHandle(assets, path, type);
    }

    @Override
    public FileHandle classpath(String path) {
        return getFileHandle(path, FileType.Classpath);
    }

    @Override
    public FileHandle internal(String path) {
        return getFileHandle(path, FileType.Internal);
    }

    @Override
    public FileHandle external(String path) {
        return getFileHandle(path, FileType.External);
    }

    @Override
    public FileHandle absolute(String path) {
        return getFileHandle(path, FileType.Absolute);
    }

    @Override
    public FileHandle local(String path) {
        return getFileHandle(path, FileType.Local);
    }

    @Override
    public String getExternalStoragePath() {
        return externalPath;
    }

    @Override
    public boolean isExternalStorageAvailable() {
        return true;
    }

    @Override
    public String getLocalStoragePath() {
        return localPath;
    }

    @Override
    public boolean isLocalStorageAvailable() {
        return true;
    }
}
