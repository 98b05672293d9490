/*
 * Supplies a list each time it is called: type 0 returns the held list itself, and any other type
 * returns CompanySmsItemAdapter.toItems applied to it, recomputed on every call.
 */
package net.evvotec.sip.data.datasource.db;

import java.util.List;
import java.util.concurrent.Callable;

import net.evvotec.sip.ui.adapters.messagehistory.CompanySmsItemAdapter;

public final class ListSupplierCallable implements Callable {
    public final int type;
    public final List list;

    public ListSupplierCallable(int i, List list) {
        this.type = i;
        this.list = list;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int i = this.type;
        List list = this.list;
        switch (i) {
            case 0:
                return list;
            default:
                return CompanySmsItemAdapter.toItems(list);
        }
    }
}
