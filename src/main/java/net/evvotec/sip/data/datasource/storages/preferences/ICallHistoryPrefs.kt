package net.evvotec.sip.data.datasource.storages.preferences

/**
 * The selected call-history tab is persisted as a plain string.
 */
interface ICallHistoryPrefs {
    fun setCallHistoryTabState(value: String?)
    fun getCallHistoryTabState(): String?
}
