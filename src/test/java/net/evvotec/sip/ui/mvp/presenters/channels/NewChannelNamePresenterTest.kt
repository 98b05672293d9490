/*
 * Checks that creating a channel sends the name and description trimmed and then moves to the next
 * screen. It also checks that a failed creation keeps the screen open and shows an error. A local
 * proxy recorder stands in for the interactor, the transitions and the view. All three write into
 * one ordered list. The interactor's answer is swapped between the two clicks.
 */
package net.evvotec.sip.ui.mvp.presenters.channels

import android.os.Looper
import io.reactivex.Completable
import java.io.IOException
import java.lang.reflect.Proxy
import net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor
import net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatNameScreenTransitions
import net.evvotec.sip.ui.mvp.views.channels.INewChannelNameView
import net.intermedia.mobile_callscape.R
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewChannelNamePresenterTest {

    /**
     * The proxy answers hashCode, equals and toString by identity without recording them. Any
     * other call is recorded as its name plus its non-array arguments, joined by spaces, and then
     * answered by answer.
     */
    private inline fun <reified T> record(calls: MutableList<String>, crossinline answer: (String, List<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, m, args ->
            val list = args?.toList().orEmpty()
            when (m.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === list[0]
                "toString" -> "proxy"
                else -> {
                    // Array arguments are dropped, so they cannot add unreadable text to the
                    // recorded entries.
                    calls += (listOf(m.name) + list.filter { it !is Array<*> }).joinToString(" ")
                    answer(m.name, list)
                }
            }
        } as T

    @Test
    fun createsTheChannelWithTrimmedTextAndStaysWithAnErrorWhenCreationFails() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val calls = mutableListOf<String>()
        var result = Completable.complete()
        val interactor = record<IManageChatInteractor>(calls) { _, _ -> result }
        // The transitions recorder answers null to every call; its "next" entry is the only sign
        // of a successful creation.
        val presenter = NewChannelNamePresenter(record(calls) { _, _ -> null }, interactor, null)
        presenter.attachView(record<INewChannelNameView>(calls) { _, _ -> null })

        presenter.onNextBtnClick(" Team ", " notes ", true)
        shadowOf(Looper.getMainLooper()).idle()
        result = Completable.error(IOException())
        // With an empty description, the entry holds two spaces between "Team" and "false". That
        // failed attempt must end in showError with the channel creation failure string.
        presenter.onNextBtnClick("Team", "", false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf("createChat Team notes true", "next", "createChat Team  false", "showError ${R.string.channel_creation_failed}"),
            calls
        )
    }
}
