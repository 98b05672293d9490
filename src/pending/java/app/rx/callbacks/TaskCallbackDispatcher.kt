/*
 * Routes callbacks from several async libraries through one class: Rx 1 actions and functions,
 * RxJava 2 consumers, Play services task continuations, a datatransport critical section and an
 * item-chooser listener. The interface method that is invoked, together with the constructor's
 * type code, picks a branch. Each branch casts target, firstArg and secondArg to the types it
 * needs and combines them with the callback's own argument. A type code that does not match the
 * branch the caller expects fails with ClassCastException at those casts. Unlisted codes fall into
 * each method's else branch, while execute and onItemChosen ignore the code entirely.
 */
package app.rx.callbacks

import android.accounts.Account
import android.app.Activity
import app.messaging.listeners.ListenerAdapter
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.operators.completable.CompletableDoOnEvent
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.internal.operators.completable.CompletableObserveOn
import io.reactivex.internal.operators.completable.CompletablePeek
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.internal.operators.single.SingleSubscribeOn
import java.io.Serializable
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.data.datasource.rest.gateways.cas.impl.CasGatewayService
import net.evvotec.sip.data.datasource.xmpp.gateways.SingleUserChatGateway
import net.evvotec.sip.data.model.messaging.db.MessageEntry
import net.evvotec.sip.data.model.messaging.mapper.DbMessageDataMapper
import net.evvotec.sip.data.repository.auth.AuthRepository
import net.evvotec.sip.data.repository.contacts.newcontacts.FavoritesAndPPNsRepoDelegate
import net.evvotec.sip.data.repository.messaging.ChatRepository
import net.evvotec.sip.domain.analytics.ParamValueCallErrorReason
import net.evvotec.sip.domain.interactors.messaging.ChatInteractor
import net.evvotec.sip.domain.interactors.messaging.NoOpActionConsumer
import net.evvotec.sip.domain.interactors.sync.SyncAdapterInteractor
import net.evvotec.sip.domain.interactors.sync.SyncTimerAction
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.model.messaging.UpdateMessageEvent
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.domain.model.messaging.exceptions.ChatOperationException
import net.evvotec.sip.ui.BaseActivity
import net.evvotec.sip.ui.dialogs.ItemChooserDialog
import net.evvotec.sip.ui.mvp.model.chat.ReplyItem
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import net.evvotec.sip.ui.mvp.presenters.ChatPresenter
import net.evvotec.sip.ui.mvp.presenters.ChatPresenterCallback
import net.evvotec.sip.ui.mvp.presenters.ChatPresenterConsumer
import net.evvotec.sip.ui.mvp.presenters.HistoryLoadFunction
import net.evvotec.sip.ui.mvp.presenters.PresenterRunnable
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.log.LogHelper
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sip.utils.ui.CallingUtils
import net.evvotec.sip.utils.ui.DialogUtils
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.LogTimer
import rx.Completable
import rx.Emitter
import rx.Observer
import rx.Subscription
import rx.functions.Action1
import rx.functions.Func1

/**
 * Shared callback: [type] selects which call runs, with [target], [firstArg] and [secondArg]
 * as the values captured for that call.
 */
