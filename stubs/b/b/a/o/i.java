// Stand-in for libGDX's Texture under its obfuscated name: the real texture; AssetManager b.b.a.k.e_2 makes it.
package b.b.a.o;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

public class i extends Texture {

    public i(TextureData data) {
        super(data);
    }

    /** getHeight(). */
    public int m() {
        return getHeight();
    }

    /** getWidth(). */
    public int n() {
        return getWidth();
    }

    /** Texture.TextureFilter: the constants the project names. */
    public static final class a_2 {
        public static final TextureFilter Linear = TextureFilter.Linear;

        private a_2() {
        }
    }
}
