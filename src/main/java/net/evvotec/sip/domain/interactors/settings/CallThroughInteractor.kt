/*
 * Backs the call-through settings by delegating PSTN updates and connectivity checks to
 * repositories and keeping the carrier phone number in global storage. The getters and the
 * formatter all read that stored value, so whatever saveCarrierPhoneNumber last wrote is what
 * getSwitchToCarrierPhoneNumber and getFormattedCarrierPhoneNumber return.
 */
package net.evvotec.sip.domain.interactors.settings

import android.telephony.PhoneNumberUtils
import io.reactivex.Completable
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.data.model.callthrough.DevicePSTNSettingsRequest
import net.evvotec.sip.domain.repository.configuration.ICountryCodeRepository
import net.evvotec.sip.domain.repository.device.INetworkRepository
import net.evvotec.sip.domain.repository.settings.IDevicePSTNSettingsRepository

class CallThroughInteractor(
    private val devicePSTNSettingsRepository: IDevicePSTNSettingsRepository,
    private val networkRepository: INetworkRepository,
    private val countryCodeRepository: ICountryCodeRepository,
    private val globalStorage: IGlobalStorage
) : ICallThroughInteractor {
    override fun updateDevicePSTNSettings(request: DevicePSTNSettingsRequest): Completable =
        devicePSTNSettingsRepository.updateDevicePSTNSettings(request)

    override fun isNetworkAvailable(): Boolean = networkRepository.isConnected()

    override fun getSwitchToCarrierPhoneNumber(): String =
        globalStorage.switchToCarrierPhoneNumber

    /**
     * Converts the stored number to E.164, using the repository's country code as the default
     * region for numbers written without an international prefix; PhoneNumberUtils returns null
     * when the number cannot be parsed, so callers must handle null.
     */
    override fun getFormattedCarrierPhoneNumber(): String? =
        PhoneNumberUtils.formatNumberToE164(
            getSwitchToCarrierPhoneNumber(),
            countryCodeRepository.getCountryCode()
        )

    /**
     * Same formatting for an arbitrary number, which may itself be null.
     */
    override fun formatToE164(number: String?): String? =
        PhoneNumberUtils.formatNumberToE164(number, countryCodeRepository.getCountryCode())

    override fun saveCarrierPhoneNumber(number: String) {
        globalStorage.switchToCarrierPhoneNumber = number
    }
}
