package b.c.a.d;

import java.nio.charset.StandardCharsets;

/**
 * An immutable run of bytes, written as a length-delimited field.
 */
public class ByteString {

    public final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    /** The UTF-8 bytes of the text. */
    public static ByteString copyFromUtf8(String text) {
        return new ByteString(text.getBytes(StandardCharsets.UTF_8));
    }

    public int size() {
        return bytes.length;
    }
}
