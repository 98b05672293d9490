/*
 * Marks a history boundary by a uid and a direction for missed history.
 */
package net.evvotec.sip.domain.model.messaging

data class ChunkBoundary(val uid: String, val missedHistoryDirection: Direction)
