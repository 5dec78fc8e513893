package b.c.a.d;

public class s implements t.h {

    public final String a;
    public final String b_4;
    public final String c;
    public final String d;
    public final t f;
    public final int e;

    @Override
    public void a(f_2 writer) {
        // Reads f.g.a and f.n from the controller when the data is written, not when this object
        // is built.
        f1.a(writer, a, f.g.a, b_4, c, d, e, f.n);
    }

    public s(t controller, String first, String second, String third, String fourth, int number) {
        f = controller;
        a = first;
        b_4 = second;
        c = third;
        d = fourth;
        e = number;
    }
}
