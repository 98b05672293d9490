/*
 * Implements the push and SIP configuration gateways over two Rx1 voice APIs. Each request is
 * subscribed on the io scheduler. The legacy API handles provisioning data, the provisioning URL
 * and push subscription. The newer API handles only the configuration refresh. One shared instance
 * is used throughout the application's object graph.
 */
package net.evvotec.sip.data.datasource.rest.gateways.voice.impl

import javax.inject.Singleton
import net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoiceV2Api
import net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoiceV2ApiLegacy
import net.evvotec.sip.data.datasource.rest.gateways.voice.IPushServiceGateway
import net.evvotec.sip.data.datasource.rest.gateways.voice.ISipConfigurationGateway
import net.evvotec.sip.data.model.settings.PushData
import net.evvotec.sip.utils.rx.RxSchedulers
import rx.Completable
import rx.Single

@Singleton
class VoiceV2Gateway(
    private val voiceV2Api: VoiceV2Api,
    private val voiceV2ApiLegacy: VoiceV2ApiLegacy
) : IPushServiceGateway, ISipConfigurationGateway {

    override fun fetchSipConfiguration(url: String): Single<*> {
        return voiceV2ApiLegacy.getProvisioningData(url)
            .subscribeOn(RxSchedulers.io())
    }

    /**
     * Returns what the provisioning URL request emits, not the provisioning data itself.
     */
    override fun getSipConfiguration(): Single<*> =
        voiceV2ApiLegacy.getProvisioningUrl()
            .subscribeOn(RxSchedulers.io())

    override fun refreshSipConfiguration(): Completable =
        voiceV2Api.refreshSipConfiguration()
            .subscribeOn(RxSchedulers.io())

    /**
     * The push data is forwarded unchanged, a null value included.
     */
    override fun updatePushData(pushData: PushData?): Completable {
        return voiceV2ApiLegacy.subscribeToPush(pushData)
            .subscribeOn(RxSchedulers.io())
    }
}
