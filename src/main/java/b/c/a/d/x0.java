package b.c.a.d;

import android.util.Log;

import java.io.File;
import java.util.Map;

/**
 * A native report is a directory of files. It has no single file, name or metadata, so d, f and b
 * return null.
 */
public class x0 implements c1 {

    @Override
    public File[] c() {
        // File.listFiles returns null when the path is not a readable directory.
        return a.listFiles();
    }

    @Override
    public String d() {
        return null;
    }

    @Override
    public File f() {
        return null;
    }

    public final File a;

    public x0(File file) {
        this.a = file;
    }

    @Override
    public c1.a_2 a() {
        return c1.a_2.NATIVE;
    }

    @Override
    public Map<String, String> b() {
        return null;
    }

    @Override
    public String e() {
        return a.getName();
    }

    @Override
    public void remove() {
        File files[] = c();
        // A directory that is gone or unreadable lists null: there are no files to remove.
        if (files == null) files = new File[0];
        for (File file : files) {
            d.a.a.a.c_2 logger = d.a.a.a.f_2.a();
            StringBuilder message = new StringBuilder("Removing native report file at ");
            message.append(file.getPath());
            if (logger.a("CrashlyticsCore", 3)) {
                Log.d("CrashlyticsCore", message.toString(), null);
            }
            // The files must go before the directory, because File.delete fails on a directory
            // that still has entries.
            file.delete();
        }
        d.a.a.a.c_2 directoryLogger = d.a.a.a.f_2.a();
        StringBuilder directoryMessage = new StringBuilder("Removing native report directory at ");
        directoryMessage.append(this.a);
        if (directoryLogger.a("CrashlyticsCore", 3)) {
            Log.d("CrashlyticsCore", directoryMessage.toString(), null);
        }
        this.a.delete();
    }
}
