/*
 * Backs the emergency address portal. It decides from four feature flags and the account's country
 * whether the portal is available. It builds the request Uri and bearer headers the portal needs,
 * and it reads the redirect Uri the portal returns. Header and client-hash reads go through
 * E911PortalCallable on the io scheduler. When no client instance hash is stored yet, device info
 * is sent to the client instance repository first, and the hash is read again afterwards.
 */
package net.evvotec.sip.domain.interactors.e911

import android.net.Uri
import java.util.Locale
import net.evvotec.sip.authentication.data.repository.auth.IRefreshTokenRepository
import net.evvotec.sip.data.datasource.storages.IClientInstanceStorage
import net.evvotec.sip.data.model.configuration.UserAccountConfiguration
import net.evvotec.sip.data.repository.settings.IEmergencySettingsRepository
import net.evvotec.sip.domain.model.client_instance.DeviceInfo
import net.evvotec.sip.domain.model.e911.EmergencyPortalFeatureState
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.domain.repository.client_instance.IClientInstanceRepository
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository
import net.evvotec.sip.domain.repository.features.IFeaturesRepository
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository
import net.evvotec.sip.utils.rx.RxSchedulers
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.constants.Constants
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger
import rx.Observable
import rx.Single
import rx.functions.Func5

class E911PortalInteractor : IE911PortalInteractor {
    val configurationRepository: IConfigurationRepository

    val clientInstanceStorage: IClientInstanceStorage

    val clientInstanceRepository: IClientInstanceRepository

    val refreshTokenRepository: IRefreshTokenRepository

    val emergencySettingsRepository: IEmergencySettingsRepository

    val systemSettingsRepository: ISystemSettingsRepository

    val featuresRepository: IFeaturesRepository

    /**
     * Lazy, so no logger is built unless a failed save that has a reason is logged.
     */
    val logger: Lazy<ILogger>

    constructor(configurationRepository: IConfigurationRepository, clientInstanceStorage: IClientInstanceStorage, clientInstanceRepository: IClientInstanceRepository, refreshTokenRepository: IRefreshTokenRepository, emergencySettingsRepository: IEmergencySettingsRepository, systemSettingsRepository: ISystemSettingsRepository, featuresRepository: IFeaturesRepository) {
        this.configurationRepository = configurationRepository
        this.clientInstanceStorage = clientInstanceStorage
        this.clientInstanceRepository = clientInstanceRepository
        this.refreshTokenRepository = refreshTokenRepository
        this.emergencySettingsRepository = emergencySettingsRepository
        this.systemSettingsRepository = systemSettingsRepository
        this.featuresRepository = featuresRepository
        logger = lazyLogger(this, AppSoftwareLevel.UI.Presenter, AppFeature.User.Main)
    }

    override fun getAuthorizationHeaders(): Single<Map<String, String>> {
        // Kind 1 makes the callable fetch the token for scope.emergency and return a map holding
        // only an Authorization header. A null token still produces a header rather than an error.
        return Single.fromCallable(E911PortalCallable<Map<String, String>>(this, 1)).subscribeOn(RxSchedulers.io())
    }

    override fun getEmergencyPortalFeatureState(): Observable<EmergencyPortalFeatureState> {
        val emergencyAddressModal: Observable<Feature> = featuresRepository.getFeature("features.settings.emergencyAddressModal")
        val emergencyCalling: Observable<Feature> = featuresRepository.getFeature("features.voice.emergencyCalling")
        val callsToExternalNumbers: Observable<Feature> = featuresRepository.getFeature("features.voice.callsToExternalNumbers")
        val emergencyAddressExternalLink: Observable<Feature> = featuresRepository.getFeature("features.settings.emergencyAddressExternalLink")
        // True only when the account's country code is in EMERGENCY_SERVICE_COUNTRIES. It is
        // turned into an Observable so it can join the zip below.
        val isUserCountryForEmergencyService: Observable<Boolean> = configurationRepository.getUserAccountConfiguration()
            .map { userConfiguration: UserAccountConfiguration ->
                Constants.EMERGENCY_SERVICE_COUNTRIES.contains(userConfiguration.countryCode)
            }
            .toObservable()
        // zip pairs emissions by position and completes once a completed source has nothing left
        // to pair. The country source comes from a Single and emits once, so this yields at most
        // one state.
        return Observable.zip(
            isUserCountryForEmergencyService,
            emergencyAddressModal,
            emergencyCalling,
            callsToExternalNumbers,
            emergencyAddressExternalLink,
            Func5<Boolean, Feature, Feature, Feature, Feature, EmergencyPortalFeatureState> { isUserCountry, addressModal, calling, externalCalls, externalLink ->
                val isPortalEnabled = isUserCountry &&
                    (addressModal.isEnabled || externalLink.isEnabled) &&
                    calling.isEnabled &&
                    externalCalls.isEnabled
                // Example: an allowed country, address modal off, external link on, and calling
                // and external calls both on gives portal enabled with the modal flag false. The
                // modal flag is forced false whenever the portal is off.
                val isAddressModalEnabled = if (isPortalEnabled) addressModal.isEnabled else false
                EmergencyPortalFeatureState(isPortalEnabled, isAddressModalEnabled)
            }
        )
    }

