// Stand-in for libGDX's AndroidPreferences under its obfuscated name: the SharedPreferences as a and the open editor as b.
package b.b.a.m.a;

import android.content.SharedPreferences;

import b.b.a.j;

import com.badlogic.gdx.backends.android.AndroidPreferences;

public class r extends AndroidPreferences implements j {
    public final SharedPreferences a;
    /** The editor that a() opened, or null when no edit is pending. */
    public SharedPreferences.Editor b;

    public r(SharedPreferences preferences) {
        super(preferences);
        this.a = preferences;
    }

    @Override
    public void a() {
        super.a();
        b = editor;
    }

    @Override
    public void flush() {
        super.flush();
        b = null;
    }
}
