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
public class JavaReport implements Report {

    public final Map<String, String> customHeaders;
    public final File[] files;
    public final String identifier;
    @Override
    public Map<String, String> getCustomHeaders() {
        // Read-only view: callers that try to change it get UnsupportedOperationException. Changes
        // made through this object still show through.
        return Collections.unmodifiableMap(customHeaders);
    }

    @Override
    public File[] getFiles() {
        return files;
    }

    @Override
    public String getFileName() {
        return files[0].getName();
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }


    @Override
    public File getFile() {
        return files[0];
    }

    public JavaReport(String identifier, File[] files) {
        this.files = files;
        // Copies HEADER_INVALID_CLS_FILE, so values added to one report never reach the shared map or other reports.
        this.customHeaders = new HashMap<String, String>(ReportUploader.HEADER_INVALID_CLS_FILE);
        this.identifier = identifier;
    }

    @Override
    public Report.Type getType() {
        return Report.Type.JAVA;
    }

    @Override
    public void remove() {
        for (File file : files) {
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
