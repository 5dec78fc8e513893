/*
 * Ball ties one Box2D circle body to a sprite drawn as a lit, rolling sphere, with physics
 * positions in units of 100 pixels. The constructor picks the textures and checks the sphere
 * shader. init then builds the body, fixture and sprites, and it must run before update, render or
 * drawAt, which read body, params and the sprites. Each update copies the body's position and
 * angle into ballPos and the three axis vectors, clamps slow or fast motion and recomputes the
 * light values. render sends these values to the shader, drawAt places the shadow from them, and
 * dispose destroys the body in the world kept by init.
 */
package app.ball;

import app.assets.Assets;
import app.core.Game;
import app.game.table.Effects;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Disposable;

import java.util.Objects;

public class Ball implements Disposable, Renderable {
    public Texture shadowTexture;
    public Texture ringTexture = null;
    public Sprite ringSprite = null;
    public boolean isCueBall = false;
    public float diameter = 0f;

    /**
     * Position in physics units: x and y follow the body, while z holds the radius in pixels, set
     * by init.
     */
    public Vector3 ballPos = new Vector3();
    /**
     * These three vectors are the sphere's current orientation; update turns them as the body
     * moves, and render sends them to the shader as a_axisX, a_axisY and a_axisZ.
     */
    public Vector3 axisZ = new Vector3(0,0,1);
    public Vector3 axisY = new Vector3(0,1,0);
    public Vector3 axisX = new Vector3(1,0,0);

    /**
     * Fixed rotation axes for building rotationMatrix; unlike axisX, axisY and axisZ they never
     * change.
     */
    public final Vector3 unitX = new Vector3(1,0,0);
    public final Vector3 unitY = new Vector3(0,1,0);
    public final Vector3 unitZ = new Vector3(0,0,1);

    public Texture ballTexture;

    public ShaderProgram previousShader;
    public ShaderProgram ballShader;

    public float lightX, lightY;
    public float spot1Intensity, spot2Intensity, spot3Intensity;
    public Vector2 lightDir = new Vector2();
    public float halfWidth, halfHeight;
    public float maxDistSq;

    public Body body;
    public Vector2 velocity;
    public Fixture fixture;
    public Shape shape;
    public BallParams params;
    public Pocket extraHandle = null;
    /** The pocket whose radius the ball is inside, or null. */
    public Pocket pocket = null;
    /** The cue ball's ring pulses while the balls rest: its alpha, and +1 or -1 for its direction. */
    public boolean ringPulsing;
    public float ringAlpha = 0f;
    public float ringDirection = 1f;
    /** A pocketed ball that has not come back to the table gets no shot. */
    public boolean pocketed;
    public boolean returnedToTable;
    public int level;
    public float lastAngle;
    public boolean hidden=false;
    public Matrix4 rotationMatrix;

    public World world;
    public Sprite ballSprite;
    public Sprite shadowSprite;
    public float shadowOffset = 0f;
    public float shadowScale = 1f;
    public float shadowDiameter=0f;
    public Vector2 shadowDir = new Vector2();
    public float shadowFactor;
    public float shadowSize;

    public boolean ready;
    /**
     * level picks the texture from ball0 to ball15, and a level of 0 marks the cue ball, which
     * also loads the ring texture. Throws if the sphere shader failed to compile or game.handler
     * is null.
     */
    public Ball(Game game, int level) {
        super();
        this.level = level;
        shadowTexture = game.assets.get(Assets.shadow);

        // Clamping keeps the level in 0..15, so the switch below always assigns ballTexture. For
        // example, 20 becomes 15 and -3 becomes 0.
        if (this.level > 15) this.level = 15;
        else if (this.level < 0) this.level = 0;


        switch (this.level) {
            case 0: ballTexture = game.assets.get(Assets.ball0); break;
            case 1: ballTexture = game.assets.get(Assets.ball1); break;
            case 2: ballTexture = game.assets.get(Assets.ball2); break;
            case 3: ballTexture = game.assets.get(Assets.ball3);break;
            case 4: ballTexture = game.assets.get(Assets.ball4);break;
            case 5: ballTexture = game.assets.get(Assets.ball5);break;
            case 6: ballTexture = game.assets.get(Assets.ball6);break;
            case 7: ballTexture = game.assets.get(Assets.ball7);break;
            case 8: ballTexture = game.assets.get(Assets.ball8);break;
            case 9: ballTexture = game.assets.get(Assets.ball9);break;
            case 10: ballTexture = game.assets.get(Assets.ball10);break;
            case 11: ballTexture = game.assets.get(Assets.ball11);break;
            case 12: ballTexture = game.assets.get(Assets.ball12);break;
            case 13: ballTexture = game.assets.get(Assets.ball13);break;
            case 14: ballTexture = game.assets.get(Assets.ball14);break;
            case 15: ballTexture = game.assets.get(Assets.ball15);break;
            default:break;
        }

        if (level==0) {
            isCueBall=true;
            ringTexture = game.assets.get(Assets.ring);
        }

        ShaderProgram.pedantic=false;
        ballShader = game.assets.get(Assets.sphereShader);
        if (!ballShader.isCompiled()) {
            System.err.println(ballShader.getLog());
            throw new RuntimeException("Shader is not compiled");
        }

        if (game.handler == null) {
            throw new NullPointerException();
        }
        // ready is set only after every check above passes; init builds ringSprite only when it
        // is true.
        ready = true;

    }

