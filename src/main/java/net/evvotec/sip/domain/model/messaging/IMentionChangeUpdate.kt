/*
 * Extends a mention update with an update time.
 */
package net.evvotec.sip.domain.model.messaging

interface IMentionChangeUpdate : IMentionedUpdate {
    val updateTime: Long
}
