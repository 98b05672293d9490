/*
 * Wraps a stored ForegroundInfo as an already completed future whose get() returns it,
 * unchecked-cast to V, without waiting.
 */
package net.evvotec.sip.utils.future

import androidx.work.ForegroundInfo

class ImmediateSuccessfulFuture<V> constructor(private val result: ForegroundInfo) : ImmediateFuture<V>() {
    @Suppress("UNCHECKED_CAST")
    override fun get(): V = result as V

    override fun toString(): String {
        return (super.toString()
                + "[status=SUCCESS, result=["
                + result
                + "]]")
    }
}
