// Stand-in for libGDX's Preferences under its obfuscated name.
package b.b.a;

import com.badlogic.gdx.Preferences;

public interface j extends Preferences {
}
