// Stand-in for libGDX's Json under its obfuscated name: the real Json and its read-only serializer.
package b.b.a.u;

import com.badlogic.gdx.utils.Json;

public class n extends Json {

    /** Json.ReadOnlySerializer. */
    public abstract static class b_2<T> extends Json.ReadOnlySerializer<T> {
    }
}
