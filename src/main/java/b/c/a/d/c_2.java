package b.c.a.d;

import java.nio.charset.StandardCharsets;

/**
 * An immutable run of bytes, written as a length-delimited field.
 */
public class c_2 {

    public final byte[] a;

    private c_2(byte[] bytes) {
        this.a = bytes;
    }

    /** The UTF-8 bytes of the text. */
    public static c_2 a(String text) {
        return new c_2(text.getBytes(StandardCharsets.UTF_8));
    }

    public int b() {
        return a.length;
    }
}
