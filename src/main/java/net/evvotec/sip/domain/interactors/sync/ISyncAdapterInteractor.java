/*
 * Declares the one contact-sync operation, which returns a Completable built from the force flag.
 */
package net.evvotec.sip.domain.interactors.sync;

import rx.Completable;

public interface ISyncAdapterInteractor {
    Completable syncContacts(boolean force);
}
