package b.c.a.d;

import java.util.Collections;
import java.util.Map;

/**
 * Sends crash reports.
 */
public class ReportUploader {

    /** The header that marks a report whose session file is invalid. */
    public static final Map<String, String> HEADER_INVALID_CLS_FILE = Collections.singletonMap("X-CRASHLYTICS-INVALID-SESSION", "1");
}
