/*
 * Signals that CasGatewayService disconnected, with a fixed message and no arguments.
 */
package net.evvotec.sip.data.model.messaging.exceptions

class ServiceDisconnectedException : Exception("CasGatewayService disconnected")
