package b.c.a.d;

import android.os.Build;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class x implements t.h {

    public final Map f;
    public final int g;
    public final int a;
    public final long c;
    public final long d;
    public final int b_4;
    public final boolean e;

    @Override
    public void a(f_2 writer) {
        int arch = a;
        String model = Build.MODEL;
        int cores = b_4;
        long ram = c;
        long diskSpace = d;
        boolean emulator = e;
        Map attributes = f;
        int state = g;
        String manufacturer = Build.MANUFACTURER;
        String product = Build.PRODUCT;
        c_2 modelBytes = f1.a(model);
        c_2 productBytes = f1.a(product);
        c_2 manufacturerBytes = f1.a(manufacturer);
        // Field 9 is length-delimited, so its byte size has to be written ahead of the body.
        writer.b(9, 2);
        // The message size has to be known before its fields are written.
        int size = f_2.d(3, arch) + 0;
        size = size + (modelBytes == null ? 0 : f_2.b(4, modelBytes));
        size = size + f_2.e(5, cores);
        size = size + f_2.b(6, ram);
        size = size + f_2.b(7, diskSpace);
        size = size + f_2.b(10, emulator);
        if (attributes != null) {
            for (Map.Entry entry : (Set<Map.Entry>) attributes.entrySet()) {
                int entrySize = f1.a((d.a.a.a.p.b.r.a_2) entry.getKey(), (String) entry.getValue());
                // Each map entry is its own nested message. It counts its body, the tag for field
                // 11 and a varint holding the body length.
                size += entrySize + f_2.d(11) + f_2.e(entrySize);
            }
        }
        // This total must cover exactly the fields written below. If a field is added to one side
        // and not the other, every byte after this message is misread.
        writer.b(size + f_2.e(12, state) + (manufacturerBytes == null ? 0 : f_2.b(13, manufacturerBytes)) + (productBytes == null ? 0 : f_2.b(14, productBytes)));
        // Fields go out in ascending number order, 3 to 14, the same order the sizes were summed
        // in.
        writer.a(3, arch);
        writer.a(4, modelBytes);
        writer.c(5, cores);
        writer.a(6, ram);
        writer.a(7, diskSpace);
        writer.a(10, emulator);
        // No attributes are counted above for a null map, so none are written either.
        if (attributes == null) attributes = Collections.emptyMap();
        for (Map.Entry entry : (Set<Map.Entry>) attributes.entrySet()) {
            writer.b(11, 2);
            // Repeats the size calculation from the sizing loop. Both calls must stay identical
            // for the length prefix to match.
            writer.b(f1.a((d.a.a.a.p.b.r.a_2) entry.getKey(), (String) entry.getValue()));
            writer.a(1, ((d.a.a.a.p.b.r.a_2) entry.getKey()).a);
            writer.a(2, c_2.a((String) entry.getValue()));
        }
        writer.c(12, state);
        if (manufacturerBytes != null) {
            writer.a(13, manufacturerBytes);
        }
        if (productBytes != null) {
            writer.a(14, productBytes);
        }
    }

    public x(t controller, int arch, int cores, long ram, long diskSpace, boolean emulator, Map attributes, int state) {
        this.a = arch;
        this.b_4 = cores;
        this.c = ram;
        this.d = diskSpace;
        this.e = emulator;
        this.f = attributes;
        this.g = state;
    }
}
