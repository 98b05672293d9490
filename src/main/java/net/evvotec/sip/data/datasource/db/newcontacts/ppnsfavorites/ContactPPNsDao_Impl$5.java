/*
 * Inserts a list of personal primary phone numbers through the DAO's personalInsertionAdapter in
 * one transaction, for insertAllPhonesCompletable. If any insert throws, endTransaction rolls back
 * every row in the list.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import java.util.List;
import java.util.concurrent.Callable;

class ContactPPNsDao_Impl$5 implements Callable {
    public final ContactPPNsDao_Impl owner;
    public final List list;

    @Override
    public final Object call() {
        owner.database.beginTransaction();
        try {
            owner.personalInsertionAdapter.insert(list);
            owner.database.setTransactionSuccessful();
            return null;
        } finally {
            owner.database.endTransaction();
        }
    }

    public ContactPPNsDao_Impl$5(ContactPPNsDao_Impl impl, List list) {
        owner = impl;
        this.list = list;
    }
}
