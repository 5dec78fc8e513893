// Stand-in for the crash reporter's Fabric device id manager: the kinds of device identifier.
package d.a.a.a.p.b;

public class r {

    public enum a_2 {
        WIFI_MAC_ADDRESS(1),
        BLUETOOTH_MAC_ADDRESS(2),
        ANDROID_ID(100),
        ANDROID_DEVICE_ID(101);

        /** The identifier's number in a session file. */
        public final int a;

        a_2(int number) {
            this.a = number;
        }
    }
}
