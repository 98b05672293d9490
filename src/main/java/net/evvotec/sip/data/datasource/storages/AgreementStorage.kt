/*
 * Each call goes straight to the shared preferences, which keep the accepted flag until clear is
 * called.
 */
package net.evvotec.sip.data.datasource.storages

import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs

/** Whether the user accepted the licence agreement. */
class AgreementStorage(private val prefs: ISharedPrefs) {
    fun isAccepted(): Boolean = prefs.isAgreementAccepted()

    fun accept() = prefs.setAgreementAccepted()

    fun clear() = prefs.clearAgreementAccepted()
}
