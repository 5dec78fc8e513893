// Stand-in for libGDX's SpriteDrawable under its obfuscated name: a drawable of a sprite.
package b.b.a.t.a.k;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class m extends SpriteDrawable {

    public m(Sprite sprite) {
        super(sprite);
    }
}
