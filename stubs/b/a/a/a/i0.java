// Stand-in for Play Billing's consume timeout under its obfuscated name: reports SERVICE_TIMEOUT.
package b.a.a.a;

public class i0 implements Runnable {

    private final i listener;
    private final h params;

    public i0(i listener, h params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        listener.a(z.n, params.a);
    }
}
