/*
 * Adds registration to the action set, so one object receives actions and keeps the connections
 * they go to.
 */
package net.evvotec.sip.service.call

import net.evvotec.sip.domain.interactors.call.ICallConnectionInteractor

interface ICallsConnectionActionsProxy : ICallsConnectionActions {
    fun addConnection(connection: ICallConnectionInteractor)
    fun removeConnection(connection: ICallConnectionInteractor)
}
