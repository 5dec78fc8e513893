// Stand-in for libGDX's EventListener under its obfuscated name: hands each real event to handle(c_2).
package b.b.a.t.a;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

public interface d_2 extends EventListener {

    boolean handle(c_2 event);

    @Override
    default boolean handle(Event event) {
        return handle(new c_2(event));
    }
}
