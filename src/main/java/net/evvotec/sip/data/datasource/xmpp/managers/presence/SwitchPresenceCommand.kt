/*
 * Builds one presence command at construction, for switching between persistent presence states,
 * and runs it on execute. The init block walks availableStates to pick the clear_* command of the
 * last one, then walks unavailableStates and keeps the command for the last one. That command
 * carries the clear command unless its state equals the last available state. execute returns the
 * Boolean from the chosen IQ send, or true when nothing needs sending.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.presence

import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.SetAvailableIQ
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.SetBusyIQ
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.SetDndIQ
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.SetOffWorkIQ
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.SetOnBreakIQ
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.SetOutSickIQ
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.SetVacationingIQ
import net.evvotec.sip.data.model.messaging.xmpp.SwitchedPresenceStates
import net.evvotec.sip.domain.model.messaging.Presence

internal class SwitchPresenceCommand(
    private val presenceCommandsManager: PresenceCommandsManager,
    states: SwitchedPresenceStates
) {
    /**
     * Fixed in init; each execute call builds and sends a new IQ of the same kind.
     */
    private val resultCommand: PresenceCommand
    /**
     * Must be set before the second loop reads it, so availableStates must be non-empty whenever
     * unavailableStates is.
     */
    private lateinit var cleanCommand: String
    private lateinit var setCommand: PresenceCommand

    init {
        var preservedState: Presence.PersistentState? = null
        // Only the last state's values survive; for example, [DND, BUSY] leaves clear_busy and
        // BUSY as the preserved state.
        for (state in states.availableStates) {
            preservedState = state
            val command = when (state) {
                Presence.PersistentState.OFF_WORK -> "clear_offwork"
                Presence.PersistentState.VACATIONING -> "clear_vacationing"
                Presence.PersistentState.OUTSICK -> "clear_outsick"
                Presence.PersistentState.DND -> "clear_dnd"
                Presence.PersistentState.BUSY -> "clear_busy"
                Presence.PersistentState.ON_BREAK -> "clear_onbreak"
                // AVAILABLE has nothing to clear, so its clear command is blank.
                Presence.PersistentState.AVAILABLE -> ""
            }
            cleanCommand = command
        }

        // The last of the previous states is set without a clean command
        for (state in states.unavailableStates) {
            // Example: available [BUSY] with unavailable [DND] gives SetDndIQ("clear_busy"), while
            // unavailable [BUSY] gives SetBusyIQ("").
            val command = if (state != preservedState) {
                commandFor(state, cleanCommand)
            } else {
                commandFor(state, "")
            }
            setCommand = command
        }

        // Throws UninitializedPropertyAccessException if unavailableStates was empty.
        resultCommand = setCommand
    }

    /**
     * The cast fails if the action yields anything other than a Boolean.
     */
    fun execute() = resultCommand.action() as Boolean

    private fun commandFor(unavailableState: Presence.PersistentState, cleanCommand: String) =
        when (unavailableState) {
            Presence.PersistentState.OFF_WORK -> PresenceCommand {
                presenceCommandsManager.sendIq(SetOffWorkIQ(cleanCommand))
            }
            Presence.PersistentState.VACATIONING -> PresenceCommand {
                presenceCommandsManager.sendIq(SetVacationingIQ(cleanCommand))
            }
            Presence.PersistentState.OUTSICK -> PresenceCommand {
                presenceCommandsManager.sendIq(SetOutSickIQ(cleanCommand))
            }
            Presence.PersistentState.DND -> PresenceCommand {
                presenceCommandsManager.sendIq(SetDndIQ(cleanCommand))
            }
            Presence.PersistentState.BUSY -> PresenceCommand {
                presenceCommandsManager.sendIq(SetBusyIQ(cleanCommand))
            }
            Presence.PersistentState.ON_BREAK -> PresenceCommand {
                presenceCommandsManager.sendIq(SetOnBreakIQ(cleanCommand))
            }
            Presence.PersistentState.AVAILABLE -> PresenceCommand {
                // A blank clear command leaves nothing to undo, so no IQ is sent and success is
                // reported.
                if (cleanCommand.isBlank()) {
                    true
                } else {
                    presenceCommandsManager.sendIq(SetAvailableIQ(cleanCommand))
                }
            }
        }

    /**
     * The action is typed Any so the branches can return either sendIq's result or a literal true.
     */
    class PresenceCommand(val action: () -> Any)
}
