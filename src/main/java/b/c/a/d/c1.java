package b.c.a.d;

import java.io.File;
import java.util.Map;

/**
 * A crash report waiting to be sent: a Java report (q0) or a native report (x0).
 */
public interface c1 {

    /** The kinds of report. */
    enum a_2 {
        JAVA,
        NATIVE
    }

    a_2 a();

    Map<String, String> b();

    File[] c();

    String d();

    String e();

    File f();

    void remove();
}
