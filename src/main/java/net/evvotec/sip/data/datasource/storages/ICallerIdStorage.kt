/*
 * Saves and reads the user's caller ID setting; getCallerId may return null.
 */
package net.evvotec.sip.data.datasource.storages

import net.evvotec.sip.domain.model.settings.callerid.CallerId

interface ICallerIdStorage {
    fun saveCallerIdSetting(callerId: CallerId)

    fun getCallerId(): CallerId?
}
