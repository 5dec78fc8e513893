package b.c.a.d;

import java.io.File;
import java.util.Map;

/**
 * A crash report waiting to be sent: a Java report (JavaReport) or a native report (NativeReport).
 */
public interface Report {

    /** The kinds of report. */
    enum Type {
        JAVA,
        NATIVE
    }

    Type getType();

    Map<String, String> getCustomHeaders();

    File[] getFiles();

    String getFileName();

    String getIdentifier();

    File getFile();

    void remove();
}
