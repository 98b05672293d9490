/*
 * Holds a primary and a backup transport, each nullable, and can clear both.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.model.UTransport

interface TransportStorage {
    fun setPrimaryTransport(transport: UTransport?)
    fun getPrimaryTransport(): UTransport?
    fun setBackupTransport(transport: UTransport?)
    fun getBackupTransport(): UTransport?
    fun clear()
}
