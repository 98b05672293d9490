package com.daldevo.usip.sdk.utils.transactions

/**
 * Runs blocks on a storage one at a time. read and query are for lookups, write and execute for
 * changes; all of them hold the same lock.
 */
interface Transaction<T> {
    fun <R> read(block: (T) -> R): R
    fun <R> write(block: (T) -> R): R
    fun <R> query(block: (T) -> R): R
    fun <R> execute(block: (T) -> R): R
}
