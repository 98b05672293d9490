/*
 * Declares the call-through settings operations: pushing device PSTN settings, checking
 * connectivity, and storing and E.164-formatting the carrier phone number.
 */
package net.evvotec.sip.domain.interactors.settings

import io.reactivex.Completable
import net.evvotec.sip.data.model.callthrough.DevicePSTNSettingsRequest

interface ICallThroughInteractor {
    fun updateDevicePSTNSettings(integrationData: DevicePSTNSettingsRequest): Completable
    fun isNetworkAvailable(): Boolean
    fun getSwitchToCarrierPhoneNumber(): String
    fun getFormattedCarrierPhoneNumber(): String?
    fun formatToE164(number: String?): String?
    fun saveCarrierPhoneNumber(number: String)
}
