package b.c.a.d;

import android.util.Log;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A Java crash report made of one or more files. The first file supplies both the name and the
 * file, so the array must not be empty.
 */
public class q0 implements c1 {

    public final Map<String, String> b_4;
    public final File[] a;
    public final String c;
    @Override
    public Map<String, String> b() {
        // Read-only view: callers that try to change it get UnsupportedOperationException. Changes
        // made through this object still show through.
        return Collections.unmodifiableMap(b_4);
    }

    @Override
    public File[] c() {
        return a;
    }

    @Override
    public String d() {
        return a[0].getName();
    }

    @Override
    public String e() {
        return c;
    }


    @Override
    public File f() {
        return a[0];
    }

    public q0(String identifier, File[] files) {
        this.a = files;
        // Copies d1.g, so values added to one report never reach the shared map or other reports.
        this.b_4 = new HashMap<String, String>(d1.g);
        this.c = identifier;
    }

    @Override
    public c1.a_2 a() {
        return c1.a_2.JAVA;
    }

    @Override
    public void remove() {
        for (File file : a) {
            d.a.a.a.c_2 logger = d.a.a.a.f_2.a();
            StringBuilder message = new StringBuilder("Removing invalid report file at ");
            message.append(file.getPath());
            if (logger.a("CrashlyticsCore", 3)) {
                Log.d("CrashlyticsCore", message.toString(), null);
            }
            // The result of delete is ignored, so a file that cannot be removed stays without any
            // notice.
            file.delete();
        }
    }
}
