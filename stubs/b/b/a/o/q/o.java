// Stand-in for libGDX's ShaderProgram under its obfuscated name: the real program, with its compile state at hand.
package b.b.a.o.q;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class o extends ShaderProgram {
    /** pedantic, for the uniforms set through a(...): false lets a missing uniform pass. */
    public static boolean s = true;
    /** isCompiled(), fixed once compiled in the constructor. */
    public final boolean b_4;

    public o(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        b_4 = isCompiled();
    }

    /** getLog(). */
    public String o() {
        return getLog();
    }

    /** setUniformf(String, float, float, float, float), honouring s. */
    public void a(String name, float x, float y, float z, float w) {
        setUniformf(fetchUniformLocation(name, s), x, y, z, w);
    }
}
