// Stand-in for Play Billing's SKU details timeout under its obfuscated name: reports SERVICE_TIMEOUT.
package b.a.a.a;

public class g0 implements Runnable {

    private final o listener;

    public g0(o listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(z.n, null);
    }
}
