/*
 * Routes many single-method callback interfaces (RxJava 1 and 2, OkHttp, Material tabs and
 * navigation, adapter and dialog listeners) through one class: each instance holds only a target
 * object and an integer kind, set at construction and never changed. Every override casts the
 * target to the type its role needs and forwards the event to it. The single-argument call,
 * onDurationSelected, accept and onConfigureTab pick their branch by kind, while the other methods
 * ignore it. A kind paired with the wrong target type is not caught when the object is built; it
 * throws ClassCastException only when the callback fires.
 */
package net.evvotec.sip.utils.io

import android.view.MenuItem
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer
import net.evvotec.sip.authentication.domain.model.login.Token
import net.evvotec.sip.data.model.voicemail.VoicemailEntity
import net.evvotec.sip.data.repository.notifications.NotificationTaskRunner
import net.evvotec.sip.data.repository.voicemail.VoicemailsRepository
import net.evvotec.sip.di.application.OkHttpInterceptorsModule
import net.evvotec.sip.domain.interactors.call.CallsInteractor
import net.evvotec.sip.domain.interactors.features.FeatureTogglesInteractor
import net.evvotec.sip.domain.interactors.softphone.SoftphoneDispatcher
import net.evvotec.sip.domain.model.e911.EmergencyPortalFeatureState
import net.evvotec.sip.domain.repository.auth.IAccountRepository
import net.evvotec.sip.ui.adapters.chat.ChatProvisionalContactsAvatarsAdapter
import net.evvotec.sip.ui.adapters.chat.ChatSearchContactsAdapter
import net.evvotec.sip.ui.adapters.smschannel.SmsChannelProvisionalContactsAdapter
import net.evvotec.sip.ui.dialogs.DurationPickerDialog
import net.evvotec.sip.ui.dialogs.RatingDialog
import net.evvotec.sip.ui.fragments.DialPadFragment
import net.evvotec.sip.ui.fragments.channels.ChannelPropertiesFragment
import net.evvotec.sip.ui.fragments.channels.NewMessageFragment
import net.evvotec.sip.ui.fragments.channels.search.SearchOverChannelsFragment
import net.evvotec.sip.ui.fragments.chats.ReactionsAuthorsFragment
import net.evvotec.sip.ui.fragments.contactsearch.DialPadSearchFragment
import net.evvotec.sip.ui.fragments.main.MainFragment
import net.evvotec.sip.ui.fragments.profile.fmfm.FmFmEditRuleFragment
import net.evvotec.sip.ui.fragments.profile.fmfm.FmFmRingSettingsFragment
import net.evvotec.sip.ui.fragments.profile.fmfm.FmFmSettingsFragment
import net.evvotec.sip.ui.mvp.model.chat.search.SearchOverChannelsSections
import net.evvotec.sip.ui.mvp.model.main.MainSections
import net.evvotec.sip.ui.mvp.presenters.channels.search.FoundChannelsPresenter
import net.evvotec.sip.ui.widgets.RatingBar
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.ui.RecycleViewScrollAndItemsVisibilityListener
import net.evvotec.sipdata.utils.log.AppFeature
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.logging.HttpLoggingInterceptor
import org.jivesoftware.smack.util.Supplier
import rx.Emitter as RxEmitter
import rx.CompletableEmitter as RxCompletableEmitter
import rx.SingleEmitter as RxSingleEmitter
import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func5

/**
 * Shared callback implementation: [kind] selects which behaviour runs against the wrapped [_this] target.
 */
