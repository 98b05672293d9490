package net.evvotec.sip.utils.cache

import io.reactivex.Observable

/**
 * One shared Observable per key: subscribers of the same key share one subscription to what
 * [loader] made, a later one getting the latest value first, and the entry goes once it
 * terminates or loses its last subscriber.
 */
class SharedObservableCache<T : Any>(private val loader: (String) -> Observable<T>) {

    private val observables = HashMap<String, Observable<T>>()

    @Synchronized
    fun get(key: String): Observable<T> = observables.getOrPut(key) {
        loader(key)
            .doFinally { remove(key) }
            .replay(1).refCount()
    }

    @Synchronized
    private fun remove(key: String) {
        observables.remove(key)
    }
}
