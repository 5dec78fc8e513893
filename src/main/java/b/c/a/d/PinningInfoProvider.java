package b.c.a.d;

import java.io.InputStream;

/**
 * The key store (its stream and password) and the certificate pins for a pinned connection.
 * None of these methods has a default, so every implementer must supply all three.
 */
public interface PinningInfoProvider {

    InputStream getKeyStoreStream();

    String[] getPins();

    String getKeyStorePassword();
}
