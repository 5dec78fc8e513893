// Stand-in for libGDX's TextureRegion under its obfuscated name: the real region.
package b.b.a.o.o;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class o extends TextureRegion {

    public o(Texture texture) {
        super(texture);
    }
}
