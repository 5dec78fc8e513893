package app.assets;

import b.b.a.o.i;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * text doubles as the glyph set, so only its characters can be drawn with the result. fontSize
 * becomes size.
 */
public final class FontParams extends FreeTypeFontGenerator.FreeTypeFontParameter {
    public final String text;
    public final int fontSize;

    public FontParams(String text, int fontSize) {
        this.text = text;
        this.fontSize = fontSize;
        minFilter = magFilter = i.a_2.Linear;
        color = Color.WHITE;
        characters = text;
        size = fontSize;
    }
}
