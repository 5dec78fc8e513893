package b.c.a.d;

import java.io.File;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class MetaDataStore {

    static {
        Charset.forName("UTF-8");
    }

    public final File filesDir;

    public static UserMetaData jsonToUserData(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // isNull is true for both a missing key and a JSON null. Either case gives Java null
        // instead of the text "null".
        String userId = !obj.isNull("userId") ? obj.optString("userId", null) : null;
        String userName = !obj.isNull("userName") ? obj.optString("userName", null) : null;
        String userEmail = !obj.isNull("userEmail") ? obj.optString("userEmail", null) : null;
        return new UserMetaData(userId, userName, userEmail);
    }

    public MetaDataStore(File file) {
        this.filesDir = file;
    }

    public File getUserDataFile(String filename) {
        // The name is joined with no separator: "abc" gives "abcuser.meta" inside the directory.
        return new File(this.filesDir, filename + "user" + ".meta");
    }


}
