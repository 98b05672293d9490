package net.evvotec.sip.data.datasource.storages.preferences

/**
 * The filter is persisted as a plain string.
 */
interface ICallHistoryPrefs {
    fun setCallHistoryFilter(callHistoryFilter: String)

    fun getCallHistoryFilter(): String
}
