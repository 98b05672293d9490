/*
 * Runs every block against the one wrapped storage while holding a single private lock, so no two
 * blocks on this instance overlap, whichever method runs them.
 */
package com.daldevo.usip.sdk.utils.transactions

class UTransaction<T>(private val storage: T) : Transaction<T> {
    private val lock = Any()

    override fun <R> read(block: (T) -> R): R = synchronized(lock) { block(storage) }

    override fun <R> write(block: (T) -> R): R = synchronized(lock) { block(storage) }

    override fun <R> query(block: (T) -> R): R = synchronized(lock) { block(storage) }

    override fun <R> execute(block: (T) -> R): R = synchronized(lock) { block(storage) }
}
