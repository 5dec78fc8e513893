// Stand-in for libGDX's FileHandle under its obfuscated name: the real file handle.
package b.b.a.n;

import com.badlogic.gdx.files.FileHandle;

public class a_2 extends FileHandle {
}
