package app.core;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class KmsClientRegistry {
    /**
     * Iteration works on a snapshot, so registering concurrently never throws during a lookup.
     */
    private static final CopyOnWriteArrayList<KmsClient> clients = new CopyOnWriteArrayList<>();
    /**
     * Returns the first client in list order whose isSupported(str) is true. Throws if none is,
     * including when the list is empty.
     */
    public static KmsClient getClient(String str) throws GeneralSecurityException {
        Iterator<KmsClient> it = clients.iterator();
        while (it.hasNext()) {
            KmsClient next = it.next();
            if (next.isSupported(str)) {
                return next;
            }
        }
        throw new GeneralSecurityException("No KMS client does support: ".concat(String.valueOf(str)));
    }
}
