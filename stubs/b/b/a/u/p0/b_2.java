// Stand-in for libGDX's FitViewport under its obfuscated name: a c_2 running a real FitViewport.
package b.b.a.u.p0;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class b_2 extends c_2 {

    public b_2(float worldWidth, float worldHeight, Camera camera) {
        super(new FitViewport(worldWidth, worldHeight, camera));
    }
}
