// Stand-in for libGDX's JsonValue under its obfuscated name: the real JSON node.
package b.b.a.u;

import com.badlogic.gdx.utils.JsonValue;

public class p extends JsonValue {

    public p(ValueType type) {
        super(type);
    }
}
