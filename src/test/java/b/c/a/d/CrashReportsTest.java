/*
 * Unit tests for crash report objects and session-part writers, run under Robolectric. They cover
 * report file lists and removal, the encoding of app data and device data messages, and the user
 * metadata file name and JSON parsing. Each writer writes through a CodedOutputStream into a byte
 * buffer. A small reader decodes the result (varint and message), checking the outer length
 * prefix, every wire type and that field numbers ascend.
 */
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
        JavaReport report = new JavaReport("session-1", new File[] {first, second});

        assertEquals(Report.Type.JAVA, report.getType());
        assertEquals("session-1.cls", report.getFileName());
        assertEquals("session-1", report.getIdentifier());
        assertEquals(first, report.getFile());
        assertArrayEquals(new File[] {first, second}, report.getFiles());
        assertEquals(ReportUploader.HEADER_INVALID_CLS_FILE, report.getCustomHeaders());
        report.customHeaders.put("extra", "1");
        assertFalse(ReportUploader.HEADER_INVALID_CLS_FILE.containsKey("extra"));

        report.remove();
        assertFalse(first.exists());
        assertFalse(second.exists());
    }

    @Test
    public void nativeReportListsItsDirectoryAndRemovesItWhole() throws Exception {
        File directory = folder.newFolder("native-1");
        File dump = new File(directory, "crash.dmp");
        Files.write(dump.toPath(), new byte[] {1, 2, 3});

        NativeReport report = new NativeReport(directory);
        assertEquals(Report.Type.NATIVE, report.getType());
        assertEquals("native-1", report.getIdentifier());
        assertArrayEquals(new File[] {dump}, report.getFiles());

        report.remove();
        assertFalse(dump.exists());
        assertFalse(directory.exists());
        // a directory that is already gone
        report.remove();
    }

    @Test
    public void appDataIsOneLengthPrefixedMessageWithTheValuesPassedInFieldOrder() {
        CrashlyticsController controller = new CrashlyticsController(new CrashlyticsController.AppData("api-key"), "2019.4");
        byte[] bytes = write(new AppDataWriter(controller, "com.mirinia.billiard", "42", "1.4.2", "uuid-1", 3));

        assertEquals(Arrays.asList("1=com.mirinia.billiard", "2=42", "3=1.4.2", "5=" + bytes(1, "api-key"), "6=uuid-1",
                "10=3", "12=2019.4"), message(bytes, 7));
        // Without a Unity version its field is left out, and the prefix still fits.
        assertEquals(Arrays.asList("1=a", "2=1", "3=1.0", "5=" + bytes(1, "k"), "6=u", "10=1"),
                message(write(new AppDataWriter(new CrashlyticsController(new CrashlyticsController.AppData("k"), null), "a", "1", "1.0", "u", 1)), 7));
    }

    @Test
    public void deviceDataIsOneLengthPrefixedMessageWithTheValuesPassedInFieldOrder() {
        Map<r.a_2, String> ids = new LinkedHashMap<>();
        // A LinkedHashMap keeps insertion order, which is the order the two field-11 entries are
        // expected in.
        ids.put(r.a_2.ANDROID_ID, "abc123");
        ids.put(r.a_2.WIFI_MAC_ADDRESS, "00:11:22:33:44:55");
        // 4_000_000_000 exceeds int range, so field 6 must be encoded from a long; a false flag
        // reads back as 0 in field 10.
        byte[] bytes = write(new DeviceDataWriter(null, -1, 8, 4_000_000_000L, 64L << 30, false, ids, 300));

        // A negative architecture is an int32 enum: it reads back as -1 only from ten bytes.
        assertEquals(Arrays.asList("3=-1", "4=" + Build.MODEL, "5=8", "6=4000000000", "7=" + (64L << 30), "10=0",
                "11=\b" + (char) r.a_2.ANDROID_ID.a + bytes(2, "abc123"),
                "11=\b" + (char) r.a_2.WIFI_MAC_ADDRESS.a + bytes(2, "00:11:22:33:44:55"), "12=300",
                "13=" + Build.MANUFACTURER, "14=" + Build.PRODUCT), message(bytes, 9));
        // Without attributes none are written, and the prefix still fits.
        assertEquals(Arrays.asList("3=1", "4=" + Build.MODEL, "5=2", "6=1", "7=1", "10=1", "12=0",
                "13=" + Build.MANUFACTURER, "14=" + Build.PRODUCT),
                message(write(new DeviceDataWriter(null, 1, 2, 1L, 1L, true, null, 0)), 9));
    }

    @Test
    public void userMetadataFileSitsInTheFolderAndReadsNullForMissingOrNullFields() throws Exception {
        File directory = folder.newFolder("meta");
        assertEquals(new File(directory, "abcuser.meta"), new MetaDataStore(directory).getUserDataFile("abc"));

        UserMetaData full = MetaDataStore.jsonToUserData("{\"userId\":\"7\",\"userName\":\"Ann\",\"userEmail\":\"ann@example.com\"}");
        assertEquals("7", full.id);
        assertEquals("Ann", full.name);
        assertEquals("ann@example.com", full.email);

        UserMetaData partial = MetaDataStore.jsonToUserData("{\"userId\":null,\"userName\":\"Bo\"}");
        assertNull(partial.id);
        assertEquals("Bo", partial.name);
        assertNull(partial.email);
    }

    private static byte[] write(CrashlyticsController.SessionPartWriter part) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        part.writeTo(new CodedOutputStream(out));
        return out.toByteArray();
    }

    /** A short length-delimited field as its bytes read one character each. */
    private static String bytes(int field, String text) {
        // Example: bytes(1, "k") is char 10 (field 1, wire type 2), char 1 for the length, then
        // "k"; the one-character length holds only for text under 128 bytes.
        return "" + (char) ((field << 3) | 2) + (char) text.length() + text;
    }

    /**
     * Checks that the bytes are one length-delimited field whose prefix equals the bytes that
     * follow, and gives the fields inside it in the order written, as "number=value": a varint's
     * value, or the bytes of a length-delimited field read one character each.
     */
    private static List<String> message(byte[] bytes, int field) {
        // One-element array so that varint can advance the shared read position.
        int[] position = {0};
        assertEquals((field << 3) | 2, varint(bytes, position));
        long size = varint(bytes, position);
        // The declared size must equal every byte left after the prefix.
        assertEquals(bytes.length - position[0], size);
        List<String> fields = new ArrayList<>();
        List<Integer> numbers = new ArrayList<>();
        while (position[0] < bytes.length) {
            long tag = varint(bytes, position);
            numbers.add((int) (tag >>> 3));
            // Wire type 0 is a varint; any other field must be wire type 2, length-delimited.
            if ((tag & 7) == 0) {
                fields.add((tag >>> 3) + "=" + varint(bytes, position));
            } else {
                assertEquals(2, tag & 7);
                int length = (int) varint(bytes, position);
                // ISO-8859-1 maps each byte to one char, matching how bytes() builds its expected
                // strings.
                fields.add((tag >>> 3) + "=" + new String(bytes, position[0], length, StandardCharsets.ISO_8859_1));
                position[0] += length;
            }
        }
        assertEquals(bytes.length, position[0]);
        List<Integer> sorted = new ArrayList<>(numbers);
        sorted.sort(null);
        // Comparing with a sorted copy checks that field numbers never decrease.
        assertTrue("fields ascending: " + numbers, numbers.equals(sorted));
        return fields;
    }

    private static long varint(byte[] bytes, int[] position) {
        // Takes the low 7 bits of each byte, least significant group first, until a byte without
        // the high bit. Example: 0xAC 0x02 gives 44 + (2 << 7) = 300. Ten bytes fill all 64 bits,
        // so -1 reads back as -1.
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
