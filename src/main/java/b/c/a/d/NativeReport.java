package b.c.a.d;

import android.util.Log;

import java.io.File;
import java.util.Map;

/**
 * A native report is a directory of files. It has no single file, name or metadata, so getFileName,
 * getFile and getCustomHeaders return null.
 */
public class NativeReport implements Report {

    @Override
    public File[] getFiles() {
        // File.listFiles returns null when the path is not a readable directory.
        return reportDirectory.listFiles();
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public File getFile() {
        return null;
    }

    public final File reportDirectory;

    public NativeReport(File file) {
        this.reportDirectory = file;
    }

    @Override
    public Report.Type getType() {
        return Report.Type.NATIVE;
    }

    @Override
    public Map<String, String> getCustomHeaders() {
        return null;
    }

    @Override
    public String getIdentifier() {
        return reportDirectory.getName();
    }

    @Override
    public void remove() {
        File files[] = getFiles();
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
        directoryMessage.append(this.reportDirectory);
        if (directoryLogger.a("CrashlyticsCore", 3)) {
            Log.d("CrashlyticsCore", directoryMessage.toString(), null);
        }
        this.reportDirectory.delete();
    }
}
