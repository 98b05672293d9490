/*
 * Gathers calling-related answers from several repositories: whether the external-calls and
 * emergency-calling feature flags are enabled, whether internet is available, which call routing
 * mode applies, and whether a number may be dialled. Feature lookups go through featuresRepository
 * and are mapped to their enabled flag. Network changes come from networkRepository. checkNumber
 * first asks isExtensionNumber through the contact repository and falls back to the external-calls
 * flag only when the number is not a known extension. Several interface methods with generic names
 * are thin aliases of the specific ones.
 */
package net.evvotec.sip.domain.interactors.base

import io.reactivex.Observable
import io.reactivex.Single
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.device.INetworkRepository
import net.evvotec.sip.domain.repository.features.IFeaturesRepository
import net.evvotec.sip.utils.extensions.toDeferredObservable
import net.evvotec.sip.utils.extensions.toDeferredSingle
import net.evvotec.sipdata.utils.phone.PhoneUtils

@UserScope
class BaseActivityInteractor(
    private val featuresRepository: IFeaturesRepository,
    private val contactRepository: IContactRepository,
    private val configurationRepository: IConfigurationRepository,
    private val appConfigRepository: IAppConfigRepository,
    private val networkRepository: INetworkRepository,
    private val phoneParser: IPhoneParser,
) : IBaseActivityInteractor {

    /**
     * Emits the enabled flag of the external-calls feature, wrapped as the ObservableDefer type
     * the interface declares.
     */
    override fun observeCallsToExternalNumbers() = featuresRepository.getFeature(
        "features.voice.callsToExternalNumbers"
    ).map { it.isEnabled }.toDeferredObservable()

    override fun observeEmergencyCalling() = featuresRepository.getFeature(
        "features.voice.emergencyCalling"
    ).map { it.isEnabled }.toDeferredObservable()

    override fun observeNetworkState() = networkRepository.observeDefaultNetworkChanges().map { it.isInternetAvailable }

    override fun isExtensionNumber(phoneNumber: String): Single<Boolean> {
        // Searches by number or extension, then accepts only an ActiveDirectoryContact whose
        // extension value equals the input with separators removed by PhoneUtils. For example, a
        // stored extension "1234" matches input "1234". Any other contact type, a missing
        // extension or a failed lookup yields false rather than an error.
        return contactRepository.getContactByPhone(PhoneSearchParams.ByNumberOrExtension(phoneNumber, phoneParser))
            .map { contact ->
                (contact as? ActiveDirectoryContact)?.extension?.let { extension ->
                    extension.value == PhoneUtils.getNumberWithoutSeparators(phoneNumber)
                } ?: false
            }
            .onErrorReturn { false }
    }

    /**
     * Each read that finds a stored 0 also calls clearStaleEntries before returning 6, so reading
     * this property can have that side effect.
     */
    override val callRoutingMode: Int
        get() {
            val callRoutingMode = configurationRepository.callRoutingMode

            // Routing mode 0 falls back to mode 6
            return if (callRoutingMode == 0) {
                appConfigRepository.clearStaleEntries()
                6
            } else {
                callRoutingMode
            }
        }

    /**
     * observeState, getState, observeData and observeEvents only forward to the specific observers
     * above and add no logic of their own.
     */
    override fun observeState(): Observable<Boolean> = observeEmergencyCalling()

    override fun getState() = observeCallThroughForAndroid()

    override fun observeData(): Observable<Boolean> = observeCallsToExternalNumbers()

    override fun observeEvents() = networkRepository.observeDefaultNetworkChanges()

    /** Numbers shorter than the configured minimum phone number length are extensions. */
    override fun getMaxInternalNumberLength() = configurationRepository.getMinPhoneNumberLength() - 1

    /**
     * An extension answers true at once. Otherwise the first emission of the external-calls flag
     * decides, with false if that stream completes without a value. Any error anywhere in the
     * chain becomes false.
     */
    override fun checkNumber(phoneNumber: String): Single<Boolean> = isExtensionNumber(phoneNumber)
        .flatMap { isExtension -> if (isExtension) Single.just(true) else observeCallsToExternalNumbers().first(false) }
        .onErrorReturn { false }

    override fun observeCallThroughForAndroid() = featuresRepository.fetchFeatureFlag(
        "features.voice.callThroughForAndroid"
    ).toDeferredSingle()
}