class TaskCallbackDispatcher(
    val type: Int,
    val target: Any?,
    val firstArg: Any?,
    val secondArg: Any?
) :
    SynchronizationGuard.CriticalSection<Any?>, Continuation<Any?, Any?>, Action1<Any?>, Func1<Any?, Any?>,
    ItemChooserDialog.IItemChooseListener, Consumer<Any?> {

    /**
     * Handles one callback value for codes 3 and 9 and sends every other code to the call-error
     * branch; every branch casts the value to Throwable, so a value that is not a throwable fails
     * at that cast.
     */
    override fun c(o: Any?) {
        when (type) {
            3 -> {
                // The error is logged first, then l() is called on the captured subscription, and
                // only after that is it passed to the emitter's onError.
                val service = target as CasGatewayService
                val subscription = firstArg as Subscription
                // The emitter is held only as an Observer because this branch needs nothing beyond
                // onError.
                val observer: Observer<*> = secondArg as Emitter<*>
                val error = o as Throwable
                service.getLogger().error(error, null)
                subscription.l()
                observer.onError(error)
            }

            // Forwards the captured text and feature with the incoming error; feature may be null
            // because of the nullable cast.
            9 -> {
                val helper = target as LogHelper
                val text = firstArg as String
                val feature = secondArg as AppFeature?
                val error = o as Throwable
                helper.error(text, error, feature)
            }

            else -> {
                val callingUtils = target as CallingUtils
                val activity = firstArg as Activity
                val phone = secondArg as String
                val error = o as Throwable
                callingUtils.logger.value.error(error, null)
                // A CallingException is passed on with its own error type; any other throwable is
                // reported as NOT_REGISTERED, so the user always gets some call error handling.
                if (error is CallingUtils.CallingException) {
                    callingUtils.handleCallError(activity, error.type, phone)
                } else {
                    callingUtils.handleCallError(
                        activity,
                        CallingUtils.CallingException.CallErrorType.NOT_REGISTERED,
                        phone
                    )
                }
            }
        }
    }

    /**
     * Turns the incoming value into a result for codes 4 to 7 and the sync case; branch 4 ignores
     * the incoming value, and its result depends only on the captured message and email.
     */
    override fun c(obj: Any?): Any? {
        return when (type) {
            4 -> {
                val dataMapper = target as DbMessageDataMapper
                // toMessageEntry takes the email first and the message second, the reverse of the
                // order in which they were captured.
                val msg = firstArg as Message?
                val formattedReceiverEmail = secondArg as String?
                dataMapper.toMessageEntry(formattedReceiverEmail, msg)
            }

            5 -> {
                // The incoming value is the token and goes last; the grant type, client id and
                // "unite" are fixed literals, and the refresh token and authType come from
                // construction.
                val repository = target as AuthRepository
                val refreshToken = firstArg as String?
                val authType = secondArg as String?
                val token = obj as String?
                repository.authApi.getApiToken(
                    "urn:ietf:params:oauth:grant-type:jwt-bearer",
                    refreshToken,
                    "YOUR_CLIENT_ID",
                    "unite",
                    authType,
                    token
                )
            }

            6 -> {
                // The record from the incoming value is not used by uploadFile itself; it is only
                // handed to the ListenerAdapter with code 5 that is passed to k.
                val interactor = target as ChatInteractor
                val chatJid = firstArg as String?
                val fileName = secondArg as String?
                val record = obj as UploadFileRecord?
                interactor.attachmentsRepository.uploadFile(chatJid, fileName)
                    .k(ListenerAdapter(record, 5))
            }

            7 -> {
                val interactor = target as ChatInteractor
                val chatJid = firstArg as String?
                val record = secondArg as UploadFileRecord
                // The incoming value must be a non-null Boolean, because a null fails at this
                // cast.
                val isUploaded = obj as Boolean
                // The RxJava 2 result is converted with toRxV1, so the value returned from this Rx
                // 1 Func1 is an Rx 1 type.
                RxExtensions.toRxV1(
                    interactor.messagingRepository.updateAttachmentState(
                        record.messageId,
                        chatJid,
                        record.fileName,
                        isUploaded
                    )
                )
            }

            else -> {
                // This branch covers every code not listed above, so any unexpected code is
                // treated as the favourites sync step.
                val interactor = target as SyncAdapterInteractor
                val lastSyncTime = firstArg as Long
                val timer = secondArg as LogTimer?
                val completable: Completable
                // A null account returns Completable.e() and sends no favourites data; in that
                // case lastSyncTime and timer are never read.
                if ((obj as Account?) == null) {
                    completable = Completable.e()
                } else {
                    val delegate: FavoritesAndPPNsRepoDelegate =
                        interactor.contactsRepository.favoritesDelegate()
                    // A lastSyncTime of 0 or below marks a first sync, so 0 gives true and 1500
                    // gives false.
                    val isFirstSync = lastSyncTime <= 0L
                    completable = RxExtensions.toRxV1Completable(
                        delegate.sendFavoritesAndPPNData(interactor.userRepository.currentUserId(), isFirstSync)
                    )
                        .j(SyncTimerAction(timer, 2))
                }
                completable
            }
        }
    }

    /**
     * Code 0 only logs the presence change between the two captured states and ignores the
     * incoming value.
     */
    override fun accept(o: Any?) {
        when (this.type) {
            0 -> {
                val gateway = target as SingleUserChatGateway
                val oldPS = firstArg as Presence.PersistentState?
                val newPS = secondArg as Presence.PersistentState?
                gateway.logger
                    .trace(
                        "[User Presence changed from " + oldPS + " to " + newPS + "]",
                        AppFeature.User.Presence
                    )
            }

            1 -> {
                // Code 1 maps each incoming database entry to an update message and publishes it
                // on updateMessageSubj, so subscribers receive one event for each entry.
                val repository = target as ChatRepository
                val contactId = firstArg as String?
                val type = secondArg as UpdateMessageEvent.UpdateMessageType?
                val dbMessage = o as MessageEntry?
                val message =
                    repository.messageDataMapper.toUpdateMessage(contactId, dbMessage)
                // Here type is the local UpdateMessageType from secondArg, which shadows the
                // dispatcher's own type code.
                val updateMessageEvent = UpdateMessageEvent(message, type)
                repository.updateMessageSubj.onNext(updateMessageEvent)
            }

            2 -> {
                val baseActivity = target as BaseActivity
                val execingRun = firstArg as Action?
                val phones = secondArg as String?
                val isSupportingExternalCalls = o as Boolean
                // The incoming Boolean says whether external calls are supported; if not, the
                // analytics error is sent before the dialog is shown, and sipAnalyticsHelper must
                // be non-null at that point.
                if (isSupportingExternalCalls) {
                    baseActivity.proceedWithCall(execingRun, phones)
                } else {
                    baseActivity.sipAnalyticsHelper!!.sendCallError(
                        ParamValueCallErrorReason.EXTERNAL_DISABLED
                    )
                    DialogUtils.showExternalCallDialog(
                        baseActivity,
                        R.string.external_calls_disabled_description,
                        phones
                    )
                }
            }

            else -> {
                val presenter = target as ChatPresenter
                val reply = firstArg as ReplyItem?
                val uploadTextMessage = secondArg as String?
                val error = o as Throwable?
                if (error is ChatOperationException) {
                    presenter.logger.trace(
                        "Reply message not found in local DB, trying to load it from remote storage.",
                        AppFeature.User.Messaging.Search
                    )
                    // Any earlier send chain is disposed and history loading is cancelled before
                    // the new chain is built, so sendObserver refers to one live chain at a time.
                    RxExtensions.disposeSafely(presenter.sendObserver)
                    presenter.cancelHistoryLoad()
                    val doSendTextMessage = PresenterRunnable(presenter, uploadTextMessage, 0)
                    val chat: Chat? = presenter.chat
                    val completable: io.reactivex.Completable
                    if (chat != null) {
                        // sendReply is subscribed on the io scheduler, its result is observed on
                        // the main thread, and then HistoryLoadFunction maps it to a completable
                        // that holds the deferred text send.
                        val single: Single<*> = presenter.chatInteractor.sendReply(chat.id, chat.jid, reply)
                        val scheduler: Scheduler = Rx2Schedulers.io()
                        val subscribeOn = SingleSubscribeOn(single, scheduler)
                        val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
                        val observeOn = SingleObserveOn(subscribeOn, mainScheduler)
                        val historyLoad = HistoryLoadFunction(presenter, doSendTextMessage, 1)
                        completable = SingleFlatMapCompletable(observeOn, historyLoad)
                            .p(ChatPresenterConsumer(presenter, 2))
                    } else {
                        // Without a chat no reply is fetched, but the rest of the chain is still
                        // built and subscribed on this completable.
                        completable = CompletableEmpty.INSTANCE
                    }
                    val scheduler: Scheduler = AndroidSchedulers.mainThread()
                    // The completable is moved back to the main thread before the presenter
                    // callbacks 8, 9 and 10 are attached, so those callbacks are set up on that
                    // thread.
                    val peek: CompletablePeek = CompletableObserveOn(completable, scheduler)
                        .q(ChatPresenterCallback(presenter, 8))
                    val sendCompletable: io.reactivex.Completable =
                        CompletableDoOnEvent(peek, ChatPresenterCallback(presenter, 9))
                            .p(ChatPresenterCallback(presenter, 10))
                    // In RxJava 2 this observer takes the error consumer first and the completion
                    // action second, so NoOpActionConsumer receives errors and
                    // ChatPresenterCallback 11 runs on completion.
                    val observer = CallbackCompletableObserver(
                        NoOpActionConsumer(13),
                        ChatPresenterCallback(presenter, 11)
                    )
                    sendCompletable.b(observer)
                    // The observer is added to the presenter's disposables and stored as
                    // sendObserver, so the next retry disposes it first.
                    presenter.addDisposable(observer)
                    presenter.sendObserver = observer
                }
            }
        }
    }

    /**
     * Ignores the type code: it calls S1 on scheduler.d with the context and event, then a.a with
     * the context and 1, and returns null as the critical section's result.
     */
    override fun execute(): Any? {
        val scheduler = target as DefaultScheduler
        val transportContext = firstArg as TransportContext?
        val eventInternal = secondArg as EventInternal?
        scheduler.d.S1(transportContext, eventInternal)
        scheduler.a.a(transportContext, 1)
        return null
    }

    /**
     * Code 1 passes both captured tasks and the completed task to FirebaseRemoteConfig.f, any
     * other code passes them to ConfigRealtimeHttpClient.b, and the returned value becomes the
     * continuation's result.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (type) {
            1 -> FirebaseRemoteConfig.f(
                target as FirebaseRemoteConfig,
                firstArg as Task<*>,
                secondArg as Task<*>,
                task
            )

            else -> ConfigRealtimeHttpClient.b(
                target as ConfigRealtimeHttpClient,
                firstArg as Task<*>,
                secondArg as Task<*>,
                task
            )
        }
    }

    /**
     * Ignores the type code; the chosen item is cast to UiPhone, so the chooser must supply
     * UiPhone items or null.
     */
    override fun onItemChosen(phone: Serializable?) {
        val callingUtils = target as CallingUtils
        val uiContact = firstArg as UiContact?
        val baseActivity = secondArg as Activity?
        val execingRun = phone as UiPhone?
        CallingUtils.onPhoneChosen(callingUtils, uiContact, baseActivity, execingRun)
    }
}