    @Override
    public void render(SpriteBatch sbatch) {
        // ballPos is in physics units, so it is scaled by 100 and the sprite is centred on it. At
        // ballPos (2, 1.5) with a 53-pixel sprite, the corner lands at (173.5, 123.5).
        ballSprite.setPosition(ballPos.x * 100 - ballSprite.getWidth()/2,
        ballPos.y * 100 - ballSprite.getHeight()/2);
        // The batch's shader is swapped only for this sprite and swapped back afterward; getShader
        // gives the batch's own shader when no custom one is set. The ball shader is bound first,
        // so the uniforms below go to it.
        previousShader = sbatch.getShader();
        sbatch.setShader(ballShader);
        ballShader.setUniformf("a_ballPos", ballPos.x, ballPos.y, ballPos.z, 0f);
        ballShader.setUniformf("a_axisX", axisX.x, axisX.y, axisX.z, 0f);
        ballShader.setUniformf("a_axisY", axisY.x, axisY.y, axisY.z, 0f);
        ballShader.setUniformf("a_axisZ", axisZ.x, axisZ.y, axisZ.z, 0f);
        ballShader.setUniformf("a_lightDir", lightX, lightY, 0f, 0f);
        ballShader.setUniformf("a_spot1", spot1Intensity, spot1Intensity, spot1Intensity, 0f);
        ballShader.setUniformf("a_spot2", spot2Intensity, spot2Intensity, spot2Intensity, 0f);
        ballShader.setUniformf("a_spot3", spot3Intensity, spot3Intensity, spot3Intensity, 0f);
        ballSprite.draw(sbatch);
        sbatch.setShader(previousShader);
    }

