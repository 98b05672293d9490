/*
 * Gives named feature lookups, each mapping one fixed flag key to the repository's Observable of
 * that Feature. Callers subscribe and read the result themselves. The one derived answer,
 * isRalvoTorEmbedded, combines a repository flag with a remote config value and converts the
 * result to the Rx3 Single that the interface declares.
 */
package net.evvotec.sip.domain.interactors.features

import io.reactivex.internal.operators.single.SingleDefer
import javax.inject.Inject
import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.domain.repository.features.IFeaturesRepository
import net.evvotec.sip.utils.extensions.RxExtensions.toRx3SingleWithErrorParsing
import rx.Observable

@UserScope
class FeatureCheckerInteractor @Inject constructor(
    val featuresRepository: IFeaturesRepository,
    private val remoteConfig: IRemoteConfig
) : IFeatureCheckerInteractor {

    override fun getFmfmFeature(): Observable<Feature> {
        return featuresRepository.getFeature("features.voice.fmfm")
    }

    override fun getOutboundCallerIdFormFeature(): Observable<Feature> {
        return featuresRepository.getFeature("features.settings.outboundCallerIdFormAvailable")
    }

    override fun getCallsToExternalNumbersFeature(): Observable<Feature> {
        return featuresRepository.getFeature("features.voice.callsToExternalNumbers")
    }

    override fun getChatFeature(): Observable<Feature> {
        return featuresRepository.getFeature("features.chat")
    }

    override fun getCallForwardingFeature(): Observable<Feature> {
        return featuresRepository.getFeature("features.voice.callForwarding")
    }

    override fun getMeetingsFeature(): Observable<Feature> {
        return featuresRepository.getFeature("features.meetings")
    }

    override fun getCallBlockingFeature(): Observable<Feature> {
        return featuresRepository.getFeature("features.voice.callBlockingForAndroid")
    }

    override fun getReportSpamFeature(): Observable<Feature> {
        return featuresRepository.getFeature("features.voice.reportSpam")
    }

    /**
     * True only when both hold: the fetched flag is true and remote config says meeting deep links
     * are disabled. For example, flag true with config false gives false. A false flag gives false
     * whatever the config says. Remote config is read inside map, so it is read when the flag
     * arrives, not when this method is called.
     */
    override fun isRalvoTorEmbedded(): SingleDefer<Boolean> {
        return featuresRepository.fetchFeatureFlag("features.meetings.settingsEmbedded")
            .map { isEmbedded ->
                isEmbedded && remoteConfig.isMeetingWithDeeplinkDisabled()
            }
            .toRx3SingleWithErrorParsing()
    }
}