    override fun isSaveFormSuccess(uri: Uri?): Boolean {
        // Success needs result=success exactly; a null uri or any other value falls through to the
        // reason check.
        if (uri?.getQueryParameter("result") == "success") {
            emergencySettingsRepository.disable()
            return true
        }
        // The reason is logged only when the parameter is present, even if its value is empty.
        if (uri != null && uri.getQueryParameterNames()?.contains("reason") == true) {
            val reason = uri.getQueryParameter("reason")
            logger.value.verbose("Failed attempt to save e911 form data. Reason: " + reason, null)
        }
        return false
    }

    override fun hasResultParameter(uri: Uri?): Boolean {
        // Checks only that a result parameter exists, not its value, so result=failure also
        // returns true.
        return uri != null && uri.getQueryParameterNames()?.contains("result") == true
    }

    override fun getRequestDataToE911Form(): Single<Uri> {
        // Kind 0 makes the callable read the stored client instance hash.
        return Single.fromCallable(E911PortalCallable<String?>(this, 0))
            .flatMap { clientHash: String? ->
                if (TextUtil.isEmpty(clientHash)) {
                    // With no stored hash, the hash is re-read only after the device info update
                    // finishes, because andThen subscribes to the read afterwards. If the update
                    // fails, the whole Single errors.
                    clientInstanceRepository.updateSettingsClientInstance(createDeviceInfoUpdate())
                        .andThen(Single.fromCallable { clientInstanceStorage.getClientInstanceHash() })
                } else {
                    Single.just(clientHash)
                }
            }
            .map { clientHash: String? ->
                val locale: String = Locale.getDefault().toLanguageTag()
                // The Uri carries the client hash, the default locale as a language tag such as
                // en-US under culture, and redirectOnResult=true.
                val uriBuilder = Uri.Builder()
                uriBuilder.scheme("https")
                uriBuilder.authority("emergencyportal.provider.example")
                uriBuilder.appendPath("native")
                uriBuilder.appendQueryParameter("clientInstanceHash", clientHash)
                uriBuilder.appendQueryParameter("culture", locale)
                uriBuilder.appendQueryParameter("redirectOnResult", "true")
                uriBuilder.build()
            }
            .subscribeOn(RxSchedulers.io())
    }

    override fun isPdfUri(uri: Uri?): Boolean {
        val uriString: String? = uri?.toString()
        // The suffix check is case-insensitive over the whole string, so a Uri such as file.PDF
        // matches, but file.pdf?x=1 does not.
        return uriString != null && uriString.endsWith(".pdf", true)
    }

    /**
     * Builds the update from the device name, model and OS version reported by the system settings
     * repository, with the platform fixed to Android.
     */
    fun createDeviceInfoUpdate(): DeviceInfo.Update {
        val deviceName: String = systemSettingsRepository.getDeviceName()
        val deviceModel: String = systemSettingsRepository.getDeviceModel()
        val osVersion: String = systemSettingsRepository.getOsVersion()
        systemSettingsRepository.enableDnd()
        systemSettingsRepository.disableDnd()
        return DeviceInfo.Update(deviceName, deviceModel, osVersion, "Android", "2.46.1.172415723")
    }

    companion object
}