    /**
     * init calls this with force true; otherwise a sleeping body leaves every field unchanged.
     */
    public void update(boolean force) {
        // skip when not forced and the body is asleep
        if(!force && !body.isAwake()) return;

        // update rotation matrix
        float newAngle=body.getAngle();
        float rot = newAngle - lastAngle;
        // Distance the centre moved since the last update, in pixels, measured against the ballPos
        // still held from that update.
        float moveX = (body.getPosition().x-ballPos.x)*100f;
        float moveY = (body.getPosition().y-ballPos.y)*100f;
        // A new matrix each call holds only this step's turn, which is applied on top of the axes
        // built up so far.
        rotationMatrix = new Matrix4();
        rotationMatrix.rotateRad(unitZ, rot);
        // A ball rolling without slipping turns by distance over radius: a 10-pixel move with a
        // 53-pixel diameter turns it 10 / 26.5 ≈ 0.38 rad. Movement in y turns it about X,
        // movement in x turns it about Y, and the body's own spin turns it about Z.
        rotationMatrix.rotateRad(unitX, moveY / (diameter/2f));
        rotationMatrix.rotateRad(unitY, moveX / (diameter/2f));

        axisX.mul(rotationMatrix);
        axisZ.mul(rotationMatrix);
        // axisY is rebuilt as axisZ × axisX rather than rotated, so it stays perpendicular to the
        // other two.
        axisY = new Vector3(axisZ);
        axisY.crs(axisX);

        // ballPos must only advance here, after moveX and moveY have used the old position.
        ballPos.x=body.getPosition().x;
        ballPos.y=body.getPosition().y;
        lastAngle=body.getAngle();

        // Both map the ball's pixel position on the table to -0.5..0.5, with 0 at the centre. x is
        // negated, so the left edge gives 0.5 and the right edge -0.5.
        lightX = -((ballPos.x * 100f - params.tableX)/(params.tableWidth)-0.5f);
        lightY = ((ballPos.y * 100f - params.tableY) / (params.tableHeight)-0.5f);

        // Any nonzero change smaller than 0.005 either way zeroes the angular
        // velocity.
        if (rot != 0.0f && Math.abs(rot) < 0.005f) body.setAngularVelocity(0f);

        // velocity keeps the speed from before the clamps below, so after a clamp it differs from
        // the body's.
        velocity=new Vector2(body.getLinearVelocity());
        float lv = velocity.len();
        // Speeds under 0.1 are cut to zero, the same bound isStopped uses, so a creeping ball
        // comes to rest.
        if (lv != 0 && lv < 0.1f) body.setLinearVelocity(0f, 0f);

        // Above 50, the velocity is scaled down to exactly 50 in the same direction: (60, 80),
        // length 100, becomes (30, 40).
        if (lv > 50f) {
            float factor = 50f / lv;
            body.setLinearVelocity(velocity.x * factor, velocity.y * factor);
        }

        // Each spot's intensity falls with the distance from the light position to a light at y =
        // 0.4, 0 and -0.4 in turn. The formula max(0.3, 1 - distance) × 2.5 runs from 0.75 to 2.5;
        // at the table centre spot2 gets 2.5, and spot1 and spot3 get 1.5.
        lightDir.x = lightX;
        lightDir.y = lightY - 0.4f;
        spot1Intensity = (Math.max(0.3f, 1f - lightDir.len())*10f)*0.25f;

        lightDir.x = lightX;
        lightDir.y = lightY;
        spot2Intensity = (Math.max(0.3f, 1f - lightDir.len())*10f)*0.25f;

        lightDir.x = lightX;
        lightDir.y = lightY + 0.4f;
        spot3Intensity = (Math.max(0.3f, 1f - lightDir.len())*10f)*0.25f;
    }


    @Override
    public void dispose() {
        world.destroyBody(body);
        shape.dispose();
    }

    /**
     * Radius in physics units. At scale 1 it is 0.265, which times 100 and doubled gives the
     * 53-pixel diameter that init sets.
     */
    public static float radiusOf(BallParams params) {
        return params.scale * 0.265f;
    }

    public void init(World world, BallParams params, float x, float y) {
        this.world = world;
        this.params = params;

        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.DynamicBody;
        def.angularDamping = 0.8f;
        def.linearDamping = params.damping * 1.2f;
        // bullet turns on Box2D's continuous collision against other moving bodies, so fast balls
        // do not pass through each other.
        def.bullet = true;

        Effects.pulse(def.linearDamping);

        // convert pixels to physics units
        def.position.x = x / 100f;
        def.position.y = y / 100f;
        body = world.createBody(def);

        Shape shape = new CircleShape();
        shape.setRadius(radiusOf(this.params));

        getVolume();

        FixtureDef fdef = new FixtureDef();
        fdef.shape = shape;
        fdef.density = 1f;
        fdef.friction = 1f;
        // Restitution 1 keeps the full speed along the contact normal in a collision; slowing
        // comes from the damping set above.
        fdef.restitution = 1f;
        fixture = body.createFixture(fdef);
        // The fixture carries the Ball itself, so a contact's fixture leads back to its Ball; the
        // body holds only a fixed string.
        fixture.setUserData(this);
        this.shape = shape;

        body.setUserData("ballTexture");
        // The body starts asleep, so unforced updates skip it until a contact or impulse wakes it.
        body.setAwake(false);
        body.setSleepingAllowed(true);


        shadowDiameter = diameter = (params.scale * 53f);
        // The offsets below place ballPos behind the body, so the forced update at the end sees a
        // move of π·d/2 pixels in x and π·d/8 in y. That turns the sphere by π about Y and π/4
        // about X as its starting pose; for d = 53 the moves are about 83.3 and 20.8 pixels.
        float angle = ((diameter / 8f)*MathUtils.PI)/100f;

        ballPos.x = body.getPosition().x - 4f*angle;
        ballPos.y = body.getPosition().y - angle;
        // z is the radius in pixels, although x and y are in physics units.
        ballPos.z = diameter/2f;

        lastAngle = 0f;

        ballSprite = new Sprite(ballTexture);
        ballSprite.translate(x - ballSprite.getX(), y - ballSprite.getY());
        ballSprite.setSize(diameter, diameter);
        ballSprite.setOrigin(diameter/2f, diameter/2f);
        shadowSprite = new Sprite(shadowTexture);
        shadowSprite.setSize(shadowDiameter, shadowDiameter);
        shadowSprite.setOrigin(shadowDiameter/2f, shadowDiameter/2f);
        float shadowRadius = radiusOf(params) * 100f;
        shadowSize = 4f * shadowRadius;
        float lightHeight = 25f * shadowRadius;
        // With a light 25 radii high, the factor is -25r / (r - 25r) = 25/24 ≈ 1.042 for every
        // radius; drawAt uses it to push the shadow outward.
        shadowFactor = -lightHeight / (shadowRadius - lightHeight);
        halfWidth = params.screenWidth/2f;
        halfHeight = params.screenHeight/2f;
        // This is the squared half-diagonal of the table; drawAt divides by it.
        maxDistSq=(float)(Math.pow(params.tableHeight/2f, 2) + Math.pow(params.tableWidth/2f, 2));


        // ringSprite is built only for a cue ball; for any other ball it stays null.
        if (isCueBall && ready) {
            ringSprite = new Sprite(ringTexture);
            ringSprite.translate(x - ringSprite.getX(), y - ringSprite.getY());
            // ringTexture is scaled by the factor that maps ballTexture.getHeight() onto the
            // diameter.
            float ratio = diameter / (float)ballTexture.getHeight();
            ringSprite.setSize(ringTexture.getWidth()*ratio, ringTexture.getHeight()*ratio);
            ringSprite.setOrigin(ringSprite.getWidth()/2f, ringSprite.getHeight()/2f);
            ringSprite.setAlpha(0f);
        }

        // This forced update applies the starting turn set up above and moves ballPos onto the
        // body.
        update(true);
    }



