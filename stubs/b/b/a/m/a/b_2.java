// Stand-in for libGDX's AndroidApplication under its obfuscated name: the obfuscated calls, handed on to Application's.
package b.b.a.m.a;

import android.app.Activity;

import com.badlogic.gdx.Application;

/** The backend itself is com.badlogic.gdx.backends.android.AndroidApplication, which extends this. */
public abstract class b_2 extends Activity implements Application {

    @Override
    public abstract r getPreferences(String name);

    /** getPreferences */
    public r a(String name) {
        return getPreferences(name);
    }

    /** setLogLevel */
    public void a(int logLevel) {
        setLogLevel(logLevel);
    }

    /** log */
    public void b(String tag, String message) {
        log(tag, message);
    }

    /** exit */
    public void b() {
        exit();
    }
}
