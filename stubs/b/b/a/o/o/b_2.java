// Stand-in for libGDX's BitmapFont under its obfuscated name: the real font, with its data and cache at hand.
package b.b.a.o.o;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

public class b_2 extends BitmapFont {
    /** getData() (final in the font). */
    public final BitmapFontData a_5 = getData();
    /** getCache() (final in the font). */
    public final Cache c = (Cache) getCache();

    /** The default 15 pt Liberation Sans font. */
    public b_2() {
    }

    /** The same glyphs and pages as a font made elsewhere (a loader or a FreeType generator). */
    public b_2(BitmapFont font) {
        super(font.getData(), font.getRegions(), font.usesIntegerPositions());
        setOwnsTexture(font.ownsTexture());
    }

    @Override
    public BitmapFontCache newFontCache() {
        return new Cache(this, usesIntegerPositions());
    }

    /** BitmapFontCache, with the members the project calls. */
    public static class Cache extends BitmapFontCache {

        public Cache(BitmapFont font, boolean integer) {
            super(font, integer);
        }

        /** clear(). */
        public void a() {
            clear();
        }

        /** addText(GlyphLayout, float, float). */
        public void a(GlyphLayout layout, float x, float y) {
            addText(layout, x, y);
        }

        /** draw(Batch). */
        public void a(Batch batch) {
            draw(batch);
        }
    }
}
