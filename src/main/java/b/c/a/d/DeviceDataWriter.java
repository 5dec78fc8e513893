package b.c.a.d;

import android.os.Build;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class DeviceDataWriter implements CrashlyticsController.SessionPartWriter {

    public final Map attributes;
    public final int state;
    public final int arch;
    public final long ram;
    public final long diskSpace;
    public final int cores;
    public final boolean emulator;

    @Override
    public void writeTo(CodedOutputStream writer) {
        String model = Build.MODEL;
        Map attributes = this.attributes;
        String manufacturer = Build.MANUFACTURER;
        String product = Build.PRODUCT;
        ByteString modelBytes = SessionProtobufHelper.stringToByteString(model);
        ByteString productBytes = SessionProtobufHelper.stringToByteString(product);
        ByteString manufacturerBytes = SessionProtobufHelper.stringToByteString(manufacturer);
        // Field 9 is length-delimited, so its byte size has to be written ahead of the body.
        writer.writeTag(9, 2);
        // The message size has to be known before its fields are written.
        int size = CodedOutputStream.computeEnumSize(3, arch) + 0;
        size = size + (modelBytes == null ? 0 : CodedOutputStream.computeBytesSize(4, modelBytes));
        size = size + CodedOutputStream.computeUInt32Size(5, cores);
        size = size + CodedOutputStream.computeUInt64Size(6, ram);
        size = size + CodedOutputStream.computeUInt64Size(7, diskSpace);
        size = size + CodedOutputStream.computeBoolSize(10, emulator);
        if (attributes != null) {
            for (Map.Entry entry : (Set<Map.Entry>) attributes.entrySet()) {
                int entrySize = SessionProtobufHelper.getDeviceIdentifierSize((d.a.a.a.p.b.r.a_2) entry.getKey(), (String) entry.getValue());
                // Each map entry is its own nested message. It counts its body, the tag for field
                // 11 and a varint holding the body length.
                size += entrySize + CodedOutputStream.computeTagSize(11) + CodedOutputStream.computeRawVarint32Size(entrySize);
            }
        }
        // This total must cover exactly the fields written below. If a field is added to one side
        // and not the other, every byte after this message is misread.
        writer.writeRawVarint32(size + CodedOutputStream.computeUInt32Size(12, state) + (manufacturerBytes == null ? 0 : CodedOutputStream.computeBytesSize(13, manufacturerBytes)) + (productBytes == null ? 0 : CodedOutputStream.computeBytesSize(14, productBytes)));
        // Fields go out in ascending number order, 3 to 14, the same order the sizes were summed
        // in.
        writer.writeEnum(3, arch);
        writer.writeBytes(4, modelBytes);
        writer.writeUInt32(5, cores);
        writer.writeUInt64(6, ram);
        writer.writeUInt64(7, diskSpace);
        writer.writeBool(10, emulator);
        // No attributes are counted above for a null map, so none are written either.
        if (attributes == null) attributes = Collections.emptyMap();
        for (Map.Entry entry : (Set<Map.Entry>) attributes.entrySet()) {
            writer.writeTag(11, 2);
            // Repeats the size calculation from the sizing loop. Both calls must stay identical
            // for the length prefix to match.
            writer.writeRawVarint32(SessionProtobufHelper.getDeviceIdentifierSize((d.a.a.a.p.b.r.a_2) entry.getKey(), (String) entry.getValue()));
            writer.writeEnum(1, ((d.a.a.a.p.b.r.a_2) entry.getKey()).a);
            writer.writeBytes(2, ByteString.copyFromUtf8((String) entry.getValue()));
        }
        writer.writeUInt32(12, state);
        if (manufacturerBytes != null) {
            writer.writeBytes(13, manufacturerBytes);
        }
        if (productBytes != null) {
            writer.writeBytes(14, productBytes);
        }
    }

    public DeviceDataWriter(CrashlyticsController controller, int arch, int cores, long ram, long diskSpace, boolean emulator, Map attributes, int state) {
        this.arch = arch;
        this.cores = cores;
        this.ram = ram;
        this.diskSpace = diskSpace;
        this.emulator = emulator;
        this.attributes = attributes;
        this.state = state;
    }
}
