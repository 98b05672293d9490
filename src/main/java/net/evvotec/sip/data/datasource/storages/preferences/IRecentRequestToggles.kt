/*
 * Read-only contract for two flags about initial recent requests and their diffs.
 */
package net.evvotec.sip.data.datasource.storages.preferences

interface IRecentRequestToggles {
    fun isInitialRecentEnabled(): Boolean
    fun isInitialRecentDiffsDisabled(): Boolean
}
