/*
 * Checks schedule formatting of times of day and sets of weekdays for the en-US locale set by the
 * Config qualifier.
 */
package net.evvotec.sip.ui.mvp.model.settings

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS")
class SettingsDataMapperTest {

    private val mapper = SettingsDataMapper(RuntimeEnvironment.getApplication())

    @Test
    fun scheduleTimesAreTimesOfDayAndDaysFollowTheWeek() {
        // The time is milliseconds since midnight: (21*60+30)*60000 = 77,400,000 ms, which is
        // 21:30, shown as 9:30 PM. A narrow no-break space U+202F the formatter may put before PM
        // is turned into a plain space.
        assertEquals("9:30 PM", mapper.formatTime((21 * 60 + 30) * 60_000L).replace('\u202F', ' '))
        assertEquals(Calendar.SUNDAY, mapper.weekDays.first())
        // Days come out in week order starting Sunday, whatever order the set holds.
        assertEquals("Sun, Mon", mapper.formatDays(setOf(Calendar.MONDAY, Calendar.SUNDAY)))
    }
}
