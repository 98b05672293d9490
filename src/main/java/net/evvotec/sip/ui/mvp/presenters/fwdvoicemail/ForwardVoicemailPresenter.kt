/*
 * Presenter for a screen that forwards a fixed set of voicemails to recipients picked as tokens.
 * On first attach it sets up the completion view, shows the voicemails with only date and number,
 * then replaces that list with one that also has names resolved through the interactor. Search
 * text is turned into email suggestion tokens, and any earlier search is cancelled.
 * forwardVoicemails sends the voicemail ids and the selected token texts, capped at the
 * interactor's limit. listenInputField shows or hides a limit error as the field's text changes.
 */
package net.evvotec.sip.ui.mvp.presenters.fwdvoicemail

import com.arellomobile.mvp.InjectViewState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlin.Lazy
import net.evvotec.sip.di.application.user.fwdvoicemail.ForwardVoicemailComponent
import net.evvotec.sip.domain.extensions.avatarUrl
import net.evvotec.sip.domain.interactors.fwdvoicemail.IForwardVoicemailInteractor
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactOrEmailTokenSuggestion
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactTokenSuggestion
import net.evvotec.sip.ui.mvp.model.contact.suggestions.TokenizedObject
import net.evvotec.sip.ui.mvp.model.fwdvoicemail.ForwardedVoicemail
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.views.fwdvoicemail.IForwardVoicemailView
import net.evvotec.sip.utils.extensions.safeDispose
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.createLogger

/**
 * The component may be null, in which case nothing is injected and onFirstViewAttach does nothing;
 * the other public methods read forwardVoicemailInteractor directly, so they need injection to
 * have happened.
 */
