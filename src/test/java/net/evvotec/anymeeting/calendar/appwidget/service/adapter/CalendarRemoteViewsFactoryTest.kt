package net.evvotec.anymeeting.calendar.appwidget.service.adapter

import android.net.Uri
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.room.Room
import com.google.gson.Gson
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import net.evvotec.anymeeting.calendar.data.model.mapper.DbDataMapper
import net.evvotec.anymeeting.calendar.data.repository.DBRepository
import net.evvotec.anymeeting.calendar.domain.interactors.CalendarWidgetInteractor
import net.evvotec.anymeeting.calendar.domain.model.auth.UserInfo
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.calendar.domain.repository.IAuthRepository
import net.evvotec.anymeeting.calendar.domain.repository.ICalendarApiRepository
import net.evvotec.anymeeting.calendar.domain.repository.IWidgetRepository
import net.evvotec.anymeeting.common.data.cache.PrefsStorage
import net.evvotec.anymeeting.common.data.db.meeting.MeetingsDatabase
import net.evvotec.anymeeting.extensions.data.isSameDay
import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CalendarRemoteViewsFactoryTest {

    private val context = RuntimeEnvironment.getApplication()
    private val now = System.currentTimeMillis()

    private fun meeting(title: String, start: Long, organizer: Boolean, code: String) = ScheduledMeeting(
        meetingTitle = StringObjectWrapper(title), startTime = start, duration = 1_800_000L,
        organizerName = null, isOrganizer = organizer, isStarted = false, isPhoneCall = false, meetingUrl = null,
        externalEmail = null, externalMeetingType = null, meetingCode = code, meetingPassword = "pw",
        externalEventId = null, shortcut = null, attendees = emptyList()
    )

    private inline fun <reified T> fake(crossinline answer: (String, Int) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a ->
            answer(m.name, a?.size ?: 0)
        } as T

    @Test
    fun widgetListsTheMeetingsLoadedFromTheCalendar() {
        val user = UserInfo(null, "Ann", "ann@mail.example", null, null, null, true, null, null, "", false, false, true, null, null)
        val db = Room.inMemoryDatabaseBuilder(context, MeetingsDatabase::class.java).allowMainThreadQueries().build()
        val interactor = CalendarWidgetInteractor(
            fake<IAuthRepository> { name, args -> if (name == "getUserInfo" && args == 0) user else null },
            fake<ICalendarApiRepository> { name, _ ->
                if (name == "getScheduledMeetings") listOf(meeting("Later", now + 600_000, false, "123456"), meeting("Soon", now + 300_000, true, "777")) else null
            },
            DBRepository(db.meetingDao(), DbDataMapper(context, Gson())),
            fake<IWidgetRepository> { _, _ -> null },
            PrefsStorage(context, Gson(), "widget_test")
        )
        runBlocking { interactor.updateData() }
        val factory = CalendarRemoteViewsFactory(context, interactor)
        factory.onCreate()
        factory.onDataSetChanged()
        factory.onDestroy()

        val last = factory.count - 1
        val later = factory.getViewAt(last)!!.apply(context, FrameLayout(context))
        assertEquals("Later", later.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Join", later.findViewById<Button>(R.id.startButton).text.toString())
        val joinUrl = Uri.parse("https://conference.example/join?auto_join=true&meeting_code=123456&meeting_password=pw")
        assertEquals(joinUrl.hashCode().toLong(), factory.getItemId(last))
        // a day separator stands between the two meetings when midnight falls between them
        val soonAt = if ((now + 300_000).isSameDay(now + 600_000)) last - 1 else last - 2
        val soon = factory.getViewAt(soonAt)!!.apply(context, FrameLayout(context))
        assertEquals("Start", soon.findViewById<Button>(R.id.startButton).text.toString())
        assertEquals(true, soon.findViewById<Button>(R.id.startButton).isEnabled)
    }
}
