/*
 * Answers contact-center questions. The state comes straight from the repository. Tele-agent
 * availability combines a remote feature flag with whether a contact center is present.
 */
package net.evvotec.sip.domain.interactors.teleagent

import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleMap
import net.evvotec.sip.data.repository.teleagent.IContactCenterRepository
import net.evvotec.sip.domain.repository.features.IFeaturesRepository
import net.evvotec.sip.utils.extensions.toDeferredSingle

class ContactCenterInteractor constructor(
    private val contactCenterRepository: IContactCenterRepository,
    private val featuresRepository: IFeaturesRepository
) : IContactCenterInteractor {

    override fun getContactCenterState(): Single<*> =
        contactCenterRepository.getContactCenterState()

    override fun isTeleAgentEnabled(): SingleMap<Boolean, Boolean> {
        // Because of the short-circuit, hasContactCenter is checked only when the flag is true,
        // and only when a value arrives on each subscription. If the flag fetch fails, the error
        // passes through unmapped.
        return SingleMap(
            featuresRepository.fetchFeatureFlag("features.voice.ccTeleagentForAndroid").toDeferredSingle(),
            Function<Boolean, Boolean> { teleagentFeatureAvailable ->
                teleagentFeatureAvailable && contactCenterRepository.hasContactCenter()
            }
        )
    }
}
