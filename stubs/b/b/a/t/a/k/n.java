// Stand-in for libGDX's TextureRegionDrawable under its obfuscated name: a drawable of a region.
package b.b.a.t.a.k;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class n extends TextureRegionDrawable {

    public n(TextureRegion region) {
        super(region);
    }
}
