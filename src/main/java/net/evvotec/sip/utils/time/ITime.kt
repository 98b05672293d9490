package net.evvotec.sip.utils.time

/** The clock: the current time in milliseconds since the epoch. */
interface ITime {

    fun now(): Long

    fun currentTime(): Long = now()
}
