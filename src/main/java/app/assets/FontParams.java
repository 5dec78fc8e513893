/*
 * FreeType parameters built from a piece of text and a pixel size: the text doubles as the glyph
 * set, and the output is white and linear-filtered.
 */
package app.assets;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public final class FontParams extends FreeTypeFontGenerator.FreeTypeFontParameter {
    public final String text;
    public final int fontSize;

    public FontParams(String text, int fontSize) {
        this.text = text;
        this.fontSize = fontSize;
        minFilter = magFilter = Texture.TextureFilter.Linear;
        color = Color.WHITE;
        characters = text;
        size = fontSize;
    }
}
