package b.c.a.d;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes protobuf wire format: tags, varints and length-delimited bytes. The a/b/c methods write a
 * field; the static b/d/e methods give the number of bytes a field takes.
 */
public class f_2 {

    private static final int WIRE_VARINT = 0;
    private static final int WIRE_LENGTH_DELIMITED = 2;

    private final OutputStream out;

    public f_2(OutputStream out) {
        this.out = out;
    }

    /** Writes the tag of a field: its number and wire type. */
    public void b(int field, int wireType) {
        b((field << 3) | wireType);
    }

    /** Writes an unsigned 32-bit varint. */
    public void b(int value) {
        writeVarint(value & 0xFFFFFFFFL);
    }

    /** Writes an enum field; a negative value takes ten bytes, as an int32 does. */
    public void a(int field, int value) {
        b(field, WIRE_VARINT);
        writeVarint(value);
    }

    public void a(int field, c_2 bytes) {
        b(field, WIRE_LENGTH_DELIMITED);
        b(bytes.b());
        writeBytes(bytes.a);
    }

    /** Writes an unsigned 32-bit field. */
    public void c(int field, int value) {
        b(field, WIRE_VARINT);
        b(value);
    }

    /** Writes an unsigned 64-bit field. */
    public void a(int field, long value) {
        b(field, WIRE_VARINT);
        writeVarint(value);
    }

    public void a(int field, boolean value) {
        b(field, WIRE_VARINT);
        writeBytes(new byte[] {(byte) (value ? 1 : 0)});
    }

    public static int d(int field, int value) {
        return d(field) + (value < 0 ? 10 : e(value));
    }

    public static int e(int field, int value) {
        return d(field) + e(value);
    }

    public static int b(int field, c_2 bytes) {
        return d(field) + e(bytes.b()) + bytes.b();
    }

    public static int b(int field, long value) {
        return d(field) + varintSize(value);
    }

    public static int b(int field, boolean value) {
        return d(field) + 1;
    }

    /** The size of a field's tag. */
    public static int d(int field) {
        return e(field << 3);
    }

    /** The size of an unsigned 32-bit varint. */
    public static int e(int value) {
        return varintSize(value & 0xFFFFFFFFL);
    }

    private static int varintSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    private void writeVarint(long value) {
        byte[] bytes = new byte[varintSize(value)];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((value & 0x7F) | (i < bytes.length - 1 ? 0x80 : 0));
            value >>>= 7;
        }
        writeBytes(bytes);
    }

    private void writeBytes(byte[] bytes) {
        try {
            out.write(bytes);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
