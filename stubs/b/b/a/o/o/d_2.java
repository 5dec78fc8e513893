// Stand-in for libGDX's GlyphLayout under its obfuscated name: a laid-out text with its size at hand.
package b.b.a.o.o;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

public class d_2 extends GlyphLayout {
    /** width, as laid out by the constructor. */
    public final float b_4;
    /** height, as laid out by the constructor. */
    public final float c;

    public d_2(BitmapFont font, CharSequence text) {
        super(font, text);
        b_4 = width;
        c = height;
    }
}
