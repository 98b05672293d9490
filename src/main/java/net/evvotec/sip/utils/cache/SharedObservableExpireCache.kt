package net.evvotec.sip.utils.cache

import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import net.evvotec.sip.utils.time.ITime

/**
 * One shared Observable per key, made by [loader]: while an entry is younger than [lifetime] (in
 * [timeUnit], by [time]), every subscriber of that key shares it and a late one first gets its
 * last item; after that the next request for the key makes a new one. An entry that ends in an
 * error is dropped at once.
 */
class SharedObservableExpireCache<T : Any>(
    private val timeUnit: TimeUnit,
    private val time: ITime,
    private val loader: (String) -> Observable<T>,
    private val lifetime: Long = 60_000,
) {

    private class Entry<T : Any>(val observable: Observable<T>, val createdAt: Long)

    private val entries = HashMap<String, Entry<T>>()

    val observables = Observables()

    inner class Observables {
        operator fun get(key: String): Observable<T> = synchronized(entries) {
            val now = time.now()
            entries[key]?.takeIf { now - it.createdAt < timeUnit.toMillis(lifetime) }?.observable
                ?: loader(key)
                    .doOnError { remove(key) }
                    .replay(1)
                    .refCount()
                    .also { entries[key] = Entry(it, now) }
        }
    }

    private fun remove(key: String) = synchronized(entries) { entries.remove(key) }
}
