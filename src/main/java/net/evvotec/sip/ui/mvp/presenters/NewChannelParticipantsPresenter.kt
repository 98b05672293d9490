/*
 * Drives the screen for choosing participants of a channel that is being created. On attach, it
 * turns the view's search text into debounced contact searches and mirrors the interactor's
 * provisional participant list into the view. Toggling a contact changes that list and a local
 * count that controls list visibility. The create button reads the provisional channel details and
 * participants, creates the channel, clears the provisional state and then navigates. Every
 * subscription is registered with addDisposable.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.extensions.getTitle
import net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor
import net.evvotec.sip.domain.interactors.messaging.ManageChatInteractor
import net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper
import net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatParticipantsScreenTransitions
import net.evvotec.sip.ui.mvp.views.INewChannelParticipantsView
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@InjectViewState
class NewChannelParticipantsPresenter(
    private val screenTransitions: ManageChatParticipantsScreenTransitions,
    private val chatInteractor: IManageChatInteractor,
    private val contactMapper: UiChannelContactMapper
) : BasePresenter<INewChannelParticipantsView>() {
    private val logger by lazyLogger(this, AppSoftwareLevel.UI.Presenter, AppFeature.User.Messaging)

    /**
     * Tracks the provisional list size. It is reset on each provisional-list emission, adjusted by
     * each toggle, and decides whether the provisional list is shown.
     */
    private var participantCount = 0

    /**
     * The view pushes query text here. Being a BehaviorSubject, it hands its latest query to each
     * new subscription made on attach.
     */
    val searchQuerySubject = BehaviorSubject.create<String>()

    override fun attachView(view: INewChannelParticipantsView) {
        super.attachView(view)
        // Created fresh on every attach and shared by the debounce side effect and the result
        // mapping below.
        var currentSearchQuery = ""

        // Remembers the latest debounced query so found contacts are mapped against it
        val searchQueryTask = searchQuerySubject
            .startWith("")
            .debounce(300L, TimeUnit.MILLISECONDS, Rx2Schedulers.computation())
            .doOnNext {
                currentSearchQuery = it
            }

        // Errors are only logged, and they end this search subscription until the next attach.
        val contactSearchDisposable = chatInteractor.getAutoCompleteContacts(searchQueryTask, true)
            .map { contacts ->
                contacts.map { it1 -> contactMapper.toUiChannelContact(it1, currentSearchQuery) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(viewState::setSearchContacts) { logger.error(it) }

        addDisposable(contactSearchDisposable)

        // Each emission replaces the whole provisional list, so the count, visibility and
        // selection marks are rebuilt from it. Errors are ignored.
        val contactsProvisioningDisposable = chatInteractor.getChannelProvisionalParticipants()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { contacts ->
                    participantCount = contacts.size
                    viewState.setProvisionalContacts(contacts.map {
                        contactMapper.toUiChannelContact(it)
                    })
                    viewState.setProvisionalContactsListVisible(contacts.isNotEmpty())
                    viewState.markContactsAsSelected(contacts.map { contactMapper.toUiChannelContact(it) })
                },
                { }
            )
        addDisposable(contactsProvisioningDisposable)
    }

    /**
     * The interactor reports the contact and its new state. Adding clears the search and
     * increments the count; removing decrements it. For example, removing the only participant
     * takes the count from 1 to 0 and hides the list.
     */
    fun changeContactProvisioningState(contactId: String) {

        val changeDisposable = chatInteractor.changeContactProvisioningState(contactId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (contact, isProvisioned) ->
                    if (isProvisioned) {
                        viewState.addContactToProvisionalList(
                            contactMapper.toUiChannelContact(contact)
                        )
                        viewState.clearSearch()
                        participantCount += 1
                    } else {
                        // Removal and the selection update below identify the contact by its
                        // title, not by contactId.
                        viewState.removeContactFromProvisionalList(contact.getTitle().orEmpty())

                        participantCount -= 1
                    }
                    viewState.setProvisionalContactsListVisible(participantCount > 0)
                    viewState.updateContactSelection(contact.getTitle().orEmpty(), isProvisioned)
                },
                {
                    // Only this error reaches the user, with its maxParticipants as the message
                    // argument; any other failure is dropped silently.
                    if (it is ManageChatInteractor.TooManyChannelParticipantsException) {
                        viewState.showErrorWithArgs(
                            R.string.chat_add_max_participant_error,
                            it.maxParticipants
                        )
                    }
                }
            )
        addDisposable(changeDisposable)
    }

    fun onCreateBtnClick() {
        logger.setAppTag("[NewChannelParticipantsPresenter.onCreateBtnClick]")
        // The channel is created from the provisional details and the provisional participants,
        // read in that order.
        val createChatDisposable = chatInteractor.getCurrentlyCreatingChannelProvisionalChannelDetails()
            .flatMap { channelSettings ->
                chatInteractor.getChannelProvisionalParticipants().flatMap { participants ->
                    chatInteractor.createChannel(
                        channelSettings.title,
                        channelSettings.description,
                        channelSettings.isPrivate,
                        participants
                    )
                }
            }.flatMap {
                // Provisional details are cleared before participants, and then the created
                // channel result is passed on so the transition receives it.
                chatInteractor.clearChannelProvisionalDetails()
                    .andThen(chatInteractor.clearChannelProvisionalParticipants())
                    .toSingleDefault(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Placed after observeOn, so it runs on the thread that subscribes, which is the
                // caller of onCreateBtnClick.
                viewState?.showProgressDialog(R.string.label_creating_channel)
            }
            .subscribe(
                {
                    // Navigation happens before the dialog is hidden, and only after the
                    // provisional state was cleared.
                    screenTransitions.onAddParticipants(it)
                    viewState?.hideProgressDialog()
                },
                {
                    logger.error(it)
                    viewState?.showError(R.string.channel_creation_failed)
                    viewState?.hideProgressDialog()
                }
            )
        addDisposable(createChatDisposable)
    }

    companion object
}
