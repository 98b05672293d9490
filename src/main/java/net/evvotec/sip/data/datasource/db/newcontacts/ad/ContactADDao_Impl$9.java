/*
 * Both call and finalize throw NullPointerException on every invocation, so this callable never
 * yields a list and holds no state.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad;

import java.util.List;
import java.util.concurrent.Callable;

class ContactADDao_Impl$9 implements Callable<List<? extends ContactADEntity.Response>> {

    @Override // java.util.concurrent.Callable
    public List<? extends ContactADEntity.Response> call() {
        throw new NullPointerException();
    }

    @Override
    public void finalize() {
        throw new NullPointerException();
    }
}
