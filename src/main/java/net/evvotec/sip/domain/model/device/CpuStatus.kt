/*
 * Holds CPU usage as a plain integer; nothing here limits its range.
 */
package net.evvotec.sip.domain.model.device

data class CpuStatus(val usage: Int)
