/*
 * A scene2d Skin whose JSON loader turns FreeTypeFontGenerator entries into bitmap fonts. Each
 * entry names a .ttf file beside the skin file, plus font parameters. The font is generated and
 * added to the skin under the entry's name, and the constructor loads the skin file through this
 * loader.
 */
package app.assets;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import app.core.Game;

import app.shared.AppHolder;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public final class UiSkin extends Skin {
    public final Game game;

    @Override
    public Json getJsonLoader(final FileHandle skinFile) {

        Json json = super.getJsonLoader(skinFile);
        json.setSerializer(FreeTypeFontGenerator.class, new Json.ReadOnlySerializer() {
            @Override
            public Object read(Json json, JsonValue jsonData, Class type) {
                // The font key names the .ttf file. It is removed, as are hinting and the filters
                // below, so that only parameter keys remain when the rest is read into
                // FreeTypeFontParameter.
                String fontFileName = json.readValue("font", String.class, jsonData);
                jsonData.remove("font");

                // Absent keys fall back to AutoMedium hinting and Nearest filters; a name that is
                // not an enum constant makes valueOf throw IllegalArgumentException.
                FreeTypeFontGenerator.Hinting hinting = FreeTypeFontGenerator.Hinting.valueOf(json.readValue("hinting", String.class, "AutoMedium", jsonData));
                jsonData.remove("hinting");

                Texture.TextureFilter minFilter = Texture.TextureFilter.valueOf(json.readValue("minFilter", String.class, "Nearest", jsonData));
                jsonData.remove("minFilter");

                Texture.TextureFilter magFilter = Texture.TextureFilter.valueOf(json.readValue("magFilter", String.class, "Nearest", jsonData));
                jsonData.remove("magFilter");

                FreeTypeFontGenerator.FreeTypeFontParameter parameter = json.readValue(FreeTypeFontGenerator.FreeTypeFontParameter.class, jsonData);
                parameter.hinting = hinting;
                parameter.minFilter = minFilter;
                parameter.magFilter = magFilter;
                // The character set always comes from AppHolder, overriding any characters key in
                // the JSON. Border style, mono and kerning are fixed the same way.
                parameter.characters = AppHolder.getFontCharacters();
                parameter.borderStraight = true;
                parameter.mono = false;
                parameter.kerning = false;

                // The font path is resolved beside the skin file: for skin/ui.json and font x.ttf,
                // it opens skin/x.ttf.
                FreeTypeFontGenerator generator = new FreeTypeFontGenerator(skinFile.parent().child(fontFileName));
                com.badlogic.gdx.graphics.g2d.BitmapFont font = generator.generateFont(parameter);
                UiSkin.this.add(jsonData.name, font);
                // An incremental font makes its glyphs from the generator later on, so the skin
                // keeps the generator and disposes it with itself.
                if (!parameter.incremental) {
                    generator.dispose();
                    return null;
                } else {
                    return generator;
                }
            }
        });
        return json;
    }

    /**
     * super loads the skin file during construction and calls getJsonLoader, so game is still null
     * while the fonts are built.
     */
    public UiSkin(FileHandle fileHandle, TextureAtlas atlas, Game game) {
        super(fileHandle, atlas);
        this.game = game;
    }
}
