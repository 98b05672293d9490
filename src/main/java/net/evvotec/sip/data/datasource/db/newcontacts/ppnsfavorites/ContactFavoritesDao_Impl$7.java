/*
 * Callable whose call throws a NullPointerException.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import java.util.concurrent.Callable;

class ContactFavoritesDao_Impl$7 implements Callable {

    // Always fails with a NullPointerException.
    @Override
    public final Object call() {
        throw null;
    }
}
