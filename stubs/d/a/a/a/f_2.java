// Stand-in for the crash reporter's Fabric entry point: hands out its logger.
package d.a.a.a;

public class f_2 {

    private static final c_2 LOGGER = new c_2();

    public static c_2 a() {
        return LOGGER;
    }
}
