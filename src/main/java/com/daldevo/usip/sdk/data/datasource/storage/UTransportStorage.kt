/*
 * Holds a primary and a backup transport, each nullable, with every method synchronized on the
 * instance. clear deletes each transport's config when present and then drops both references.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.model.UTransport

internal class UTransportStorage : TransportStorage {

    private var primaryTransport: UTransport? = null
    private var secondaryTransport: UTransport? = null

    @Synchronized
    override fun setPrimaryTransport(transport: UTransport?) {
        this.primaryTransport = transport
    }

    @Synchronized
    override fun getBackupTransport(): UTransport? {
        return secondaryTransport
    }

    @Synchronized
    override fun setBackupTransport(transport: UTransport?) {
        this.secondaryTransport = transport
    }

    @Synchronized
    override fun getPrimaryTransport(): UTransport? {
        return primaryTransport
    }

    @Synchronized
    override fun clear() {
        // The nested getter and setter calls re-enter the same monitor, which JVM locks allow, so
        // the whole of clear runs as one locked step.
        getPrimaryTransport()?.let { primaryTransport ->
            primaryTransport.config?.delete()
        }

        setPrimaryTransport(null)

        getBackupTransport()?.let {
            it.config?.delete()
        }

        setBackupTransport(null)
    }
}
