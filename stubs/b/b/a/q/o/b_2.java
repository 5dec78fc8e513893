// Stand-in for libGDX's Ray: the origin a and the direction b_4 of a pick ray.
package b.b.a.q.o;

import b.b.a.q.m;

public class b_2 {
    public final m a = new m();
    public final m b_4 = new m();
}
