// Stand-in for Play Billing's purchases query under its obfuscated name: lists the purchases the store holds.
package b.a.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class s implements Callable<j.a_2> {

    public s(d_2 client, String type) {
    }

    @Override
    public j.a_2 call() {
        List<j> held = new ArrayList<>();
        synchronized (d_2.purchases) {
            for (JSONObject purchase : d_2.purchases) {
                held.add(new j(d_2.copy(purchase)));
            }
        }
        return new j.a_2(z.l, held);
    }
}
