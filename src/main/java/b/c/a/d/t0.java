package b.c.a.d;

import java.io.File;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class t0 {

    static {
        Charset.forName("UTF-8");
    }

    public final File a;

    public static k1 b(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // isNull is true for both a missing key and a JSON null. Either case gives Java null
        // instead of the text "null".
        String userId = !obj.isNull("userId") ? obj.optString("userId", null) : null;
        String userName = !obj.isNull("userName") ? obj.optString("userName", null) : null;
        String userEmail = !obj.isNull("userEmail") ? obj.optString("userEmail", null) : null;
        return new k1(userId, userName, userEmail);
    }

    public t0(File file) {
        this.a = file;
    }

    public File a(String filename) {
        // The name is joined with no separator: "abc" gives "abcuser.meta" inside the directory.
        return new File(this.a, filename + "user" + ".meta");
    }


}
