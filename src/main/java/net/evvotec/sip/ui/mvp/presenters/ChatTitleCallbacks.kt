/*
 * Supplies ChatTitlePresenter's Rx callbacks, with caseIndex choosing the branch. One instance can
 * serve as an RxJava 1 Func1, an RxJava 2 Consumer, or an RxJava 1 Action1 through action, and
 * each interface numbers its cases on its own. The Action1 branches store a loaded chat, feature
 * set or SMS group on the presenter and then refresh the title, menu or icon. Its error branches
 * log the error and sometimes show a message. call(0) turns a ChatWithContact into a Single that
 * fetches the company SMS group first. The shared state is the presenter's chatWithContact,
 * smsGroup and sendSubscription fields, and case 10 needs chatWithContact set, which call(0) does
 * before it subscribes.
 */
package net.evvotec.sip.ui.mvp.presenters

import android.text.TextUtils
import io.reactivex.functions.Consumer
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.ui.mvp.model.chat.UiConnectionStatus
import net.evvotec.sip.ui.mvp.model.contact.mapper.ContactItemsDataMapper
import net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper
import net.evvotec.sip.ui.mvp.views.IChatTitleView
import net.evvotec.sip.utils.extensions.RxExtensions
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.internal.util.ScalarSynchronousSingle

