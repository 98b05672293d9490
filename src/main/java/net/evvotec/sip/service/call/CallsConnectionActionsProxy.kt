/*
 * Fans each connection action out to every registered connection object, so callers need one proxy
 * instead of tracking the connections themselves. Objects are added and removed through the
 * registration methods. Each add, remove and broadcast synchronizes on the same list, so they run
 * one at a time across threads. With nothing registered, a broadcast only logs a count of zero.
 */
package net.evvotec.sip.service.call

import net.evvotec.sip.domain.interactors.call.ICallConnectionInteractor
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLogger

class CallsConnectionActionsProxy : ICallsConnectionActionsProxy {
    /**
     * Holds the registered targets in insertion order. Each broadcast below calls them in that
     * order.
     */
    private val connections: MutableList<ICallsConnectionActions> = mutableListOf()
    private val logger by createLogger(this, AppSoftwareLevel.Service, AppFeature.User.Calls)

    /**
     * Adds with no duplicate check, so an object added twice gets each broadcast twice. remove()
     * drops one copy per call.
     */
    override fun addConnection(connection: ICallConnectionInteractor) {
        logger.trace("Add real call connection actions object: $connection")
        synchronized(connections) {
            connections.add(connection)
        }
    }

    override fun removeConnection(connection: ICallConnectionInteractor) {
        logger.trace("Remove real call connection actions object: $connection")
        synchronized(connections) {
            connections.remove(connection)
        }
    }

    private fun logConnectionCount(action: String) {
        // Reads the size without taking the lock, so the logged count can differ from the number
        // the following broadcast reaches.
        logger.fatal("[$action] real connection objects count: ${connections.size}")
    }

    override fun notifyPermissionGranted() {
        logConnectionCount("actionPermissionGranted")
        synchronized(connections) {
            // The lock is held for the whole loop, so an add or remove from another thread waits
            // until every target has been called.
            connections.forEach { it.notifyPermissionGranted() }
        }
    }

    override fun notifyPermissionDeclined() {
        logConnectionCount("actionPermissionDeclined")
        synchronized(connections) {
            connections.forEach { it.notifyPermissionDeclined() }
        }
    }

    override fun getCallStates() {
        logConnectionCount("actionGetCallStates")
        synchronized(connections) {
            connections.forEach { it.getCallStates() }
        }
    }

    override fun getAudioState(audioState: Int) {
        logConnectionCount("actionGetAudioState")
        synchronized(connections) {
            // The same audioState value is passed unchanged to every registered target.
            connections.forEach { it.getAudioState(audioState) }
        }
    }
}