class MultiplexedCallback(
    val _this: Any, val kind: Int,
) : Consumer<Any>,
    HttpLoggingInterceptor.Logger,
    ObservableOnSubscribe<Any>,
    Func5<Any, Any, Any, Any, Any, Any>,
    Action1<Any>,
    RatingBar.OnRatingChangedListener,
    ChatProvisionalContactsAvatarsAdapter.IDeleteBtnClickListener,
    ChatSearchContactsAdapter.IContactClickListener,
    TabLayoutMediator.TabConfigurationStrategy,
    DialPadFragment.TextChangeListener,
    BottomNavigationView.OnNavigationItemSelectedListener,
    DurationPickerDialog.ICallback,
    CompletableOnSubscribe,
    EventListener.Factory,
    Supplier<Any> {

    /**
     * Acts as the RxJava 1 Action1 and switches on kind. Kinds 4, 6 and 7 log a Throwable through
     * the target's logger, 5 applies a token, 18 hands the error to the presenter, 19 to 22 bridge
     * an RxJava 2 source into an RxJava 1 emitter, and 24 to 26 forward an error to an RxJava 2
     * emitter. Every other kind falls to the scroll listener branch.
     */
    override fun call(value: Any) {
        when (kind) {
            4 -> {
                val error = value as Throwable
                val interactor = _this as FeatureTogglesInteractor
                interactor.logger.error(error, null)
                return
            }

            5 -> {
                val token = value as Token
                val preferences = _this as IAccountRepository
                preferences.applyToken(token)
                return
            }

            6 -> {
                val error = value as Throwable
                val dispatcher = _this as SoftphoneDispatcher
                dispatcher.logger.value.error(error, null)
                return
            }

            7 -> {
                val error = value as Throwable
                val adapter = _this as SmsChannelProvisionalContactsAdapter
                adapter.logger.value.error(error, null)
                return
            }

            // Returns the result of the static onError, which must be Unit since this method
            // returns nothing.
            18 -> {
                val error = value as Throwable
                return FoundChannelsPresenter.onError(_this as FoundChannelsPresenter, error)
            }

            // Kinds 19 to 22 have the same shape: the target is the RxJava 2 source and the value
            // is the RxJava 1 emitter it is connected to.
            19 -> {
                val flowable = _this as Flowable<*>
                val emitter = value as RxEmitter<*>
                RxExtensions.connectFlowable(flowable, emitter)
                return
            }

            20 -> {
                val observable = _this as Observable<*>
                val emitter = value as RxEmitter<*>
                RxExtensions.connectObservable(observable, emitter)
                return
            }

            21 -> {
                val observable = _this as Completable
                val emitter = value as RxCompletableEmitter
                RxExtensions.connectCompletable(observable, emitter)
                return
            }

            22 -> {
                val observable = _this as Single<*>
                val emitter = value as RxSingleEmitter<*>
                RxExtensions.connectSingle(observable, emitter)
                return
            }

            // Kinds 24 to 26 only pass the error on, so the wrapped emitter ends in the error
            // state and takes no further items.
            24 -> {
                val error = value as Throwable
                @Suppress("UNCHECKED_CAST")
                val emitter = _this as ObservableEmitter<Any>
                emitter.onError(error)
                return
            }

            25 -> {
                val error = value as Throwable
                @Suppress("UNCHECKED_CAST")
                val emitter = _this as SingleEmitter<Any>
                emitter.onError(error)
                return
            }

            26 -> {
                val error = value as Throwable
                @Suppress("UNCHECKED_CAST")
                val emitter = _this as FlowableEmitter<Any>
                emitter.onError(error)
                return
            }

            else -> (_this as RecycleViewScrollAndItemsVisibilityListener)
                .onError?.invoke(value as Throwable)
        }
    }

    /** The Func1 role (a Completable per voicemail entity); Func1 and Action1 can't share one class in Kotlin. */
    fun voicemailUpdateCompletable(value: Any?): Any? {
        // Builds a lazy RxJava 1 Completable: no work runs until it is subscribed, and each
        // subscription runs a NotificationTaskRunner for this entity and repository.
        val entity = value as VoicemailEntity
        val repository = _this as VoicemailsRepository
        return rx.Completable.fromAction(
            NotificationTaskRunner(
                3, repository,
                entity
            )
        )
    }

    /**
     * The picker's position is widened to Long unchanged, so position 2 reaches the presenter as
     * 2L. Kind 15 updates a rule's ring duration, 16 ring settings, and any other kind the forward
     * timeout.
     */
    override fun onDurationSelected(position: Int) {
        when (kind) {
            15 -> {
                val fragment = _this as FmFmEditRuleFragment
                fragment.presenter.updateRingDuration(position.toLong())
            }

            16 -> {
                val fragment = _this as FmFmRingSettingsFragment
                fragment.presenter.onRingDurationChosen(position.toLong())
            }

            else -> {
                val fragment = _this as FmFmSettingsFragment
                fragment.presenter.onForwardTimeoutChosen(position.toLong())
            }
        }
    }

    /**
     * Returns the same target listener for every call, whatever its argument, so one EventListener
     * sees the events of all requests made through the client.
     */
    override fun create(call: Call): EventListener {
        return _this as EventListener
    }

    /**
     * Kinds 0 and 1 both just invoke the wrapped function with the value and drop its result. Any
     * other kind ignores the value and releases the player before showing its fallback.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (_this as (Any?) -> Any?).invoke(value)
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                (_this as (Any?) -> Any?).invoke(value)
            }

            else -> {
                val player = _this as GreetingPlayer
                player.release()
                player.showFallback()
            }
        }
    }

    /**
     * Always returns false, whatever the target or kind.
     */
    override fun get(): Any? {
        return false
    }

    /**
     * Sets the log tag first, so that anything logged while the chat-created transition runs
     * carries the onContactClick tag.
     */
    override fun onContactClick(contactJid: String) {
        val forwardingNumber = _this as NewMessageFragment
        val presenter = forwardingNumber.presenter
        presenter.logger.setAppTag("[NewMessagePresenter.onContactClick]")
        presenter.screenTransitions.onChatCreated(contactJid)
    }

    /**
     * The positive button is enabled only for ratings above zero, so 0 disables it and 1 enables
     * it.
     */
    override fun onRatingChanged(rating: Int) {
        (_this as RatingDialog).binding.buttonPositive.isEnabled = rating > 0
    }

    /**
     * Acts as the RxJava 1 Func5 by passing all five values to the wrapped function.
     */
    override fun call(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?
    ): Any? {
        // The result is cast to EmergencyPortalFeatureState, so a function that returns any other
        // type fails here with ClassCastException.
        @Suppress("UNCHECKED_CAST")
        return (_this as (Any?, Any?, Any?, Any?, Any?) -> Any?)
            .invoke(first, second, third, fourth, fifth) as EmergencyPortalFeatureState
    }

    /**
     * Relays each call state, error and completion to the emitter. setDisposable ties them
     * together, so disposing the downstream also unsubscribes from callStatesUpdates.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        emitter.setDisposable((_this as CallsInteractor).callStatesUpdates().subscribe(emitter::onNext, emitter::onError, emitter::onComplete))
    }

    override fun onDeleteClick(element: String) {
        val fragment = _this as ChannelPropertiesFragment
        fragment.channelPropertiesPresenter.onDeleteParticipantBtnClick(element)
    }

    /**
     * Wraps an RxJava 1 Completable as the source for an RxJava 2 Completable.create.
     */
    override fun subscribe(emitter: CompletableEmitter) {
        RxExtensions.connectRxCompletable(_this as rx.Completable, emitter)
    }

    /**
     * Kind 11 labels search tabs from a fixed table, and any other kind fills reaction tabs from
     * the adapter.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            11 -> {
                val fragment = _this as SearchOverChannelsFragment
                // Fails if the sections have not been injected yet
                fragment.searchOverChannelsSections
                val tabs = SearchOverChannelsSections.TABS

                // A position outside the table throws IllegalArgumentException instead of an index
                // error. With two entries, only positions 0 and 1 pass.
                require(position >= 0 && position < tabs.size)
                // The second element of each table entry is used as a string resource id. It is
                // read through Number so that any numeric boxed type is accepted.
                tab.setText((tabs[position].second as Number).toInt())
                // Smoothly scrolls the pager to this tab's index each time a tab is configured.
                fragment.binding.viewPager.setCurrentItem(tab.position, true)
            }

            else -> {
                val reactionsFragment = _this as ReactionsAuthorsFragment
                val adapter = reactionsFragment.adapter

                // If the adapter is still null, the tab is left with no icon, text or content
                // description.
                adapter?.let {
                    val reactions = adapter.reactions
                    val counter = reactions[position].counter
                    val resId = reactions[position].reactionIconRes
                    val reaction = reactions[position].reactionId

                    // The parent layout is needed only for its context, which resolves the
                    // drawable resource.
                    val parent = tab.parent
                        ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
                    // Setting the icon also refreshes the tab layout and the tab view
                    tab.icon = AppCompatResources.getDrawable(parent.context, resId)
                    // The tab text shows the count, for example 3 for three authors, and the
                    // content description carries the reaction id.
                    tab.text = counter.toString()
                    tab.contentDescription = reaction
                }
                return
            }
        }
    }

    /**
     * Sends every HTTP log line to the trace level, tagged with the user session feature.
     */
    override fun log(message: String) {
        (_this as OkHttpInterceptorsModule).httpsLogger.trace(
            message,
            AppFeature.User.Session
        )
    }

    /**
     * A menu item with no title returns false without touching the presenter, so the item is not
     * shown as selected.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val fragment = _this as MainFragment
        val title = menuItem.title ?: return false
        val presenter = fragment.presenter
        val itemId = menuItem.itemId
        // Each tab id is looked up twice: once to show the section and once to push it onto the
        // navigation history.
        try {
            presenter.prepareSectionChange()
            presenter.showSection(MainSections.getFragmentForTabId(itemId), title)
            presenter.prepareSectionChange()
            val sectionName = MainSections.getFragmentForTabId(itemId)
            presenter.navigationHistory.push(sectionName)
        } catch (e: NoSuchElementException) {
            presenter.getLogger().error(e, null)
        }
        // Reached both on success and after a logged exception.
        return true
    }

    /**
     * Every text change, including an empty string, is pushed into the presenter's search query
     * stream.
     */
    override fun onNumberChanged(text: String) {
        (_this as DialPadSearchFragment).presenter.searchQueries.onNext(text)
    }
}
