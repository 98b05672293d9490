package net.evvotec.anymeeting.calendar.ui.viewmodel

import android.os.Looper
import net.evvotec.anymeeting.calendar.api.CalendarDependencies
import net.evvotec.anymeeting.calendar.di.Component
import net.evvotec.anymeeting.calendar.ui.util.FragmentViewModelFactory
import net.evvotec.anymeeting.common.data.auth.ITokenProvider
import net.evvotec.anymeeting.common.data.model.Configuration
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.sip.di.application.RestApiModule
import net.intermedia.mobile_callscape.R
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class SettingsCalendarViewModelTest {
    private val backend = Backend.start(0).apply { System.setProperty(RestApiModule.BACKEND_PROPERTY, url()) }

    @After
    fun tearDown() {
        System.clearProperty(RestApiModule.BACKEND_PROPERTY)
        backend.close()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun calendarWithNoSignUpPageShowsAnErrorAndLeavesTheEntryUsable() {
        val tokens = object : ITokenProvider {
            override fun getRefreshedApiToken() = null
            override fun forceRefreshedApiToken() = null
        }
        Component.init(RuntimeEnvironment.getApplication(), CalendarDependencies("App", Configuration.PUB, OkHttpClient.Builder(), tokens))
        val model = FragmentViewModelFactory(Component.calendarComponent).create(SettingsCalendarViewModel::class.java)
        model.summaryText.observeForever { }
        idleUntil { model.inProgress.value == false }
        assertEquals(R.string.settings_calendar_not_connected_text, (model.summaryText.value as StringResourceWrapper).id)

        model.onItemClicked()
        idleUntil { model.inProgress.value == false }
        assertEquals(R.string.error_unknown, model.toastMessage.value?.content)
        assertEquals(null, model.openUrl.value)
        assertEquals(false, model.progressVisible.value)
    }
}
