/*
 * Keeps app components in step with feature flags. A start subscribes to the repository's feature
 * stream and passes each emitted Feature to the components repository, and a stop ends that
 * subscription. Errors are only logged, and the stream then ends. Nothing resubscribes until start
 * is called again.
 */
package net.evvotec.sip.domain.interactors.features

import javax.inject.Inject
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.repository.administration.IAppComponentsRepository
import net.evvotec.sip.domain.repository.features.IFeaturesRepository
import net.evvotec.sip.utils.extensions.unsubscribeSafely
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLazyLogger
import rx.Subscription

@UserScope
class FeatureTogglesInteractor @Inject constructor(
    private val featuresRepository: IFeaturesRepository,
    private val appComponentsRepository: IAppComponentsRepository
) : IFeatureTogglesInteractor {

    val logger by createLazyLogger(
        AppSoftwareLevel.Domain,
        AppFeature.User.Features
    )

    /**
     * Holds the only live feature subscription; start replaces it, stop ends it.
     */
    private var manageFeaturesSubscription: Subscription? = null

    override fun startManageFeatureComponents() {
        // Ending any earlier subscription first means calling start twice leaves one stream
        // pushing updates, not two.
        stopManageFeatureComponents()
        // Passes null instead of a single flag key; every Feature this stream emits is forwarded
        // unchanged to updateFeature.
        manageFeaturesSubscription = featuresRepository.getFeature(null)
            .subscribe({ feature ->
                appComponentsRepository.updateFeature(feature)
            }, { throwable ->
                logger.error(throwable, null)
            })
    }

    override fun stopManageFeatureComponents() {
        manageFeaturesSubscription.unsubscribeSafely()
    }
}