@InjectViewState
class ForwardVoicemailPresenter(
    component: ForwardVoicemailComponent?,
    private val voicemails: Array<Voicemail>
) : BasePresenter<IForwardVoicemailView>() {

    private val logger: Lazy<ILogger> =
        createLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Calls.VoiceMail)

    @Inject
    lateinit var forwardVoicemailInteractor: IForwardVoicemailInteractor

    /**
     * Filled from outside this class; forwardVoicemails sends the non-null texts, and
     * listenInputField compares its size with the limit.
     */
    val selectedSuggestions = ArrayList<ContactTokenSuggestion>()

    /**
     * Kept apart from addDisposable so that each new search can cancel the previous one; it is
     * disposed by hand in onDestroy.
     */
    private var searchSubscriber: Disposable? = null
    /**
     * Only read here, by listenInputField, which compares it with the field text after trimming
     * both.
     */
    var lastSearchString = ""

    init {
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        if (injected) {
            forwardVoicemailInteractor.let {
                viewState.tuneCompletionView(it.refreshAndGetStatus, it.refreshAndGetLimit)
            }

            // Names are null at first so the view has rows to show before the lookups finish.
            viewState.setForwardedVoicemails(voicemails.map {
                ForwardedVoicemail(it.date, null, null, it.phoneNumber)
            }.toTypedArray())

            // Each item from getAllContacts triggers a fresh pass over all voicemails. That item's
            // display name goes in the second field, and the contact found by number goes in the
            // third. concatMapEager runs the lookups together but emits in voicemail order, so the
            // array stays aligned with voicemails. An error in any lookup ends the chain and is
            // only logged, so the view keeps the list it had.
            forwardVoicemailInteractor
                .getAllContacts()
                .map { (it as Contact).displayName }
                .flatMap { currentUserName: String ->
                    Observable.fromIterable(voicemails.toList())
                        .concatMapEager {
                            forwardVoicemailInteractor.searchContactByNumber(it.phoneNumber)
                                .map { contact ->
                                    return@map ForwardedVoicemail(
                                        it.date,
                                        currentUserName,
                                        (contact as Contact).displayName,
                                        it.phoneNumber
                                    )
                                }.toObservable()
                        }
                        .toList()
                        .map { it.toTypedArray() }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewState.setForwardedVoicemails(it)
                }, {
                    logger.value.error(it, null)
                })
                .let {
                    addDisposable(it)
                }
        }
    }

    fun onSearchStringChanged(searchString: String) {
        // Cancels the previous search so that its late results cannot replace those for newer
        // text.
        searchSubscriber.safeDispose()

        // Each contact can give zero or more tokens. For example, a PersonalContact with two
        // emails yields two suggestions, while a ConferenceBridgeContact yields none.
        searchSubscriber = forwardVoicemailInteractor
            .searchContacts(searchString)
            .map { contacts ->
                return@map (contacts as Collection<*>).filterIsInstance<Contact>().asSequence()
                    .flatMap { toTokenizedObjects(it).asSequence() }
                    .map { toToken(it) }
                    .toList()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewState.setSuggestedTokens(it)
            }, {
                logger.value.error(it, null)
            })
    }

    fun forwardVoicemails() {
        // The recipient list keeps only the first refreshAndGetLimit non-null texts. With a limit
        // of 5 and 7 selected tokens, only the first 5 are sent.
        forwardVoicemailInteractor.let { interactor ->
            interactor.forwardVoicemails2(
                voicemails.map { it.id }.toIntArray(),
                selectedSuggestions.mapNotNull { it.text }.take(interactor.refreshAndGetLimit)
                    .toTypedArray<String?>()
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    viewState.showSendingProgressDialog()
                }
                .doFinally {
                    // Runs on success, on error and on dispose, so the dialog is always hidden
                    // once it has been shown.
                    viewState.hideSendingProgressDialog()
                }
                .subscribe({
                    logger.value.info("Voicemails forwarded. count = ${voicemails.size}")
                    viewState.notifyVoicemailSentSuccessfully(voicemails.size)
                    // Only a success closes the screen; on failure it stays open with the
                    // selection intact.
                    viewState.close()
                }, {
                    logger.value.error(it, null)
                    viewState.notifyVoicemailSendingFailed(voicemails.size)
                }).let {
                    addDisposable(it)
                }
        }
    }

    /**
     * The when is an expression without else, so these four branches cover every Contact subtype.
     */
    private fun toTokenizedObjects(contact: Contact): List<TokenizedObject> {
        return when (contact) {
            is ConferenceBridgeContact -> emptyList()
            is PersonalContact -> contact.emails.map {
                TokenizedObject(contact.displayName, it.address, contact.avatarUrl)
            }
            is ActiveDirectoryContact -> {
                // An ActiveDirectoryContact gives at most one token, and none when it has no
                // email.
                val email = contact.details?.email
                if (email == null) {
                    emptyList()
                } else {
                    listOf(
                        TokenizedObject(
                            contact.displayName,
                            email,
                            contact.avatarUrl
                        )
                    )
                }
            }
            is MobileContact -> {
                contact.emails.map {
                    TokenizedObject(
                        contact.displayName,
                        it.address,
                        contact.avatarUrl
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        // searchSubscriber is not in the shared disposables, so it has to be disposed here, before
        // super.onDestroy.
        searchSubscriber.safeDispose()
        super.onDestroy()
    }

    private fun toToken(tokenizedObject: TokenizedObject): ContactTokenSuggestion {
        return ContactOrEmailTokenSuggestion(tokenizedObject)
    }


    /**
     * With a limit of 3 and 3 tokens selected, text "ann " against lastSearchString "ann" hides
     * the error because the trimmed values match. Text "bob" shows the limit error. Below the
     * limit the error is always hidden.
     */
    fun listenInputField(clearedObservable: Observable<CharSequence>) {
        clearedObservable.subscribe({ charSequence ->
            forwardVoicemailInteractor.let { interactor ->
                if (selectedSuggestions.size >= interactor.refreshAndGetLimit) {
                    val finalSearch = charSequence.toString()
                    if (lastSearchString.trim() != finalSearch.trim()) {
                        viewState.showTokenLimitReachedError()
                    } else
                        viewState.hideInputError()
                } else
                    viewState.hideInputError()
            }
        }, {
            logger.value.error(it, null)
        }).let {
            // Registered with the presenter's disposables so the field subscription ends with the
            // presenter.
            addDisposable(it)
        }
    }
}