class ChatTitleCallbacks(private val presenter: ChatTitlePresenter, private val caseIndex: Int) :
    Func1<Any?, Any?>, Consumer<Any?> {

    // Func1 and Action1 both declare call(T), so the Action1 cases are exposed through this property.
    val action: Action1<Any?> = Action1 { handleAction(it) }

    /**
     * Action1 has no case 0, so index 0, like 11, reaches the else branch and is logged as an
     * error.
     */
    private fun handleAction(obj: Any?) {
        when (caseIndex) {
            1 -> {
                val chatWithContact = obj as ChatWithContact
                val currentUserJid = presenter.chatInteractor!!.getCurrentChatId()
                val chat = chatWithContact.chat
                var pendingLoad = false
                // pendingLoad is true only for a group chat whose participants lack the id from
                // getCurrentChatId; for participants [a, b] and id c it is true. A null chat
                // throws here.
                if (chat!!.isGroup && !chat.participants.contains(
                        currentUserJid
                    )
                ) {
                    pendingLoad = true
                }
                // Every other chat resets the flag to false, so it never carries over from an
                // earlier chat.
                presenter.pendingLoad = pendingLoad
                // The title is read from the presenter's chat, so a changed chat (a new name) replaces it first.
                presenter.chatWithContact = chatWithContact
                presenter.updateTitle(chatWithContact)
                // The menu's items follow the loaded (or changed) chat.
                presenter.updateChatInfo()
            }

            2 -> {
                val error = obj as Throwable
                presenter.logger.warningWithMessage(error, "Get chat error.", null)
            }

            3 -> {
                val chatWithContact = obj as ChatWithContact
                presenter.chatWithContact = chatWithContact
                presenter.updateTitle(chatWithContact)
                presenter.updateChatInfo()
            }

            // Unlike case 2, a failed operation is also shown to the user as chat_update_failed.
            4 -> {
                val error = obj as Throwable
                presenter.logger.warningWithMessage(error, "Run chat operation error.", null)
                (presenter.viewState as IChatTitleView).showChatOperationError(R.string.chat_update_failed)
            }

            5 -> {
                val feature = obj as Feature
                // chatFeaturesHelper must be non-null, and features are stored before
                // updateChatInfo so the menu uses them.
                presenter.chatFeaturesHelper!!.features = feature
                presenter.updateChatInfo()
            }

            6 -> {
                presenter.logger.error(obj as Throwable, null)

            }

            7 -> {
                // A null group is stored as is, and nothing in the UI is refreshed here.
                presenter.smsGroup = obj as CompanySmsGroup?
            }

            8 -> {
                presenter.logger.error(obj as Throwable, null)

            }

            9 -> {
                val error = obj as Throwable
                presenter.logger.warningWithMessage(error, "getPresenceText() failed", null)

            }

            10 -> {
                val companySmsGroup = obj as CompanySmsGroup?
                this.presenter.smsGroup = companySmsGroup
                // isEmpty is true only when a group exists but has an empty phone; a null group
                // gives false.
                val isEmpty = companySmsGroup != null && TextUtils.isEmpty(companySmsGroup.phone)
                val view = (presenter.viewState as IChatTitleView)
                // Throws if chatWithContact or its chat is unset; call(0) sets chatWithContact
                // before subscribing to this case.
                val isCompanySms = presenter.chatWithContact!!.chat!!.isCompanySms
                view.updateChatIconById(
                    ContactItemsDataMapper.getChatIconId(true, isCompanySms, isEmpty)
                )
            }

            else -> {
                // Used by call(0) as case 11, the error callback of the group subscription.
                this.presenter.logger.error(obj as Throwable, null)
            }
        }
    }

    /**
     * Index 0 wraps a ChatWithContact in a Single, and any other index turns a Presence into its
     * display text.
     */
    override fun call(obj: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val contact = obj as ChatWithContact
                presenter.chatWithContact = contact
                // A chat that is not company SMS skips the group lookup and returns the contact at
                // once in an already-completed Single.
                if (contact.chat!!.isCompanySms) {
                    // The earlier group subscription is dropped before the new one is stored, so
                    // repeated calls keep one active.
                    RxExtensions.safeUnsubscribe(presenter.sendSubscription)
                    val subscription = presenter.chatTitleInteractor!!.getCompanySmsGroupByChatJid(presenter.chatJid)
                        .observeOn(
                            AndroidSchedulers.mainThread())
                        .subscribe(ChatTitleCallbacks(this.presenter, 10).action, Action1<Throwable> { ChatTitleCallbacks(this.presenter, 11).action.call(it) })
                    presenter.addSubscription(subscription)
                    presenter.sendSubscription = subscription
                    // The group is fetched once more here. Cases 7 and 8 of this class act as side
                    // callbacks, and the Single's value is always
                    // contact.
                    val single = presenter.chatTitleInteractor!!.getCompanySmsGroupByChatJid(presenter.chatJid)
                        .take(1).toSingle()
                        .doOnSuccess(ChatTitleCallbacks(this.presenter, 7).action)
                        .map { contact }
                        .doOnError { ChatTitleCallbacks(this.presenter, 8).action.call(it) }
                        .onErrorReturn { contact }

                    // The Single always ends with contact: a failed fetch is logged by case 8 and
                    // replaced. An empty stream makes toSingle fail, and that failure is replaced
                    // in the same way.
                    return single
                }
                return ScalarSynchronousSingle.create(contact)
            }

            else -> {
                return UiPresenceDataMapper.getPresenceText(
                    presenter.context,
                    obj as Presence)
            }
        }
    }

    /**
     * Cases 0 and 1 log the same missing-contact warning. Case 2 handles connection status, and
     * case 3 handles its errors. Case 4 and the else branch ignore obj and only change the view.
     */
    override fun accept(obj: Any?) {
        when (caseIndex) {
            0 -> {
                presenter.logger.warningWithMessage(
                    obj as Throwable,
                    "Cannot find contact with jid:" + this.presenter.chatJid,
                    null
                )
            }

            1 -> {
                presenter.logger.warningWithMessage(
                    obj as Throwable,
                    "Cannot find contact with jid:" + this.presenter.chatJid,
                    null
                )
            }

            2 -> {
                // The status is stored first, then the subtitle is redrawn from the presenter's
                // chat.
                presenter.connectionStatus = obj as UiConnectionStatus
                presenter.updateSubtitle(
                    presenter.chat,
                    false
                )
            }

            // On a failure the subtitle falls back to the disconnected text.
            3 -> {
                presenter.logger.warningWithMessage(obj as Throwable, "Spy connection status error.", null)
                (presenter.viewState as IChatTitleView).updateChatSubtitle(
                    presenter.context.getString(R.string.connect_state_disconnected)
                )
            }

            // Any index other than 0 to 4 shows chat_leave_failed.
            4 -> {
                (presenter.viewState as IChatTitleView).showProgress(R.string.label_leaving)
            }

            else -> {
                (presenter.viewState as IChatTitleView).showChatOperationError(R.string.chat_leave_failed)
            }
        }
    }
}
