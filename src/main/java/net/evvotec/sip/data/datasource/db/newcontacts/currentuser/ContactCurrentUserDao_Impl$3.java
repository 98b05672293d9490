/*
 * Runs one entity insert inside a database transaction when called, and the DAO's insert
 * Completable does this work on each subscription.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.currentuser;

import java.util.concurrent.Callable;

class ContactCurrentUserDao_Impl$3 implements Callable {
    public final ContactCurrentUserDao_Impl dao;
    public final ContactCurrentUserEntity entity;

    public ContactCurrentUserDao_Impl$3(ContactCurrentUserDao_Impl dao, ContactCurrentUserEntity entity) {
        super();
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        // Success is marked only after the insert returns, so an insert that throws skips
        // setTransactionSuccessful and the finally block's endTransaction rolls it back.
        this.dao.database.beginTransaction();
        try {
            this.dao.insertionAdapter.insert(this.entity);
            this.dao.database.setTransactionSuccessful();
            return null;
        }
        finally {
            this.dao.database.endTransaction();
        }
    }
}
