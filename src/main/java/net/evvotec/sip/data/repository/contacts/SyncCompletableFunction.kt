package net.evvotec.sip.data.repository.contacts

import io.reactivex.CompletableSource
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

// Wraps a Kotlin function as an Rx mapper; the last kind falls back to the stored source mark on error
class SyncCompletableFunction(
    @JvmField val owner: Any,
    @JvmField val kind: Int
) : Function<Any?, Any?> {
    /**
     * Kinds only pick the result cast; a mismatch throws ClassCastException. Unlisted kinds need
     * owner to be MobileContactsSyncRepositoryImpl.
     */
    override fun apply(t: Any): Any? = when (kind) {
        0, 1, 3, 4, 6, 7, 8, 12 -> (owner as (Any?) -> Any?)(t) as CompletableSource?
        2, 5, 11, 13 -> (owner as (Any?) -> Any?)(t) as SingleSource<*>?
        9 -> (owner as (Any?) -> Any?)(t) as Publisher<*>?
        10 -> (owner as (Any?) -> Any?)(t) as List<*>?
        else -> (owner as MobileContactsSyncRepositoryImpl).syncDetailsStorage.isContactsSyncEnabled()
    }
}
