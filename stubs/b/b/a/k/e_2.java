// Stand-in for libGDX's AssetManager under its obfuscated name: the real manager, with loaders that hand out the stand-in types.
package b.b.a.k;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.I18NBundleLoader;
import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.function.Function;

@SuppressWarnings({"unchecked", "rawtypes"})
public class e_2 extends AssetManager {

    /** The real loaders, plus loaders that make Texture, ShaderProgram, Music, Sound, I18NBundle and BitmapFont as stand-ins. */
    public e_2() {
        FileHandleResolver resolver = new InternalFileHandleResolver();
        setLoader((Class) b.b.a.o.i.class, (AssetLoader) new TextureMaker(resolver));
        setLoader((Class) b.b.a.o.q.o.class, (AssetLoader) new b.b.a.k.g.k(resolver));
        setLoader(b.b.a.l.a_2.class, new Converting<>(new MusicLoader(resolver),
                music -> music instanceof b.b.a.l.a_2 ? (b.b.a.l.a_2) music : new MusicOf((Music) music)));
        setLoader(b.b.a.l.b_2.class, new Converting<>(new SoundLoader(resolver),
                sound -> sound instanceof b.b.a.l.b_2 ? (b.b.a.l.b_2) sound : new SoundOf((Sound) sound)));
        setLoader(b.b.a.u.k.class, new Converting<>(new I18NBundleLoader(resolver), bundle -> new b.b.a.u.k((I18NBundle) bundle)));
        setLoader(b.b.a.o.o.b_2.class, new Converting<>(new BitmapFontLoader(resolver), b.b.a.k.e_2::font));
    }

    /** setLoader(Class, AssetLoader). */
    public <T, P extends AssetLoaderParameters<T>> void a(Class<T> type, AssetLoader<T, P> loader) {
        setLoader(type, loader);
    }

    /** setLoader(Class, String, AssetLoader); a BitmapFont loader given for b.b.a.o.o.b_2 is made to hand out b_2. */
    public <T> void a(Class<T> type, String suffix, AssetLoader<? super T, ?> loader) {
        if (type == b.b.a.o.o.b_2.class) {
            loader = new Converting<>((AsynchronousAssetLoader) loader, b.b.a.k.e_2::font);
        }
        setLoader(type, suffix, (AssetLoader) loader);
    }

    /** get(String, Class). */
    public <T> T a(String fileName, Class<T> type) {
        return get(fileName, type);
    }

    /** get(AssetDescriptor). */
    public <T> T b(AssetDescriptor<T> descriptor) {
        return get(descriptor);
    }

    /** load(AssetDescriptor). */
    public void c(AssetDescriptor descriptor) {
        load(descriptor);
    }

    /** finishLoading(). */
    public void m() {
        finishLoading();
    }

    /** getProgress(). */
    public float n() {
        return getProgress();
    }

    /** update(). */
    public boolean p() {
        return update();
    }

    private static b.b.a.o.o.b_2 font(Object font) {
        return font instanceof b.b.a.o.o.b_2 ? (b.b.a.o.o.b_2) font : new b.b.a.o.o.b_2((BitmapFont) font);
    }

    /** Runs a real asynchronous loader and converts what it makes. */
    private static final class Converting<T> extends AsynchronousAssetLoader<T, AssetLoaderParameters<T>> {
        private final AsynchronousAssetLoader real;
        private final Function<Object, T> convert;

        Converting(AsynchronousAssetLoader real, Function<Object, T> convert) {
            super(null);
            this.real = real;
            this.convert = convert;
        }

        @Override
        public FileHandle resolve(String fileName) {
            return real.resolve(fileName);
        }

        @Override
        public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<T> parameter) {
            return real.getDependencies(fileName, file, parameter);
        }

        @Override
        public void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<T> parameter) {
            real.loadAsync(manager, fileName, file, parameter);
        }

        @Override
        public T loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<T> parameter) {
            return convert.apply(real.loadSync(manager, fileName, file, parameter));
        }

        @Override
        public void unloadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<T> parameter) {
            real.unloadAsync(manager, fileName, file, parameter);
        }
    }

    /** TextureLoader's work, ending in a b.b.a.o.i. */
    private static final class TextureMaker extends AsynchronousAssetLoader<Texture, TextureLoader.TextureParameter> {
        private TextureData data;

        TextureMaker(FileHandleResolver resolver) {
            super(resolver);
        }

        @Override
        public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
            return null;
        }

        @Override
        public void loadAsync(AssetManager manager, String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
            data = TextureData.Factory.loadFromFile(file, parameter == null ? null : parameter.format,
                    parameter != null && parameter.genMipMaps);
            if (!data.isPrepared()) data.prepare();
        }

        @Override
        public Texture loadSync(AssetManager manager, String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
            b.b.a.o.i texture = new b.b.a.o.i(data);
            data = null;
            if (parameter != null) {
                texture.setFilter(parameter.minFilter, parameter.magFilter);
                texture.setWrap(parameter.wrapU, parameter.wrapV);
            }
            return texture;
        }
    }

    /** A b.b.a.l.a_2 over a Music made by the audio backend. */
    private static final class MusicOf implements b.b.a.l.a_2 {
        private final Music real;

        MusicOf(Music real) {
            this.real = real;
        }

        @Override public void play() { real.play(); }
        @Override public void pause() { real.pause(); }
        @Override public void stop() { real.stop(); }
        @Override public boolean isPlaying() { return real.isPlaying(); }
        @Override public void setLooping(boolean isLooping) { real.setLooping(isLooping); }
        @Override public boolean isLooping() { return real.isLooping(); }
        @Override public void setVolume(float volume) { real.setVolume(volume); }
        @Override public float getVolume() { return real.getVolume(); }
        @Override public void setPan(float pan, float volume) { real.setPan(pan, volume); }
        @Override public void setPosition(float position) { real.setPosition(position); }
        @Override public float getPosition() { return real.getPosition(); }
        @Override public void dispose() { real.dispose(); }
        @Override public void setOnCompletionListener(OnCompletionListener listener) { real.setOnCompletionListener(listener); }
    }

    /** A b.b.a.l.b_2 over a Sound made by the audio backend. */
    private static final class SoundOf implements b.b.a.l.b_2 {
        private final Sound real;

        SoundOf(Sound real) {
            this.real = real;
        }

        @Override public long play() { return real.play(); }
        @Override public long play(float volume) { return real.play(volume); }
        @Override public long play(float volume, float pitch, float pan) { return real.play(volume, pitch, pan); }
        @Override public long loop() { return real.loop(); }
        @Override public long loop(float volume) { return real.loop(volume); }
        @Override public long loop(float volume, float pitch, float pan) { return real.loop(volume, pitch, pan); }
        @Override public void stop() { real.stop(); }
        @Override public void pause() { real.pause(); }
        @Override public void resume() { real.resume(); }
        @Override public void dispose() { real.dispose(); }
        @Override public void stop(long soundId) { real.stop(soundId); }
        @Override public void pause(long soundId) { real.pause(soundId); }
        @Override public void resume(long soundId) { real.resume(soundId); }
        @Override public void setLooping(long soundId, boolean looping) { real.setLooping(soundId, looping); }
        @Override public void setPitch(long soundId, float pitch) { real.setPitch(soundId, pitch); }
        @Override public void setVolume(long soundId, float volume) { real.setVolume(soundId, volume); }
        @Override public void setPan(long soundId, float pan, float volume) { real.setPan(soundId, pan, volume); }
    }
}
