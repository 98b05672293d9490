/*
 * Drives `CallBlockingsPresenter` end to end against in-memory fakes. The fakes are a repository
 * backed by a `BehaviorSubject`, a feature checker, a profile component that hands both to the
 * presenter, and a view that records each list shown and captures the undo action. IO work runs on
 * the calling thread, and main-thread work runs by idling Robolectric's main looper after every
 * step, so each change reaches the view before the next call. The test blocks a number, unblocks
 * it, invokes the captured undo and checks the sequence of distinct lists.
 */
package net.evvotec.sip.ui.mvp.presenters

import android.os.Looper
import io.reactivex.Completable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor
import net.evvotec.sip.domain.model.block.BlockedPhoneNumber
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.domain.repository.block.IBlockedNumberRepository
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.model.callblocking.CallBlockingUi
import net.evvotec.sip.ui.mvp.views.ICallBlockingsView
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
class CallBlockingsPresenterTest {

    /**
     * Clears the IO scheduler override so it does not carry into other tests in the same run.
     */
    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun blockedNumberIsListedAndUnblockingOffersAnUndo() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        // The trampoline scheduler runs IO work at once on the calling thread, so repository calls
        // finish synchronously.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Holds the current blocked list; subscribers get it on subscribe and again after each
        // change.
        val stored = BehaviorSubject.createDefault(emptyList<BlockedPhoneNumber>())
        // The handler receives the method name and arguments. Blocking appends the number and
        // unblocking filters it out by phone number, each emitting the new list. Any other method
        // completes at once.
        val repo = fake<IBlockedNumberRepository> { name, args ->
            val number = args.firstOrNull() as? BlockedPhoneNumber
            when (name) {
                "observeLocalBlockedPhoneNumbers" -> stored
                "blockPhoneNumber" -> Completable.fromAction { stored.onNext(stored.value!! + number!!) }
                "unblockPhoneNumber" -> Completable.fromAction { stored.onNext(stored.value!!.filter { it.phoneNumber != number!!.phoneNumber }) }
                else -> Completable.complete()
            }
        }
        // Every feature-checker call yields an RxJava 1 Observable of a default `Feature`.
        val features = fake<IFeatureCheckerInteractor> { _, _ -> rx.Observable.just(Feature()) }
        // The component's handler receives the presenter as its first argument, sets both fakes on
        // it and returns null.
        val presenter = CallBlockingsPresenter(fake<ProfileComponent> { _, args ->
            (args[0] as CallBlockingsPresenter).also { it.blockedNumberRepository = repo; it.featureCheckerInteractor = features }; null
        })
        val lists = mutableListOf<List<String>>()
        var undo: (() -> Unit)? = null
        // `showList` records only the phone numbers, and the undo lambda is kept so the test can
        // invoke it later.
        @Suppress("UNCHECKED_CAST")
        presenter.attachView(fake<ICallBlockingsView> { name, args ->
            when (name) {
                "showList" -> lists += (args[0] as List<CallBlockingUi.BlockedPhoneNumberUi>).map { it.phoneNumber }
                "showUndoAction" -> undo = args[0] as () -> Unit
            }; null
        })
        // Runs pending main-looper tasks; it is called after every step so view updates land
        // before the next action.
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        idle()
        // The input has spaces and a dash, yet the list later shows 5550100, so the number is
        // normalised before it is stored.
        presenter.blockNumber(" 555-0100 ")
        idle()
        presenter.unblockNumbers(listOf("5550100"))
        idle()
        // Invoking the captured undo restores the unblocked number. The final check drops each
        // list equal to the one before it, leaving empty, blocked, unblocked and restored.
        undo!!()
        idle()

        // The list is shown again after each refresh and change; its successive states:
        assertEquals(listOf(listOf(), listOf("5550100"), listOf(), listOf("5550100")), lists.filterIndexed { i, l -> i == 0 || l != lists[i - 1] })
    }
}
