// Stand-in for libGDX's AssetDescriptor under its obfuscated name: the real descriptor.
package b.b.a.k;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;

public class a_2<T> extends AssetDescriptor<T> {

    public a_2(String fileName, Class<T> type) {
        super(fileName, type);
    }

    /** Takes parameters of a supertype too (a ShaderProgram loader's for a ShaderProgram subclass). */
    @SuppressWarnings("unchecked")
    public a_2(String fileName, Class<T> type, AssetLoaderParameters<? super T> params) {
        super(fileName, type, (AssetLoaderParameters<T>) params);
    }
}
