/*
 * Tests SharedObservableExpireCache with a fake ITime clock read from the now field, a 10-second
 * lifetime and a loader that records each key in loads. The loader maps the one shared
 * PublishSubject to "key:item". Subscribers to one key share one load until it expires, and an
 * entry whose source has failed is loaded again.
 */
package net.evvotec.sip.utils.cache

import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import net.evvotec.sip.utils.time.ITime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

class SharedObservableExpireCacheTest {
    private var now = 0L
    private val loads = mutableListOf<String>()
    private val source = PublishSubject.create<String>()
    private val cache = SharedObservableExpireCache(TimeUnit.SECONDS, object : ITime {
        override fun now() = now
    }, { key: String -> loads += key; source.map { "$key:$it" } }, lifetime = 10)

    @Test
    fun subscribersShareOneLoadUntilTheEntryExpires() {
        // first subscribes before "x" arrives and late subscribes after, yet both see "a:x" from a
        // single load, so the shared observable replays its latest value.
        val first = cache.observables["a"].test()
        source.onNext("x")
        val late = cache.observables["a"].test()
        assertEquals(listOf("a"), loads)
        late.assertValues("a:x")
        first.assertValues("a:x")

        now = 9_999
        // At 9_999 the entry, loaded at 0, is still inside its 10-second lifetime (10_000 on this
        // clock), so the same instance comes back.
        assertSame(cache.observables["a"], cache.observables["a"])
        now = 10_000
        // At 10_000 "a" has expired, so getting "b" and then "a" loads both, which makes the loads
        // a, b, a.
        assertNotSame(cache.observables["b"], cache.observables["a"])
        assertEquals(listOf("a", "b", "a"), loads)

        // After the source fails, getting "a" loads it again even though it is within its
        // lifetime, which makes a fourth load.
        source.onError(IllegalStateException())
        cache.observables["a"]
        assertEquals("a", loads.last())
        assertEquals(4, loads.size)
    }
}
