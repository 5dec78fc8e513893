package b.c.a.d;

/**
 * The crash controller: the app data and Unity version that the session writers read.
 */
public class t {

    /** Writes one part of a session file. */
    public interface h {
        void a(f_2 writer);
    }

    /** The app data; a is the API key. */
    public static class a_2 {
        public final String a;

        public a_2(String apiKey) {
            this.a = apiKey;
        }
    }

    public final a_2 g;
    public final String n;

    public t(a_2 appData, String unityVersion) {
        this.g = appData;
        this.n = unityVersion;
    }
}
