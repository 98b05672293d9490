/*
 * Selects a different caller ID and checks three things: it is stored, it is sent to the server
 * exactly once, and the list is redrawn with it marked as the default. The presenter is wired to a
 * real CallerIdInteractor over a fake repository. That repository keeps the current choice in a
 * local variable, which saveCallerId replaces. io work is forced onto a trampoline so that
 * fetching the list finishes before the main looper is drained.
 */
package net.evvotec.sip.ui.mvp.presenters

import android.os.Looper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.settings.CallerIdInteractor
import net.evvotec.sip.domain.model.settings.callerid.CallerId
import net.evvotec.sip.domain.repository.settings.ICallerIdRepository
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.views.ICallerIdView
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallerIdPresenterTest {

    /**
     * The io scheduler handler is global to RxJava, so it is reset after each test to keep the
     * trampoline from leaking into other tests.
     */
    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun chosenCallerIdIsStoredSentAndMarkedAsTheDefault() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        // The list is fetched on the io scheduler; here it is done before the main looper runs.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val main = CallerId("main", "Office", "+15550100")
        val mobile = CallerId("personal", "Mobile", "+15550111")
        var current = main
        val sent = mutableListOf<String>()
        // Any repository method not named here, updateCallerId among them, completes at once. Its
        // call still lands in sent, which the last assertion counts.
        val repo = fake<ICallerIdRepository>(sent) { name, args ->
            when (name) {
                "fetchCallerIdList" -> Single.just(listOf(main, mobile)).subscribeOn(Schedulers.trampoline())
                "getCallerId" -> current
                "saveCallerId" -> { current = args[0] as CallerId; null }
                else -> Completable.complete().subscribeOn(Schedulers.trampoline())
            }
        }
        val presenter = CallerIdPresenter(fake<ProfileComponent> { _, args ->
            (args[0] as CallerIdPresenter).callerIdInteractor = CallerIdInteractor(repo); null
        })
        val shown = mutableListOf<String>()
        // Each view call is recorded as its name plus, for a list argument, every record's name
        // with "*" after the one flagged isDefault. For example, "showRecords Mobile Office*".
        val view = fake<ICallerIdView> { name, args ->
            val records = (args.firstOrNull() as? List<*>)?.map { it as CallerId }
            shown += name + records?.joinToString("") { " " + it.name + if (it.isDefault) "*" else "" }.orEmpty(); null
        }
        presenter.attachView(view)
        shadowOf(Looper.getMainLooper()).idle()
        presenter.selectCallerId(mobile)
        shadowOf(Looper.getMainLooper()).idle()

        // Before selection, Office is starred because current starts as main. After
        // selectCallerId, Mobile is starred and the screen closes with goBack.
        assertEquals(
            listOf("checkCallerIdType Mobile Office*", "showRecords Mobile Office*", "updateRecords Mobile* Office", "goBack"),
            shown
        )
        assertEquals(mobile, current)
        assertEquals(1, sent.count { it == "updateCallerId $mobile" })
    }
}
