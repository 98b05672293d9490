/*
 * Drives the screen for editing voicemail notification addresses. On first attach it sets the
 * completion view's limits and shows the saved addresses as tokens. Typed search text becomes
 * email suggestions drawn from contacts. The selectedTokens list is the shared state: it is
 * compared with the saved addresses to enable Done, and it is sent when saving. None of the work
 * runs unless the init block's injection succeeded, because onFirstViewAttach returns early
 * otherwise and the lateinit fields stay unset.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.voicemail

import com.arellomobile.mvp.InjectViewState
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.extensions.avatarUrl
import net.evvotec.sip.domain.interactors.profile.voicemail.IVoicemailAddressesInteractor
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactOrEmailTokenSuggestion
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactTokenSuggestion
import net.evvotec.sip.ui.mvp.model.contact.suggestions.TokenizedObject
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.transitions.profile.voicemail.ProfileVoicemailAddressesScreenTransitions
import net.evvotec.sip.ui.mvp.views.profile.voicemail.IVoicemailAddressesView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@InjectViewState
class VoicemailAddressesPresenter(component: ProfileComponent?) :
    BasePresenter<IVoicemailAddressesView>() {

    /**
     * Injection runs before the property initializers declared below it. That order causes no
     * harm, because the injected members are lateinit and have no initializers to overwrite them.
     */
    init {
        // With a null component nothing is injected and injected is not set here, so later calls
        // that touch the interactor or transitions would hit uninitialised lateinit fields.
        component?.run {
            inject(this@VoicemailAddressesPresenter)
            injected = true
        }
    }

    @Inject
    lateinit var voicemailAddressesInteractor: IVoicemailAddressesInteractor

    @Inject
    lateinit var transitions: ProfileVoicemailAddressesScreenTransitions

    /**
     * Holds only the latest search and is disposed by hand, both before each new search and in
     * onDestroy, instead of through disposeOnDestroy.
     */
    private var searchSubscriber: Disposable? = null
    internal var doneObserver: Disposable? = null

    private val loggerLazy =
        lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Calls.VoiceMail.Settings)
    /**
     * Chosen tokens in order; this presenter only reads them, for the limit check and for
     * getAddressStrings.
     */
    internal val selectedTokens = ArrayList<ContactTokenSuggestion>()
    /**
     * Compared after trimming with the typed text, so surrounding whitespace alone never triggers
     * the limit error.
     */
    internal var initialText = ""

    override fun onFirstViewAttach() {
        if (!injected) {
            return
        }
        // Address limit first, notification limit second; the notification limit also caps
        // selectedTokens checks and the saved list.
        viewState.tuneCompletionView(
            voicemailAddressesInteractor.getAddressLimit(),
            voicemailAddressesInteractor.getNotificationLimit()
        )
        // Each saved address becomes a token whose two arguments are the same string, e.g. "a@b"
        // gives ContactOrEmailTokenSuggestion("a@b", "a@b").
        addresses()
            .map { notificationAddresses ->
                notificationAddresses
                    .map<String, ContactTokenSuggestion> { ContactOrEmailTokenSuggestion(it, it) }
                    .toTypedArray()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    loggerLazy.value.error(it)
                },
                onSuccess = {
                    viewState.addTokensToCompletionView(it)
                }
            )
            .disposeOnDestroy()
    }

    fun listenInputField(textChanges: Observable<CharSequence>) {
        textChanges.subscribeBy(
            onError = {
                loggerLazy.value.error(it)
            },
            onNext = {
                // Once the limit is reached, any further typed text is reported as an error
                if (selectedTokens.size >= voicemailAddressesInteractor.getNotificationLimit()) {
                    // Example with limit 3 and three tokens selected: if initialText is "x",
                    // typing " x " trims to "x" and hides the error, while typing "xy" shows it.
                    if (initialText.trim() != it.trim().toString()) {
                        viewState.showTokenLimitReachedError()
                    } else {
                        viewState.hideInputError()
                    }
                } else {
                    viewState.hideInputError()
                }
            }
        )
            .disposeOnDestroy()
    }

    fun onSearchStringChanged(searchStr: String) {
        // Disposing the previous search stops its results from arriving after, and overwriting,
        // those of the newer query.
        searchSubscriber?.dispose()
        // Items that are not Contact are dropped. An Active Directory contact yields one
        // suggestion only when it has an email. Mobile and personal contacts yield one per email,
        // e.g. two emails give two suggestions with the same display name. Conference bridges
        // yield none.
        searchSubscriber = voicemailAddressesInteractor.searchContacts(searchStr)
            .map { contacts ->
                (contacts as Collection<*>).filterIsInstance<Contact>()
                    .asSequence()
                    .map { contact ->
                        when (contact) {
                            is ActiveDirectoryContact -> contact.details
                                ?.email
                                ?.let { email ->
                                    listOf(
                                        TokenizedObject(
                                            contact.displayName,
                                            email,
                                            contact.avatarUrl
                                        )
                                    )
                                }
                                ?: emptyList()

                            is MobileContact -> contact.emails
                                .map { email ->
                                    TokenizedObject(
                                        contact.displayName,
                                        email.address,
                                        contact.avatarUrl
                                    )
                                }

                            is PersonalContact -> contact.emails
                                .map { email ->
                                    TokenizedObject(
                                        contact.displayName,
                                        email.address,
                                        contact.avatarUrl
                                    )
                                }

                            is ConferenceBridgeContact -> emptyList()
                        }
                    }
                    .flatten()
                    .map { tokenizedObject ->
                        ContactOrEmailTokenSuggestion(tokenizedObject)
                    }
                    .toMutableList<ContactTokenSuggestion>()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    loggerLazy.value.error(it)
                },
                onNext = {
                    viewState.setSuggestedTokens(it)
                }
            )
    }

    /**
     * Needed because searchSubscriber is not registered with disposeOnDestroy.
     */
    override fun onDestroy() {
        searchSubscriber?.dispose()
        super.onDestroy()
    }

    /**
     * The progress dialog is hidden in doFinally, so it closes after both success and failure.
     * Only success navigates back; failure logs and keeps the screen open with a notice.
     */
    fun onDoneBtnClicked() {
        doneObserver = voicemailAddressesInteractor.setNotificationAddresses(getAddressStrings())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState.showSavingProgressDialog() }
            .doFinally { viewState.hideSavingProgressDialog() }
            .subscribeBy(
                onComplete = {
                    transitions.onBack()
                },
                onError = {
                    loggerLazy.value.error(it)
                    viewState.notifySettingsSavingFailed()
                }
            )
    }

    /**
     * contentEquals is order-sensitive, so saved [a, b] against selected [b, a] enables Done even
     * though the set is unchanged.
     */
    fun checkIfAddressesChanged() {
        addresses()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    loggerLazy.value.error(it)
                },
                onSuccess = { addresses ->
                    viewState.setDoneBtnEnabled(!addresses.contentEquals(getAddressStrings()))
                }
            )
            .disposeOnDestroy()
    }

    /**
     * Tokens with null text are skipped, then the list is cut to the notification limit, e.g.
     * limit 2 with a, b, c gives [a, b], so a save never sends more than the limit.
     */
    private fun getAddressStrings(): Array<String> = selectedTokens
        .mapNotNull { suggestion ->
            suggestion.text
        }
        .take(voicemailAddressesInteractor.getNotificationLimit())
        .toTypedArray()

    /** The saved notification addresses. */
    private fun addresses(): Single<Array<String>> = voicemailAddressesInteractor.getAddresses()
        .map { (it as Array<*>).filterIsInstance<String>().toTypedArray() }
}
