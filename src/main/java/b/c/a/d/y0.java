package b.c.a.d;

import java.io.InputStream;

/**
 * None of these methods has a default, so every implementer must supply all three.
 */
public interface y0 {

    InputStream a();

    String[] b();

    String c();
}
