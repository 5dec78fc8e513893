// Stand-in for libGDX's SpriteBatch under its obfuscated name: the real batch, with its matrix and shaders at hand.
package b.b.a.o.o;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

public class m extends SpriteBatch {
    /** The projection matrix (the batch's own final object). */
    public final Matrix4 g = getProjectionMatrix();
    /** The batch's default shader. */
    public final ShaderProgram n = getShader();
    /** The custom shader, or null; kept equal to what setShader was given. */
    public ShaderProgram o;

    /** begin(). */
    public void l() {
        begin();
    }

    /** end(). */
    public void m() {
        end();
    }

    /** setProjectionMatrix(Matrix4). */
    public void a(Matrix4 projection) {
        setProjectionMatrix(projection);
    }

    /** setShader(ShaderProgram). */
    public void a(ShaderProgram shader) {
        setShader(shader);
    }

    @Override
    public void setShader(ShaderProgram shader) {
        super.setShader(shader);
        o = shader;
    }
}
