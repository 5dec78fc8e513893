package b.c.a.d;

/**
 * The user's id, name and email, as stored in the user-metadata file (t0).
 */
public class k1 {

    public final String a;
    public final String b;
    public final String c;

    public k1(String id, String name, String email) {
        this.a = id;
        this.b = name;
        this.c = email;
    }
}
