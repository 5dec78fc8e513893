package b.c.a.d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import d.a.a.a.p.b.r;

@RunWith(RobolectricTestRunner.class)
public class CrashReportsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void javaReportGivesItsFilesAndACopyOfTheMetadataAndRemovesThem() throws Exception {
        File first = folder.newFile("session-1.cls");
        File second = folder.newFile("session-1-extra.cls");
        q0 report = new q0("session-1", new File[] {first, second});

        assertEquals(c1.a_2.JAVA, report.a());
        assertEquals("session-1.cls", report.d());
        assertEquals("session-1", report.e());
        assertEquals(first, report.f());
        assertArrayEquals(new File[] {first, second}, report.c());
        assertEquals(d1.g, report.b());
        report.b_4.put("extra", "1");
        assertFalse(d1.g.containsKey("extra"));

        report.remove();
        assertFalse(first.exists());
        assertFalse(second.exists());
    }

    @Test
    public void nativeReportListsItsDirectoryAndRemovesItWhole() throws Exception {
        File directory = folder.newFolder("native-1");
        File dump = new File(directory, "crash.dmp");
        Files.write(dump.toPath(), new byte[] {1, 2, 3});

        x0 report = new x0(directory);
        assertEquals(c1.a_2.NATIVE, report.a());
        assertEquals("native-1", report.e());
        assertArrayEquals(new File[] {dump}, report.c());

        report.remove();
        assertFalse(dump.exists());
        assertFalse(directory.exists());
        // a directory that is already gone
        report.remove();
    }

    @Test
    public void appDataIsOneLengthPrefixedMessageWithTheValuesPassedInFieldOrder() {
        t controller = new t(new t.a_2("api-key"), "2019.4");
        byte[] bytes = write(new s(controller, "com.mirinia.billiard", "42", "1.4.2", "uuid-1", 3));

        assertEquals(Arrays.asList("1=com.mirinia.billiard", "2=42", "3=1.4.2", "5=" + bytes(1, "api-key"), "6=uuid-1",
                "10=3", "12=2019.4"), message(bytes, 7));
        // Without a Unity version its field is left out, and the prefix still fits.
        assertEquals(Arrays.asList("1=a", "2=1", "3=1.0", "5=" + bytes(1, "k"), "6=u", "10=1"),
                message(write(new s(new t(new t.a_2("k"), null), "a", "1", "1.0", "u", 1)), 7));
    }

    @Test
    public void deviceDataIsOneLengthPrefixedMessageWithTheValuesPassedInFieldOrder() {
        Map<r.a_2, String> ids = new LinkedHashMap<>();
        ids.put(r.a_2.ANDROID_ID, "abc123");
        ids.put(r.a_2.WIFI_MAC_ADDRESS, "00:11:22:33:44:55");
        byte[] bytes = write(new x(null, -1, 8, 4_000_000_000L, 64L << 30, false, ids, 300));

        // A negative architecture is an int32 enum: it reads back as -1 only from ten bytes.
        assertEquals(Arrays.asList("3=-1", "4=" + Build.MODEL, "5=8", "6=4000000000", "7=" + (64L << 30), "10=0",
                "11=\b" + (char) r.a_2.ANDROID_ID.a + bytes(2, "abc123"),
                "11=\b" + (char) r.a_2.WIFI_MAC_ADDRESS.a + bytes(2, "00:11:22:33:44:55"), "12=300",
                "13=" + Build.MANUFACTURER, "14=" + Build.PRODUCT), message(bytes, 9));
        // Without attributes none are written, and the prefix still fits.
        assertEquals(Arrays.asList("3=1", "4=" + Build.MODEL, "5=2", "6=1", "7=1", "10=1", "12=0",
                "13=" + Build.MANUFACTURER, "14=" + Build.PRODUCT),
                message(write(new x(null, 1, 2, 1L, 1L, true, null, 0)), 9));
    }

    @Test
    public void userMetadataFileSitsInTheFolderAndReadsNullForMissingOrNullFields() throws Exception {
        File directory = folder.newFolder("meta");
        assertEquals(new File(directory, "abcuser.meta"), new t0(directory).a("abc"));

        k1 full = t0.b("{\"userId\":\"7\",\"userName\":\"Ann\",\"userEmail\":\"ann@example.com\"}");
        assertEquals("7", full.a);
        assertEquals("Ann", full.b);
        assertEquals("ann@example.com", full.c);

        k1 partial = t0.b("{\"userId\":null,\"userName\":\"Bo\"}");
        assertNull(partial.a);
        assertEquals("Bo", partial.b);
        assertNull(partial.c);
    }

    private static byte[] write(t.h part) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        part.a(new f_2(out));
        return out.toByteArray();
    }

    /** A short length-delimited field as its bytes read one character each. */
    private static String bytes(int field, String text) {
        return "" + (char) ((field << 3) | 2) + (char) text.length() + text;
    }

    /**
     * Checks that the bytes are one length-delimited field whose prefix equals the bytes that
     * follow, and gives the fields inside it in the order written, as "number=value": a varint's
     * value, or the bytes of a length-delimited field read one character each.
     */
    private static List<String> message(byte[] bytes, int field) {
        int[] position = {0};
        assertEquals((field << 3) | 2, varint(bytes, position));
        long size = varint(bytes, position);
        assertEquals(bytes.length - position[0], size);
        List<String> fields = new ArrayList<>();
        List<Integer> numbers = new ArrayList<>();
        while (position[0] < bytes.length) {
            long tag = varint(bytes, position);
            numbers.add((int) (tag >>> 3));
            if ((tag & 7) == 0) {
                fields.add((tag >>> 3) + "=" + varint(bytes, position));
            } else {
                assertEquals(2, tag & 7);
                int length = (int) varint(bytes, position);
                fields.add((tag >>> 3) + "=" + new String(bytes, position[0], length, StandardCharsets.ISO_8859_1));
                position[0] += length;
            }
        }
        assertEquals(bytes.length, position[0]);
        List<Integer> sorted = new ArrayList<>(numbers);
        sorted.sort(null);
        assertTrue("fields ascending: " + numbers, numbers.equals(sorted));
        return fields;
    }

    private static long varint(byte[] bytes, int[] position) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = bytes[position[0]++];
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }
}
