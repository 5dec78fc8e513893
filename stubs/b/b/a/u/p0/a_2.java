// Stand-in for libGDX's ExtendViewport under its obfuscated name: a c_2 running a real ExtendViewport.
package b.b.a.u.p0;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class a_2 extends c_2 {

    public a_2(float minWorldWidth, float minWorldHeight, Camera camera) {
        super(new ExtendViewport(minWorldWidth, minWorldHeight, camera));
    }
}
