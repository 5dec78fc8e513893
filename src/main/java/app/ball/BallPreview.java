/*
 * BallPreview draws a fixed, shaded sphere with one of five textures, through the same sphere
 * shader and uniform names as Ball but without a physics body. The constructor works out its size,
 * a fixed tilt and its lighting once. render only sends those values and draws the sprite at the
 * given alpha, and computeSize gives the diameter in pixels.
 */
package app.ball;

import app.assets.Assets;
import app.core.Game;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class BallPreview {
    public Sprite ballSprite;

    public Texture texture;
    public ShaderProgram shader;

    public Vector3 ballPos = new Vector3();
    public Vector3 axisZ = new Vector3(0,0,1);
    public Vector3 axisY = new Vector3(0,1,0);
    public Vector3 axisX = new Vector3(1,0,0);

    public final Vector3 unitX = new Vector3(1,0,0);
    public final Vector3 unitY = new Vector3(0,1,0);
    public final Vector3 unitZ = new Vector3(0,0,1);

    public float lightX, lightY;
    public float spot1, spot2, spot3;
    public Vector2 lightDir = new Vector2();
    public Matrix4 rotation;
    public float size;
    public ShaderProgram previousShader;

    /**
     * x and y are the sprite's pixel position; ballPos stores them divided by 100, as Ball does.
     * level picks the life1 to life5 texture, and the constructor throws if the sphere shader
     * failed to compile.
     */
    public BallPreview(Game game, float x, float y, int level) {
        super();
        Assets assets = game.assets;
        // Clamping keeps the level in 1..5 so the switch always assigns texture.
        if (level > 5) level = 5;
        else if (level < 1) level = 1;

        switch(level) {
            case 1:  texture = assets.get(Assets.life1); break;
            case 2:  texture = assets.get(Assets.life2); break;
            case 3:  texture = assets.get(Assets.life3); break;
            case 4:  texture = assets.get(Assets.life4); break;
            case 5:  texture = assets.get(Assets.life5); break;
        }

        ShaderProgram.pedantic = false;

        shader = game.assets.get(Assets.sphereShader);

        if (!shader.isCompiled()) {
            System.err.println(shader.getLog());
            throw new RuntimeException("Shader is not compiled");
        }

        size = computeSize(game);
        ballPos.x=x/100f;
        ballPos.y=y/100f;
        ballPos.z= size/2f;

        ballSprite = new Sprite(texture);
        ballSprite.translate(x - ballSprite.getX(), y - ballSprite.getY());
        ballSprite.setSize(size, size);
        ballSprite.setOrigin(size / 2f, size / 2f);

        // The only turn is about X: -0.75·size over a radius of size/2 is -1.5 rad, so the sphere
        // shows the same tilt at any size.
        float diff = -size * 0.75f;
        rotation = new Matrix4();
        rotation.rotateRad(unitZ, 0f);
        rotation.rotateRad(unitX, diff / (size/2f));
        rotation.rotateRad(unitY, 0 / (size/2f));

        axisX.mul(rotation);
        axisZ.mul(rotation);
        axisY = new Vector3(axisZ);
        axisY.crs(axisX);

        // light direction from the ball's position inside a fixed 1000x500 area
        float htemp = Math.min(500f, 1000f);
        float wtemp = Math.max(500f, 1000f);
        // With the fixed sides 500 and 1000, width is 500 and height 1000, and the offsets width2
        // and height2 both come out 0.
        float width = (htemp * 2f > wtemp ? wtemp / 2f : htemp) - 0f;
        float height = width * 2f;

        float htemp2 = Math.min(500f, 1000f);
        float wtemp2 = Math.max(500f, 1000f);
        float width2 = Math.abs(htemp2 - width) / 2f;
        float height2 = Math.abs(wtemp2 - height) / 2f;
        Math.max(htemp2, wtemp2);
        Vector2 screen = new Vector2(1920f, 1080f);
        Vector2 viewport = new Vector2(1000f, 500f);
        screen.len();
        viewport.len();

        // This gives lightX = -(x / 500 - 0.5) and lightY = y / 1000 - 1.6, so a preview at (250,
        // 600) gets lightX 0 and lightY -1.0.
        lightX = -((ballPos.x * 100f - width2)/(width) - 0.5f);
        lightY = ((ballPos.y * 100f - height2) / (height) - 1.6f);

        // The three spots use Ball's formula, max(0.3, 1 - distance) × 2.5. At lightX 0 and lightY
        // -1.0, the spots get 0.75, 0.75 and 1.0.
        lightDir.x = lightX;
        lightDir.y = lightY - 0.4f;
        spot1 = (Math.max(0.3f, 1f - lightDir.len())*10f)*0.25f;

        lightDir.x = lightX;
        lightDir.y = lightY;
        spot2 = (Math.max(0.3f, 1f - lightDir.len())*10f)*0.25f;

        lightDir.x = lightX;
        lightDir.y = lightY + 0.4f;
        spot3 = (Math.max(0.3f, 1f - lightDir.len())*10f)*0.25f;
    }

    /**
     * The alpha stays on the sprite after the call, and the batch's own shader is restored after
     * drawing.
     */
    public void render(SpriteBatch batch, float alpha) {
        shader.setUniformf("a_ballPos", ballPos.x, ballPos.y, ballPos.z, 0f);
        shader.setUniformf("a_axisX", axisX.x, axisX.y, axisX.z, 0f);
        shader.setUniformf("a_axisY", axisY.x, axisY.y, axisY.z, 0f);
        shader.setUniformf("a_axisZ", axisZ.x, axisZ.y, axisZ.z, 0f);
        shader.setUniformf("a_lightDir", lightX, lightY, 0f, 0f);
        shader.setUniformf("a_spot1", spot1, spot1, spot1, 0f);
        shader.setUniformf("a_spot2", spot2, spot2, spot2, 0f);
        shader.setUniformf("a_spot3", spot3, spot3, spot3, 0f);
        previousShader = batch.getShader();
        batch.setShader(shader);
        ballSprite.setAlpha(alpha);
        ballSprite.draw(batch);
        batch.setShader(previousShader);
    }

    /**
     * The result is the same for any Game: the fixed sides give 1000 / 1196 × 53 ≈ 44.3 pixels,
     * where 53 is the diameter Ball gets at scale 1.
     */
    public static float computeSize(Game game) {
        float ww = game.width;

        float htemp = Math.min(500f, 1000f);
        float wtemp = Math.max(500f, 1000f);
        float width = (htemp * 2f > wtemp ? wtemp / 2f : htemp) - 0f;
        float height = 2f * width;

        float htemp2 = Math.min(500f, 1000f);
        float wtemp2 = Math.max(500f, 1000f);
        Math.abs(htemp2 - width);
        Math.abs(wtemp2 - height);
        // scale against a 1196-pixel reference side
        float multiplier = Math.max(htemp2, wtemp2) / 1196f;
        Vector2 screen = new Vector2(1920f, 1080f);
        Vector2 viewport = new Vector2(1000f, 500f);
        screen.len();
        viewport.len();
        return multiplier * 53.0f;
    }
}
