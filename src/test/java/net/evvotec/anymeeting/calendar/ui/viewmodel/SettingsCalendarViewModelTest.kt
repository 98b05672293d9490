/*
 * Runs SettingsCalendarViewModel, built from the real calendar DI component, against a local
 * backend. It covers connecting a calendar through the sign-up page, disconnecting it, and the
 * failure when no API token exists. Each call to model() re-initializes the component and waits
 * for the first load to finish. The token given to the component's token provider is obtained
 * through three raw form posts to the backend. idleUntil alternates idling the main looper with
 * short sleeps, so network results from background threads can reach the LiveData before
 * assertions run.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import android.net.Uri
import android.os.Looper
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import net.evvotec.anymeeting.calendar.api.CalendarDependencies
import net.evvotec.anymeeting.calendar.di.Component
import net.evvotec.anymeeting.calendar.di.DaggerCalendarComponent
import net.evvotec.anymeeting.calendar.domain.interactors.IProfileInteractor
import net.evvotec.anymeeting.calendar.ui.util.FragmentViewModelFactory
import net.evvotec.anymeeting.common.data.auth.ITokenProvider
import net.evvotec.anymeeting.calendar.domain.model.calendar.CalendarConfirmSignUp
import net.evvotec.anymeeting.common.data.model.Configuration
import net.evvotec.anymeeting.common.data.model.auth.ApplicationToken
import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.sip.di.application.RestApiModule
import net.intermedia.mobile_callscape.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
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
    /**
     * A user is added to the backend, and its URL is published under the RestApiModule property
     * before any component is created. tearDown clears the property and closes the server after
     * each test.
     */
    private val backend = Backend.start(0).apply {
        addUser("ann", "pw", "Ann", "101")
        System.setProperty(RestApiModule.BACKEND_PROPERTY, url())
    }
    /**
     * Redirects are not followed, so the Location header of the authorize and sign-up responses
     * can be read directly.
     */
    private val http = OkHttpClient.Builder().followRedirects(false).build()
    /**
     * Read on every call of the token provider. It stays null in the second test, so that test
     * runs with no API token.
     */
    private var token: String? = null

    @After
    fun tearDown() {
        System.clearProperty(RestApiModule.BACKEND_PROPERTY)
        backend.close()
    }

    /**
     * Polls until done() holds or 10 seconds have passed, idling the main looper each round. On
     * timeout it returns quietly and leaves the next assertion to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Sends a form built from name/value pairs taken in turn, so post(url, "a", "1", "b", "2")
     * posts a=1 and b=2. An odd count leaves a last chunk of one element, and it[1] then throws.
     */
    private fun post(url: String, vararg form: String) = http.newCall(Request.Builder().url(url)
        .post(FormBody.Builder().apply { form.toList().chunked(2).forEach { add(it[0], it[1]) } }.build()).build()).execute()

    private fun model(): SettingsCalendarViewModel {
        val tokens = object : ITokenProvider {
            // The token is wrapped at each request. A forced refresh returns the same token, with
            // no new exchange.
            override fun getRefreshedApiToken() = token?.let { ApplicationToken(it, "scope", null, null, 0, null) }
            override fun forceRefreshedApiToken() = getRefreshedApiToken()
        }
        // Each call re-initializes the component with Configuration.PUB, the app's OkHttpClient
        // builder and the token provider above.
        Component.init(RuntimeEnvironment.getApplication(), CalendarDependencies("App", Configuration.PUB, OkHttpClient.Builder(), tokens))
        val model = FragmentViewModelFactory(Component.calendarComponent).create(SettingsCalendarViewModel::class.java)
        // Observing summaryText keeps the model active, so its initial load runs before the wait
        // below.
        model.summaryText.observeForever { }
        idleUntil { model.inProgress.value == false }
        return model
    }

    /**
     * summaryText holds either a resource id or a literal string; this returns whichever it is, so
     * assertions can compare it with an Int or a String. A value of any other type fails the cast.
     */
    private fun summary(model: SettingsCalendarViewModel) = model.summaryText.value.let { (it as? StringResourceWrapper)?.id ?: (it as StringObjectWrapper).string }

    @Test
    fun signUpPageConnectsTheCalendarAndDisconnectingClearsIt() {
        // Logs in at the authorize endpoint and takes the code from the redirect, exchanges the
        // code for an access token, then trades that token through a JWT-bearer grant for the API
        // token the provider hands out.
        val code = post(backend.url() + "connect/authorize", "username", "ann", "password", "pw", "redirect_uri", "app://sts")
            .header("Location")!!.substringAfter("code=")
        val sts = JsonParser.parseString(post(backend.url() + "connect/token", "grant_type", "authorization_code", "code", code,
            "redirect_uri", "app://sts").body!!.string()).asJsonObject["access_token"].asString
        token = JsonParser.parseString(post(backend.url() + "auth/connect/token", "grant_type", "urn:ietf:params:oauth:grant-type:jwt-bearer",
            "assertion", sts).body!!.string()).asJsonObject["access_token"].asString
        var model = model()
        assertEquals(R.string.settings_calendar_not_connected_text, summary(model))
        // While not connected, a click loads a sign-up page URL and publishes it through openUrl.
        model.onItemClicked()
        idleUntil { model.inProgress.value == false }
        val page = model.openUrl.value!!.content
        // Submits the sign-up page as a browser would, choosing the gmail provider. The redirect
        // carries the state and code needed for confirmation.
        val back = Uri.parse(post(page, "state", Uri.parse(page).getQueryParameter("state")!!, "provider", "gmail", "email", "ann@mail.example").header("Location"))
        // The confirmation goes straight to the repository, with the state and code taken from the
        // redirect.
        runBlocking {
            Component.calendarComponent.calendarApiRepositoryProvider.get()
                .confirmCalendarSignUp(CalendarConfirmSignUp(back.getQueryParameter("state"), back.getQueryParameter("code")))
        }

        // A new model is built so that its initial load sees the connected calendar.
        model = model()
        assertEquals("Gmail", summary(model))
        val profile = (Component.calendarComponent as DaggerCalendarComponent).provideProfileInteractorProvider.get() as IProfileInteractor
        // The profile interactor's calendar-connected value arrives asynchronously, so the test
        // waits for a non-null value before asserting it.
        idleUntil { profile.getCalendarConnected().value != null }
        assertEquals(true, profile.getCalendarConnected().value)
        // While connected, a click raises a confirmation alert. Accepting it with that alert's id
        // starts the disconnect, after which the summary returns to the not-connected text.
        model.onItemClicked()
        model.onAlertAccepted(model.alertMessage.value!!.content.id!!)
        idleUntil { model.inProgress.value == false }
        assertEquals(R.string.settings_calendar_not_connected_text, summary(model))
    }

    @Test
    fun calendarWithoutSignInShowsAnErrorAndLeavesTheEntryUsable() {
        val model = model()
        assertEquals(R.string.settings_calendar_not_connected_text, summary(model))

        // With no token the click fails. It leaves an unknown-error toast, no URL, and progress
        // hidden again, so the entry can be clicked once more.
        model.onItemClicked()
        idleUntil { model.inProgress.value == false }
        assertEquals(R.string.error_unknown, model.toastMessage.value?.content)
        assertEquals(null, model.openUrl.value)
        assertEquals(false, model.progressVisible.value)
    }
}
