package b.c.a.d;

/**
 * The crash controller: the app data and Unity version that the session writers read.
 */
public class CrashlyticsController {

    /** Writes one part of a session file. */
    public interface SessionPartWriter {
        void writeTo(CodedOutputStream writer);
    }

    /** The app data: the API key. */
    public static class AppData {
        public final String apiKey;

        public AppData(String apiKey) {
            this.apiKey = apiKey;
        }
    }

    public final AppData appData;
    public final String unityVersion;

    public CrashlyticsController(AppData appData, String unityVersion) {
        this.appData = appData;
        this.unityVersion = unityVersion;
    }
}
