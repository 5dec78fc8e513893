package b.c.a.d;

import d.a.a.a.p.b.r;

/**
 * Writes the parts of a session file.
 */
public class SessionProtobufHelper {

    /** The bytes of the text, or null for null. */
    public static ByteString stringToByteString(String text) {
        return text == null ? null : ByteString.copyFromUtf8(text);
    }

    /** The body size of one device identifier entry: its type (1) and its value (2). */
    public static int getDeviceIdentifierSize(r.a_2 type, String value) {
        return CodedOutputStream.computeEnumSize(1, type.a) + CodedOutputStream.computeBytesSize(2, ByteString.copyFromUtf8(value));
    }

    /**
     * Writes the app message as field 7: identifier (1), version code (2), version name (3), the
     * organization with its API key (5), install id (6), delivery mechanism (10) and, when there
     * is one, the Unity version (12).
     */
    public static void writeSessionApp(CodedOutputStream writer, String identifier, String apiKey, String versionCode, String versionName,
            String installId, int deliveryMechanism, String unityVersion) {
        ByteString identifierBytes = ByteString.copyFromUtf8(identifier);
        ByteString versionCodeBytes = ByteString.copyFromUtf8(versionCode);
        ByteString versionNameBytes = ByteString.copyFromUtf8(versionName);
        ByteString installIdBytes = ByteString.copyFromUtf8(installId);
        ByteString unityBytes = stringToByteString(unityVersion);
        int organizationSize = CodedOutputStream.computeBytesSize(1, ByteString.copyFromUtf8(apiKey));
        int size = CodedOutputStream.computeBytesSize(1, identifierBytes) + CodedOutputStream.computeBytesSize(2, versionCodeBytes) + CodedOutputStream.computeBytesSize(3, versionNameBytes)
                + CodedOutputStream.computeTagSize(5) + CodedOutputStream.computeRawVarint32Size(organizationSize) + organizationSize
                + CodedOutputStream.computeBytesSize(6, installIdBytes) + CodedOutputStream.computeEnumSize(10, deliveryMechanism)
                + (unityBytes == null ? 0 : CodedOutputStream.computeBytesSize(12, unityBytes));
        writer.writeTag(7, 2);
        writer.writeRawVarint32(size);
        writer.writeBytes(1, identifierBytes);
        writer.writeBytes(2, versionCodeBytes);
        writer.writeBytes(3, versionNameBytes);
        writer.writeTag(5, 2);
        writer.writeRawVarint32(organizationSize);
        writer.writeBytes(1, ByteString.copyFromUtf8(apiKey));
        writer.writeBytes(6, installIdBytes);
        writer.writeEnum(10, deliveryMechanism);
        if (unityBytes != null) {
            writer.writeBytes(12, unityBytes);
        }
    }
}
