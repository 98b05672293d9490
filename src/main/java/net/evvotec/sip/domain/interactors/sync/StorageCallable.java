/*
 * Wraps one of two lookups as a Callable, picked by mode. Mode 0 reads the last request time from
 * an IGlobalStorage. Any other mode reads the account from an IAccountRepository.
 */
package net.evvotec.sip.domain.interactors.sync;

import java.util.concurrent.Callable;

import net.evvotec.sip.data.datasource.storages.IGlobalStorage;
import net.evvotec.sip.domain.repository.auth.IAccountRepository;

public final class StorageCallable implements Callable {

    public final int mode;

    public final Object target;

    /**
     * The target is cast only when call runs, so a wrong target type for the mode fails then with
     * ClassCastException, not here.
     */
    public StorageCallable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.mode) {
            case 0:
                return ((IGlobalStorage) this.target).getLastRequestTime();
            default:
                return ((IAccountRepository) this.target).getAccount();
        }
    }
}
