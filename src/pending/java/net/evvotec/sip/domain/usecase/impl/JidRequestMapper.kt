/*
 * Builds a request chain for a jid as a java.util.function.Function, choosing the path by kind;
 * every kind other than 0 takes the group MMS path.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.internal.operators.observable.ObservableFilter
import io.reactivex.internal.operators.single.SingleFlatMap

/**
 * Maps a jid to a channel request (kind 0) or to a group MMS request that waits for XMPP authentication.
 */
class JidRequestMapper(
    val useCase: GetOrCreateOrRequestChatUseCaseImpl, val kind: Int
) : java.util.function.Function<String, Any> {

    override fun apply(jid: String): Any = when (kind) {
        0 -> {
            val channelRequest = useCase.messagingRepository.requestChannel(jid)
            SingleFlatMap(channelRequest, Function1Adapter(15, useCase::requestAndUpdateChannel)).m()
        }

        else -> {
            val authentication = useCase.observeXmppAuthentication.observe(false)
            // Function1Wrapper kind 7 makes test cast the filter's result to Boolean, so only
            // emissions it accepts pass on.
            val authenticated =
                ObservableFilter(authentication, Function1Wrapper(7, useCase::requestAndUpdateGroupMmsFilter)).p()
            val groupMmsRequest =
                SingleFlatMap(authenticated, Function1Adapter(15, useCase.requestAndUpdateGroupMms(jid)::invoke))
            SingleFlatMap(groupMmsRequest, Function1Adapter(15, useCase::updateGroupMms)).m()
        }
    }
}
