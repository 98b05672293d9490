/*
 * Drives the messaging connection indicator shown beside the screen title. When the visible
 * fragment changes, onFragmentChanged starts a subscription to the chat interactor's status stream
 * for the listed screens and stops it for other screens. Each emitted status is stored in
 * connectionStatus and drawn by updateConnectionView as a status text, a spinner or a reconnect
 * control. Stopping the subscription resets the stored status to CONNECTED before redrawing. A new
 * subscription is created only when none is held or the held one is already unsubscribed.
 */
package net.evvotec.sip.ui.mvp.presenters

import androidx.fragment.app.Fragment
import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import kotlin.Lazy
import kotlin.reflect.KClass
import net.evvotec.sip.di.application.user.UserComponent
import net.evvotec.sip.domain.interactors.messaging.IChatInteractor
import net.evvotec.sip.domain.model.messaging.ConnectionStatus
import net.evvotec.sip.ui.fragments.ProfileFragment
import net.evvotec.sip.ui.fragments.channels.ChannelPropertiesFragment
import net.evvotec.sip.ui.fragments.channels.EditChannelParticipantsFragment
import net.evvotec.sip.ui.fragments.contactcard.ContactCardFragment
import net.evvotec.sip.ui.fragments.main.MainFragment
import net.evvotec.sip.ui.mvp.model.chat.UiConnectionStatus
import net.evvotec.sip.ui.mvp.views.IIpsConnectionView
import net.evvotec.sip.utils.extensions.RxExtensions.toObservable
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger
import rx.Emitter
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

@InjectViewState
class IpsConnectionPresenter(component: UserComponent?) : BasePresenter<IIpsConnectionView>() {

    internal val logger: Lazy<ILogger> = lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Messaging)

    @Inject
    lateinit var mChatInteractor: IChatInteractor

    /**
     * Starts as DISCONNECTED, so a redraw before any status arrives shows either the status text
     * or the spinner.
     */
    internal var connectionStatus: UiConnectionStatus = UiConnectionStatus.DISCONNECTED

    private var connectionSubscription: Subscription? = null

    /**
     * Read by updateConnectionView only while DISCONNECTED or CONNECTING; when set, it is shown
     * instead of the spinner.
     */
    var statusText: CharSequence? = null

    /** The screen's title, as the activity last set it (BaseActivity.setTitle). */
    @JvmField
    var title: CharSequence? = null

    // Screens on which the connection status is observed
    private val screenClasses: List<KClass<out Fragment>> = listOf(
        MainFragment::class,
        ProfileFragment::class,
        ContactCardFragment::class,
        ChannelPropertiesFragment::class,
        EditChannelParticipantsFragment::class
    )

    init {
        component?.injectIpsConnectionPresenter(this)
            ?.also { injected = true }
    }

    fun onFragmentChanged(fragment: Fragment?) {
        if (!injected || fragment == null) return
        // The match compares exact runtime classes, so a subclass of a listed fragment counts as
        // unlisted and stops the subscription.
        setConnectionSubscriptionStarted(screenClasses.contains(fragment::class))
    }

    fun setConnectionSubscriptionStarted(started: Boolean) {
        // A held subscription that is already unsubscribed is treated like none, so calling with
        // started true twice does not subscribe twice while one is live.
        val isSubscriptionNotStarted = connectionSubscription == null || connectionSubscription?.isUnsubscribed == true
        if (started && isSubscriptionNotStarted) {
            val subscription = mChatInteractor
                .observeTypingStatus()
                .map { UiConnectionStatus.from(it as ConnectionStatus, false) }
                .toObservable(Emitter.BackpressureMode.BUFFER)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.setSpinnerVisible(true) }
                .doOnUnsubscribe { view?.setSpinnerVisible(false) }
                .subscribe(
                    { status ->
                        connectionStatus = status as UiConnectionStatus
                        updateConnectionView()
                    },
                    { error ->
                        view?.setSpinnerVisible(false)
                        logger.value.errorWithMessage(error, "Error while waiting for connection status")
                    }
                )
            // The subscription is kept both in the base presenter and in connectionSubscription,
            // so it can be unsubscribed on its own when the screen no longer needs it.
            addSubscription(subscription)
            connectionSubscription = subscription
            return
        }
        if (!started) {
            connectionSubscription?.unsubscribe()
            connectionSubscription = null
            // Away from the listed screens, the indicator is drawn as CONNECTED, which shows the
            // reconnect control with no text and no spinner.
            connectionStatus = UiConnectionStatus.CONNECTED
            updateConnectionView()
        }
    }

    /** A new title redraws the toolbar, so the connection indicator beside it is drawn again. */
    fun updateTitle() = updateConnectionView()

    fun updateConnectionView() {
        val hasStatusText = statusText != null
        view?.apply {
            when (connectionStatus) {
                UiConnectionStatus.DISCONNECTED,
                UiConnectionStatus.CONNECTING -> {
                    // Example: CONNECTING with statusText set shows that text and hides the
                    // spinner; with statusText null, it clears the text and shows the spinner.
                    if (hasStatusText) {
                        setStatusText(statusText, true)
                        setSpinnerVisible(false)
                    } else {
                        setStatusText(null, false)
                        setSpinnerVisible(true)
                    }
                    setReconnectVisible(false)
                }

                UiConnectionStatus.CONNECTED -> {
                    setSpinnerVisible(false)
                    setStatusText(null, false)
                    setReconnectVisible(true)
                }
                else -> {}
            }
        }
    }

}
