// Stand-in for libGDX's scene2d Event under its obfuscated name: holds the real event handed to a d_2 listener.
package b.b.a.t.a;

import com.badlogic.gdx.scenes.scene2d.Event;

public final class c_2 {
    /** The event libGDX fired. */
    public final Event e;

    public c_2(Event e) {
        this.e = e;
    }
}
