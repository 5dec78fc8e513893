// Stand-in for Play Billing's purchase history timeout under its obfuscated name: reports SERVICE_TIMEOUT.
package b.a.a.a;

public class n0 implements Runnable {

    private final l listener;

    public n0(l listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(z.n, null);
    }
}
