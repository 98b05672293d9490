package net.evvotec.sip.utils.time

import java.util.TimeZone

/** Reads the default time zone at each call, so a change of zone is seen at once. */
class TimeZoneWrapper : ITimeZoneWrapper {

    override fun getTimeZoneId(): String = TimeZone.getDefault().id
}
