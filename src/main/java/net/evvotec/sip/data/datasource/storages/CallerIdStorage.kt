/*
 * Passes the caller ID setting to and from the shared preferences; getCallerId returns null when
 * the preferences hold none.
 */
package net.evvotec.sip.data.datasource.storages

import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs
import net.evvotec.sip.domain.model.settings.callerid.CallerId

class CallerIdStorage(private val prefs: ISharedPrefs) : ICallerIdStorage {
    override fun saveCallerIdSetting(callerId: CallerId) = prefs.setCallerId(callerId)

    override fun getCallerId(): CallerId? = prefs.getCallerId()
}
