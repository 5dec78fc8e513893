/*
 * Holds the six table pockets, the sounds and settings for sinking balls, and the static Box2D
 * bodies of the pocket rims. createRim() lays a chain fixture along an arc around a pocket and
 * tags it with that Pocket, which BallContactListener reads to pick the rim sound. dispose() frees
 * each shape in bodies and destroys the body paired with it, so world must be set before it runs.
 */
package app.ball;

import app.assets.Assets;
import app.assets.Settings;
import app.core.Game;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;
import java.util.Map;

public class PocketTable implements Disposable, BatchRenderable {
    public BallParams metrics;
    public World world;
    public GameState gameScreen;
    /** The round's state, whose pocketed balls a sinking ball sounds against. */
    public GameState gameState;

    /**
     * Pairs each shape with the body that holds it, so dispose() can free both.
     */
    public Map<Shape, Body> bodies = new HashMap<Shape, Body>();

    public Sound pocketGridSound;
    public Sound ballHitSound;
    public boolean soundOn;
    public float volume;

    /**
     * The six slots start null until they are assigned.
     */
    public Pocket[] pockets = new Pocket[6];
    public Vector2 tmpVector = new Vector2();
    public Vector3 tmpVector3 = new Vector3();
    /** Scratch: a pocket centre less a ball's position. */
    public final Vector2 distance = new Vector2();
    /** Scratch: the pull of a pocket on a ball, its z the depth. */
    public final Vector3 force = new Vector3();

    public PocketTable(Game context) {
        Assets assets = context.assets;
        pocketGridSound = assets.assetManager.get(Assets.ballPocketGridSound);
        ballHitSound = assets.assetManager.get(Assets.ballsCollisionSound);

        Settings settings = context.settings;
        soundOn = settings.isSoundEnabled();
        volume = settings.getSound();
    }

    public final BodyDef createStaticBodyDef() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        return bodyDef;
    }

    @Override
    public void dispose() {
        for (Shape shape : bodies.keySet()) {
            if (shape != null) {
                shape.dispose();
            }
        }
        for (Body body : bodies.values()) {
            world.destroyBody(body);
        }
    }

    /**
     * Vertices step from angleStart by (angleEnd - angleStart) / vertexCount degrees, so the last
     * one stops one step short of angleEnd. For example, 0 to 90 with 4 vertices gives 0, 22.5, 45
     * and 67.5 degrees. center and radius are in pixels, and dividing by 100 gives world units.
     */
    public final Shape createRim(Body body, Pocket center, float radius, float angleStart, float angleEnd, int vertexCount) {
        Vector2[] pointsArray = new Vector2[vertexCount];
        float angleStep = (angleEnd - angleStart) / vertexCount;
        int i = 0;
        while (i < vertexCount) {
            pointsArray[i] = new Vector2(((float) Math.cos(angleStart * Math.PI / 180) * radius + center.x) / 100,
            ((float) Math.sin(angleStart * Math.PI / 180) * radius + center.y) / 100);
            angleStart += angleStep;
            i++;
        }

        ChainShape chainShape = new ChainShape();
        final float[] worldVertices = new float[vertexCount * 2];
        i = 0;
        int index = 0;
        while (i < worldVertices.length) {
            worldVertices[i] = pointsArray[index].x;
            worldVertices[i + 1] = pointsArray[index].y;
            i += 2;
            index++;
        }
        // The chain is open, not a loop, so balls meet only the arc itself.
        chainShape.createChain(
            worldVertices, 0, worldVertices.length);

        FixtureDef chainFixture = new FixtureDef();
        chainFixture.shape = chainShape;
        // With zero restitution a ball striking the rim does not bounce back off it.
        chainFixture.restitution = 0.0f;
        chainFixture.friction = 1.0f;
        chainFixture.density = 0.2f;
        Fixture fixture = body.createFixture(chainFixture);

        // The Pocket stored as user data lets contact handling tell rim contacts apart from
        // cushions, which carry no user data.
        fixture.setUserData(center);
        return chainShape;
    }

    public final float getPocketRadius() {
        // 40 pixels at scale 1. A 1920-pixel long side gives about 64.2.
        return 40.0f * metrics.scale;
    }

    @Override
    public void render(Batch batch) { }
}
