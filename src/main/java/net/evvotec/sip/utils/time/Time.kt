package net.evvotec.sip.utils.time

/** The device's clock. */
class Time : ITime {

    override fun now(): Long = System.currentTimeMillis()
}