    /**
     * The shadow is placed as if cast by a light above (centerX, centerY), in pixels.
     */
    public final void drawAt(com.badlogic.gdx.graphics.g2d.Batch sbatch, float centerX, float centerY) {
        float ballX = ballPos.x * 100f;
        float ballY = ballPos.y * 100f;

        // The shadow centre sits 25/24 as far from the light centre as the ball does: a ball 240
        // pixels right of it gets its shadow 250 pixels right, 10 pixels further out.
        float virtX = shadowFactor * (ballX - centerX) + centerX;
        float virtY = shadowFactor * (ballY - centerY) + centerY;

        float distSq = (float)(Math.pow(ballX - centerX, 2) + Math.pow(ballY - centerY, 2));
        // distSq / maxDistSq is 0 under the light and 1 at a table-corner distance when the light
        // is at the table's centre. Alpha therefore runs from 1/2.8 ≈ 0.36 down to 0.
        float shadowStrength = 1f - distSq / maxDistSq;
        shadowSprite.setAlpha(shadowStrength / 2.8f);

        shadowDir.x = ballX - virtX;
        shadowDir.y = ballY - virtY;

        // Angle of the line from the shadow to the ball, folded into 0..360 degrees, so the
        // shadow's x axis points along that line.
        float ang = (float)Math.atan2(ballY - virtY, ballX - virtX) * MathUtils.radiansToDegrees;
        if (ang < 0) ang += 360f;

        shadowSprite.setRotation(ang);
        // The shadow stretches along that line by up to half its width: scale 1.5 at the corner
        // distance, 1 directly under the light.
        shadowSprite.setScale(1f + (distSq / maxDistSq) / 2f, 1f);
        // The sprite's origin is its centre, so rotation and scale leave it centred on (virtX,
        // virtY).
        shadowSprite.setPosition(virtX - shadowDiameter/2f, virtY - shadowDiameter/2f);
        shadowSprite.draw(sbatch);
    }



    /**
     * Balls are equal when they share a level and an exact position. Both this and hashCode read
     * ballPos, which update changes, so both change as the ball moves.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Ball.class != o.getClass()) return false;
        Ball ball = (Ball) o;
        return level == ball.level &&
                Objects.equals(ballPos, ball.ballPos);
    }

    @Override
    public int hashCode() {
        return Objects.hash(level, ballPos);
    }

    /**
     * Only linear speed is tested, so a ball spinning in place counts as stopped.
     */
    public boolean isStopped() {
        return body.getLinearVelocity().len() < 0.1f;
    }

    /**
     * Sphere volume (4/3)π r³ in physics units; at scale 1 it is about 0.078.
     */
    public float getVolume() {
        float radius = radiusOf(params);
        return 4.1887903f * radius * radius * radius;
    }
}
