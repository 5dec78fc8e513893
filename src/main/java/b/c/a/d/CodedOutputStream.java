package b.c.a.d;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes protobuf wire format: tags, varints and length-delimited bytes. The write methods write a
 * field; the static compute methods give the number of bytes a field takes.
 */
public class CodedOutputStream {

    private static final int WIRE_VARINT = 0;
    private static final int WIRE_LENGTH_DELIMITED = 2;

    private final OutputStream out;

    public CodedOutputStream(OutputStream out) {
        this.out = out;
    }

    /** Writes the tag of a field: its number and wire type. */
    public void writeTag(int field, int wireType) {
        writeRawVarint32((field << 3) | wireType);
    }

    /** Writes an unsigned 32-bit varint. */
    public void writeRawVarint32(int value) {
        writeRawVarint64(value & 0xFFFFFFFFL);
    }

    /** Writes an enum field; a negative value takes ten bytes, as an int32 does. */
    public void writeEnum(int field, int value) {
        writeTag(field, WIRE_VARINT);
        writeRawVarint64(value);
    }

    public void writeBytes(int field, ByteString bytes) {
        writeTag(field, WIRE_LENGTH_DELIMITED);
        writeRawVarint32(bytes.size());
        writeRawBytes(bytes.bytes);
    }

    /** Writes an unsigned 32-bit field. */
    public void writeUInt32(int field, int value) {
        writeTag(field, WIRE_VARINT);
        writeRawVarint32(value);
    }

    /** Writes an unsigned 64-bit field. */
    public void writeUInt64(int field, long value) {
        writeTag(field, WIRE_VARINT);
        writeRawVarint64(value);
    }

    public void writeBool(int field, boolean value) {
        writeTag(field, WIRE_VARINT);
        writeRawBytes(new byte[] {(byte) (value ? 1 : 0)});
    }

    public static int computeEnumSize(int field, int value) {
        return computeTagSize(field) + (value < 0 ? 10 : computeRawVarint32Size(value));
    }

    public static int computeUInt32Size(int field, int value) {
        return computeTagSize(field) + computeRawVarint32Size(value);
    }

    public static int computeBytesSize(int field, ByteString bytes) {
        return computeTagSize(field) + computeRawVarint32Size(bytes.size()) + bytes.size();
    }

    public static int computeUInt64Size(int field, long value) {
        return computeTagSize(field) + computeRawVarint64Size(value);
    }

    public static int computeBoolSize(int field, boolean value) {
        return computeTagSize(field) + 1;
    }

    /** The size of a field's tag. */
    public static int computeTagSize(int field) {
        return computeRawVarint32Size(field << 3);
    }

    /** The size of an unsigned 32-bit varint. */
    public static int computeRawVarint32Size(int value) {
        return computeRawVarint64Size(value & 0xFFFFFFFFL);
    }

    private static int computeRawVarint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    private void writeRawVarint64(long value) {
        byte[] bytes = new byte[computeRawVarint64Size(value)];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((value & 0x7F) | (i < bytes.length - 1 ? 0x80 : 0));
            value >>>= 7;
        }
        writeRawBytes(bytes);
    }

    private void writeRawBytes(byte[] bytes) {
        try {
            out.write(bytes);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
