package net.evvotec.sip.utils.time

interface ITimeZoneWrapper {

    /** The id of the device's time zone, e.g. "Europe/Berlin". */
    fun getTimeZoneId(): String
}
