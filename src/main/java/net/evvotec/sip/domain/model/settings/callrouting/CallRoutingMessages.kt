/*
 * Memberless class; it carries no state and declares no behavior.
 */
package net.evvotec.sip.domain.model.settings.callrouting

class CallRoutingMessages
