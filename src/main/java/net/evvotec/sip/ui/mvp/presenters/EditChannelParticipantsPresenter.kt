/*
 * Manages the provisional list of contacts being added to a channel. On each view attach it loads
 * the provisional list and runs a debounced contact search. On first attach it checks that the
 * current user may edit the channel and watches for being removed. Toggling a contact updates a
 * local count that drives list visibility and the save button. Back clears the provisional list
 * before leaving, while save stores the list and then clears it; every subscription is registered
 * with addDisposable.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.extensions.extractJid
import net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor
import net.evvotec.sip.domain.interactors.messaging.ManageChatInteractor
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.exceptions.ChatNotFoundException
import net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper
import net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatParticipantsScreenTransitions
import net.evvotec.sip.ui.mvp.views.IEditChannelParticipantsView
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory

@InjectViewState
class EditChannelParticipantsPresenter(
    private val screenTransitions: ManageChatParticipantsScreenTransitions,
    private val interactor: IManageChatInteractor,
    private val channelJid: String,
    private val contactMapper: UiChannelContactMapper
) : BasePresenter<IEditChannelParticipantsView>() {

    private val logger =
        LoggerFactory.createLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Messaging)

    /**
     * Tracks the size of the provisional list without asking the interactor again. It is set from
     * the loaded list and then moved by one per toggle. For example, with 1 contact, removing it
     * gives 0, which hides the list and disables save.
     */
    private var participantCount = 0

    /**
     * The view pushes query text here. As a BehaviorSubject it replays the latest query when
     * attachView subscribes again.
     */
    val searchQuerySubject = BehaviorSubject.create<String>()

    /**
     * Runs on every attach, so both streams below are subscribed again each time the view comes
     * back.
     */
    override fun attachView(view: IEditChannelParticipantsView) {
        super.attachView(view)

        interactor.getProvisionalContacts()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Resets the count to the stored list so later increments and decrements start
                    // from the real size.
                    participantCount = it.size
                    viewState.setProvisionalContacts(it.map(contactMapper::toUiChannelContact))
                    viewState.setProvisionalContactsListVisible(it.isNotEmpty())
                    // Marks the provisional contacts as selected so search results show them as
                    // already chosen.
                    viewState.markContactsAsSelected(it.map(Contact::extractJid))
                },
                { logger.error(it) }
            )
            .let(::addDisposable)

        // Last debounced query, used to highlight matches in the search results
        var searchQuery = ""

        // startWith makes a search run before any typing. Debounce waits for 300 ms of quiet, so
        // typing "abc" quickly sends only "abc". doOnNext stores the query before the interactor
        // sees it, so the map below highlights with the same text.
        interactor
            .searchContacts(
                searchQuerySubject
                    .startWith("")
                    .debounce(300, TimeUnit.MILLISECONDS, Rx2Schedulers.computation())
                    .doOnNext { searchQuery = it }, true
            )
            .map { contactsList ->
                contactsList.map { contactMapper.toUiChannelContact(it, searchQuery) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                viewState::setSearchContacts
            ) { throwable ->
                logger.error(throwable)
            }
            .let(::addDisposable)
    }

    /**
     * Runs once per presenter, so the membership checks are not repeated on re-attach.
     */
    override fun onFirstViewAttach() {
        logger.trace("[chatJid:$channelJid]")

        // Fails with ChatNotFoundException when the current user jid is missing. For a channel, it
        // also fails when that jid is invalid or not among the participants. Non-channel chats
        // pass without a membership check.
        interactor
            .getChat(channelJid)
            .flatMap { chatWithContact ->
                val currentUserId = interactor.getCurrentUserJid()
                    ?: return@flatMap Single.error(ChatNotFoundException("Current user is not channel participant"))
                val channel = chatWithContact.chat
                // The current user must be a valid participant of the channel
                if (channel.isChannel
                    && (!JidUtils.isValidJid(currentUserId) || currentUserId !in channel.participants)
                ) {
                    return@flatMap Single.error(ChatNotFoundException("Current user is not channel participant"))
                }
                return@flatMap Single.just(chatWithContact)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ chatWithContact ->
                viewState.markContactsAsDisabled(chatWithContact.participants.mapNotNull(Contact::extractJid))
            }, {
                logger.error(it)
                // Only a membership failure closes the screen; other load errors leave it open
                // with an error message.
                if (it is ChatNotFoundException) {
                    viewState.showToast(R.string.open_channel_failed)
                    screenTransitions.onFinish()
                } else {
                    viewState.showError(R.string.chat_participants_loading_failed)
                }
            })
            .let(::addDisposable)

        // Every emitted name, not only a change, shows the removal toast and closes the screen.
        // Errors are only logged.
        interactor
            .observeChatName(channelJid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewState.showToast(R.string.current_user_was_removed_from_channel)
                screenTransitions.onFinish()
            }, {
                logger.error(it)
            })
            .let(::addDisposable)

        // A false value closes the screen. Unlike the name stream, an error here also closes it.
        interactor
            .observeIsMember(channelJid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (!it) {
                    viewState.showToast(R.string.current_user_was_removed_from_channel)
                    screenTransitions.onFinish()
                }
            }, {
                logger.error(it)
                viewState.showToast(R.string.open_channel_failed)
                screenTransitions.onFinish()
            })
            .let(::addDisposable)
    }


    /**
     * The interactor toggles the contact and returns the contact with whether it was added. Adding
     * also clears the search field. The count changes only on success.
     */
    fun changeContactProvisioningState(contactJid: String) {
        interactor
            .changeContactProvisioningState(contactJid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (contact, added) ->
                if (added) {
                    viewState.addContactToProvisionalList(contactMapper.toUiChannelContact(contact))
                    viewState.clearSearch()
                    ++participantCount
                } else {
                    // A contact without a jid is removed and deselected by an empty key.
                    viewState.removeContactFromProvisionalList(contact.extractJid().orEmpty())
                    --participantCount
                }
                viewState.setProvisionalContactsListVisible(participantCount > 0)
                viewState.updateContactSelection(contact.extractJid().orEmpty(), added)
                viewState.setSaveBtnEnabled(participantCount > 0)
            }) {
                // A too-many-participants failure shows the limit from the exception. Other errors
                // show nothing, and the save button is reset from the unchanged count.
                if (it is ManageChatInteractor.TooManyChannelParticipantsException) {
                    viewState.showErrorWithArgs(
                        R.string.chat_add_max_participant_error,
                        it.maxParticipants
                    )
                }

                viewState.setSaveBtnEnabled(participantCount > 0)
            }
            .let(::addDisposable)
    }

    /**
     * Success and failure act the same, so a failed clear still lets the user leave.
     */
    fun onBackClick() {
        interactor.clearProvisionalContacts()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewState.closeKeyboard()
                screenTransitions.onBack()
            }, {
                viewState.closeKeyboard()
                screenTransitions.onBack()
            })
            .let(::addDisposable)
    }

    /**
     * Save runs before clear, so the provisional list is dropped only after it is stored. On
     * failure the dialog is hidden and the screen stays open.
     */
    fun onSaveBtnClick() {
        logger.setAppTag("[${this::class.java.simpleName}.${::onSaveBtnClick.name}]")

        interactor.saveProvisionalContacts(channelJid)
            .flatMapCompletable {
                interactor.clearProvisionalContacts()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // The dialog appears when the subscription starts, before the save request runs.
                viewState.showProgressDialog(R.string.label_updating_channel)
            }
            .subscribe({
                viewState.hideProgressDialog()
                screenTransitions.onBack()
            }) {
                viewState.hideProgressDialog()
                viewState.showError(R.string.channel_update_failed)
            }
            .let(::addDisposable)
    }
}
