/*
 * When called, writes a whole list of caller-name entities inside one database transaction. It
 * returns null because the Completable that wraps it carries no value.
 */
package net.evvotec.sip.data.datasource.db.calls.cname;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class CNameDao_Impl$2 implements Callable {
    public final CNameDao_Impl dao;
    public final List items;

    public CNameDao_Impl$2(CNameDao_Impl cNameDao_Impl, ArrayList list) {
        this.dao = cNameDao_Impl;
        this.items = list;
    }

    @Override
    public final Object call() {
        this.dao.__db.beginTransaction();
        try {
            this.dao.__insertionAdapterOfCNameEntity.insert(this.items);
            // Success is marked before endTransaction commits. If insert throws, this line is
            // skipped and the finally block rolls back every row in the list.
            this.dao.__db.setTransactionSuccessful();
        } finally {
            this.dao.__db.endTransaction();
        }
        return null;
    }
}
