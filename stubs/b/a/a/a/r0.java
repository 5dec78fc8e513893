// Stand-in for Play Billing's acknowledge timeout under its obfuscated name: reports SERVICE_TIMEOUT.
package b.a.a.a;

public class r0 implements Runnable {

    private final b_2 listener;

    public r0(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(z.n);
    }
}
