// Stand-in for libGDX's TextureAtlas under its obfuscated name: the real atlas, looked up by region name.
package b.b.a.o.o;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class n extends TextureAtlas {

    public n(FileHandle packFile) {
        super(packFile);
    }

    /** findRegion(String). */
    public AtlasRegion a(String name) {
        return findRegion(name);
    }

    /** findRegion(String), the name some callers use. */
    public AtlasRegion get(String name) {
        return findRegion(name);
    }
}
