package app.ball;

import app.assets.Assets;
import app.assets.Settings;
import app.core.Game;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Picks the table textures from a table number and frees its physics bodies on dispose.
 */
public class TableBuilder implements Disposable, BatchRenderable {

    public Settings settings;
    public float edgeY;
    public float height;
    public float edgeX;
    public float width;
    public float originX;
    public float offset;

    public float scale = 1.0f;
    public int tableIndex;

    public World world;
    public Assets assets;
    public Texture bottomTexture;
    public Texture topTexture;
    public Sprite tableSprite;
    public Sprite frameSprite;

    public final Map<Shape, Body> bodies = new HashMap<Shape, Body>();
    public final List<Vector2[]> cushionLines = new LinkedList<Vector2[]>();

    /** Where the table starts on the screen, in pixels. */
    public float offsetX;
    public float offsetY;
    /** The factor that makes the table texture fill the table height. */
    public float textureScale;
    /** A ball's radius and diameter in world units. */
    public float ballRadius;
    public float ballDiameter;

    public TableBuilder(Game game) {
        settings = game.settings;
        assets = game.assets;

        int tableNum;
        // 300 values split into 0, 1 and 2, each with equal chance.
        if (settings.isRandomTablesEnabled())
            tableNum = new Random().nextInt(300) / 100;
        else
            tableNum = settings.getTableNum();

        tableIndex = tableNum;

        int maxTableIndex = 2;
        // Stored numbers above 2 use the case 2 textures.
        tableIndex = Math.min(tableIndex, maxTableIndex);

        switch (tableIndex) {
            case 0:
                bottomTexture = assets.get(Assets.blueBottom);
                topTexture = assets.get(Assets.blueTop);
                break;
            case 1:
                bottomTexture = assets.get(Assets.greenBottom);
                topTexture = assets.get(Assets.greenTop);
                break;
            case 2:
                bottomTexture = assets.get(Assets.redBottom);
                topTexture = assets.get(Assets.redTop);
                break;
        }

        tableSprite = new Sprite(bottomTexture);
        tableSprite.setOrigin(0,0);

        frameSprite = new Sprite(topTexture);
        frameSprite.setOrigin(0,0);
    }

    public final BodyDef createStaticBodyDef() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        return bodyDef;
    }

    /**
     * world must be set before dispose. Shapes are released first, then their bodies destroyed.
     */
    @Override
    public void dispose() {
        for (Shape shape : bodies.keySet()) {
            shape.dispose();
        }
        for (Body body : bodies.values()) {
            world.destroyBody(body);
        }
    }

    @Override
    public void render(Batch batch) {

    }

    /**
     * Based on a 200 x 321 size: at scale 1 this is 100 and 160.5.
     */
    public float getHalfWidth() {
        return (scale * 200) / 2;
    }

    public float getHalfHeight() {
        return (scale * 321) / 2;
    }

    /**
     * The cushions' width in pixels: 2/15 of the table width. Cushion edges lie one pocket size on
     * either side of the table border, and pocket centres half a pocket size inside it.
     */
    public float getPocketSize() {
        return width * 2 / 15;
    }

    /**
     * The side cushions end half of this past one pocket size from a corner, so that they leave a
     * corner pocket the same 1.32 pocket sizes as the long cushions do.
     */
    public float getSideLength() {
        return getPocketSize() * 0.64f;
    }
}
