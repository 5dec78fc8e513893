// Stand-in for libGDX's AndroidFileHandle: an internal file is read and listed through the app's AssetManager.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AndroidFileHandle extends FileHandle {
    private final AssetManager assets;

    public AndroidFileHandle(AssetManager assets, String path, FileType type) {
        super(path.replace('\\', '/'), type);
        this.assets = assets;
    }

    public AndroidFileHandle(AssetManager assets, File file, FileType type) {
        super(file, type);
        this.assets = assets;
    }

    @Override
    public FileHandle child(String name) {
        name = name.replace('\\', '/');
        if (file.getPath().length() == 0) return new AndroidFileHandle(assets, new File(name), type);
        return new AndroidFileHandle(assets, new File(file, name), type);
    }

    @Override
    public FileHandle sibling(String name) {
        name = name.replace('\\', '/');
        if (file.getPath().length() == 0) throw new GdxRuntimeException("Cannot get the sibling of the root.");
        return new AndroidFileHandle(assets, new File(file.getParent(), name), type);
    }

    @Override
    public FileHandle parent() {
        File parent = file.getParentFile();
        if (parent == null) parent = type == FileType.Absolute ? new File("/") : new File("");
        return new AndroidFileHandle(assets, parent, type);
    }

    @Override
    public InputStream read() {
        if (type != FileType.Internal) return super.read();
        try {
            return assets.open(path());
        } catch (IOException ex) {
            throw new GdxRuntimeException("Error reading file: " + file + " (" + type + ")", ex);
        }
    }

    @Override
    public boolean exists() {
        if (type != FileType.Internal) return super.exists();
        try {
            assets.open(path()).close();
            return true;
        } catch (IOException ex) {
            return isDirectory();
        }
    }

    @Override
    public boolean isDirectory() {
        if (type != FileType.Internal) return super.isDirectory();
        try {
            return assets.list(path()).length > 0;
        } catch (IOException ex) {
            return false;
        }
    }

    @Override
    public FileHandle[] list() {
        if (type != FileType.Internal) return super.list();
        try {
            String[] names = assets.list(path());
            FileHandle[] handles = new FileHandle[names.length];
            for (int i = 0; i < names.length; i++) {
                handles[i] = child(names[i]);
            }
            return handles;
        } catch (IOException ex) {
            throw new GdxRuntimeException("Error listing children: " + file + " (" + type + ")", ex);
        }
    }

    @Override
    public long length() {
        if (type != FileType.Internal) return super.length();
        try (InputStream input = read()) {
            return input.available();
        } catch (IOException ex) {
            return 0;
        }
    }
}
