package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.data.model.janus.Candidate
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeer
import net.evvotec.anymeeting.janus.util.whenTrue

/**
 * Handles ice candidates for [remotePeer] once both connections of [base] are up.
 *
 * @see PeerConnectionBase
 */
internal class LaunchAddIceCandidatesObserver(
    private val base: PeerConnectionBase
) : (IRtcPeer) -> Flow<*> {

    /**
     * combine waits until both flows have emitted at least once, so nothing passes until publisher
     * and subscriber each report a state.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(remotePeer: IRtcPeer): Flow<*> =
        combine(base.publisherConnected, base.subscriberConnected) { a, b -> a && b }
            .whenTrue(addIceCandidatesFilter(base))
            .onEach(addIceCandidatesObserver(remotePeer))
}

/** The remote candidates kept on [base]. */
internal fun addIceCandidatesFilter(base: PeerConnectionBase): suspend () -> Flow<Candidate> = { base.recentEvents }

/** Gives each candidate to [remotePeer]. */
internal fun addIceCandidatesObserver(remotePeer: IRtcPeer): suspend (Candidate) -> Unit = { remotePeer.addIceCandidate(it) }
