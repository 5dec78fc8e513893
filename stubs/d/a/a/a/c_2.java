// Stand-in for the crash reporter's Fabric logger: says which Android log levels are on (INFO and up).
package d.a.a.a;

import android.util.Log;

public class c_2 {

    public boolean a(String tag, int level) {
        return level >= Log.INFO;
    }
}
