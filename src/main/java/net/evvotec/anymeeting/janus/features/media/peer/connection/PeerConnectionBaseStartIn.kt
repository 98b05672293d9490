/*
 * Binds a peer connection base to a coroutine scope. It stores the scope, collects events with an
 * error handler, turns SIP commands into jobs, and reacts to connection state changes. Connect is
 * emitted last, after all collectors are set up.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import net.evvotec.anymeeting.janus.util.collectIn

internal class PeerConnectionBaseStartIn(
    private val base: PeerConnectionBase
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Stored first because the IceRestart branch of the command handler reads base.scope.
        base.scope = scope
        base.events.collectIn(scope, PeerConnectionBaseStartInErrorHandler(base)::invoke)
        
        val commands = base.sipCommands
        
        val commandHandler = PeerConnectionBaseCommandHandler(base)
        val currentJob = CommandJobStarter()

        // Skipped commands map to null and are filtered out, so only real jobs reach currentJob.
        commands
            .mapNotNull { command ->
                commandHandler(command)
            }
            .collectIn(scope) { currentJob(it) }

        base.connectionState
            .onCompletion(connectionCompletionAction(base))
            .collectIn(scope, PeerConnectionBaseStateHandler(base)::invoke)

        base.emitSipCommand(SipCommand.Connect)
    }

}
