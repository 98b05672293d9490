package com.daldevo.usip.sdk.utils.extensions

import org.pjsip.pjsua2.Media

/*
 * pjsua2 objects hold native memory that their delete() frees. These helpers run a block on such
 * an object and then free it, also when the block throws.
 */

/** Runs [block] with the object as receiver, then frees it with [delete] when one is given. */
inline fun <T, R> T.useSwig(noinline delete: ((T) -> Unit)? = null, block: T.() -> R): R =
    try {
        block()
    } finally {
        delete?.invoke(this)
    }

/** Runs [block] on [value], then frees it with [delete]. */
@JvmName("useSwigValue")
inline fun <T, R> useSwig(value: T, delete: (T) -> Unit, block: (T) -> R): R =
    try {
        block(value)
    } finally {
        delete(value)
    }

/** Same as the three-argument [useSwig]. */
inline fun <T, R> withPj(value: T, delete: (T) -> Unit, block: (T) -> R): R = useSwig(value, delete, block)

/** Runs [block] on the object, then frees it with [delete]. */
inline fun <T, R> T.useAndDelete(delete: (T) -> Unit, block: (T) -> R): R = useSwig(this, delete, block)

/** Same as [useAndDelete]. */
inline fun <T, R> T.useAndRelease(delete: (T) -> Unit, block: (T) -> R): R = useSwig(this, delete, block)

/** Runs [block] with the object as receiver, then frees it with [doFinally]. */
inline fun <T, R> T.configure(doFinally: (T) -> Unit, block: T.() -> R): R =
    try {
        block()
    } finally {
        doFinally(this)
    }

/** Same as [configure]. */
inline fun <T, R> T.configureAndDelete(delete: (T) -> Unit, block: T.() -> R): R = configure(delete, block)

/** Runs [calculationBlock] with [call] as receiver, then frees it with [deleteLambda]. */
inline fun <T, R> libWrapper(call: T, deleteLambda: (T) -> Unit, calculationBlock: T.() -> R): R =
    call.configure(deleteLambda, calculationBlock)

/**
 * Runs [whenValuePresent] on the media and frees it afterwards; a missing media, or one that fails
 * while used, runs [onError] instead.
 */
inline fun <T : Media> T?.useSwigOrElse(onError: () -> Unit, whenValuePresent: (T) -> Unit) {
    if (this == null) {
        onError()
        return
    }
    try {
        whenValuePresent(this)
    } catch (e: Exception) {
        onError()
    } finally {
        delete()
    }
}
