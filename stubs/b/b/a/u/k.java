// Stand-in for libGDX's I18NBundle under its obfuscated name: answers from a real loaded bundle.
package b.b.a.u;

import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;
import java.util.Set;

public class k extends I18NBundle {
    private final I18NBundle real;

    public k(I18NBundle real) {
        this.real = real;
    }

    /** get(String). */
    public String a(String key) {
        return real.get(key);
    }

    @Override
    public String get(String key) {
        return real.get(key);
    }

    @Override
    public String format(String key, Object... args) {
        return real.format(key, args);
    }

    @Override
    public Set<String> keys() {
        return real.keys();
    }

    @Override
    public Locale getLocale() {
        return real.getLocale();
    }

    @Override
    public void debug(String placeholder) {
        real.debug(placeholder);
    }
}
