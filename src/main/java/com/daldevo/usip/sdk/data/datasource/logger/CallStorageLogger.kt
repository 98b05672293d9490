/*
 * Contract for writing out the call storages after a named action.
 */
package com.daldevo.usip.sdk.data.datasource.logger

interface CallStorageLogger {
    fun logStorages(action: String)
}
