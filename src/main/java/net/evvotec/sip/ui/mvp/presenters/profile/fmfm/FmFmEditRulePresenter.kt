/*
 * Runs a screen that adds or edits one rule, either of type NUMBER or CONTACT. On first attach it
 * sets the title, loads the ring duration (and, for an existing rule, its number and name), asks
 * the interactor whether saving is enabled, and subscribes the suggestion list that matches the
 * rule type. The ring duration is the one piece of shared state: updateRingDuration sets it, and
 * onSaveBtnClicked reads it to build the rule. Every subscription goes through addDisposable, and
 * nothing loads unless a component was given at construction.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.fmfm

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlin.properties.Delegates
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.extensions.getAvatarUrl
import net.evvotec.sip.domain.interactors.profile.fmfm.IFmFmEditRuleInteractor
import net.evvotec.sip.domain.model.settings.FmFmRuleContactNotSelectedException
import net.evvotec.sip.domain.model.settings.FmFmRuleInvalidNumberException
import net.evvotec.sip.domain.model.settings.FmFmRuleInvalidNumberLengthException
import net.evvotec.sip.domain.model.settings.FmFmRuleNumberEmptyException
import net.evvotec.sip.domain.model.settings.FmFmSettings.Rule
import net.evvotec.sip.domain.model.settings.FmFmSettings.Rule.Type
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactSuggestion
import net.evvotec.sip.ui.mvp.model.contact.suggestions.UserPhoneSuggestion
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.transitions.profile.fmfm.ProfileFmFmEditRuleScreenTransitions
import net.evvotec.sip.ui.mvp.views.profile.fmfm.IFmFmEditRuleView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.createLogger
import net.evvotec.sipdata.utils.phone.PhoneUtils

/**
 * A null ruleId means a new rule, and a non-null ruleId means the rule at that position is being
 * edited; the title choice and the loading path both branch on this.
 */
@InjectViewState
class FmFmEditRulePresenter(
    component: ProfileComponent?,
    private val ruleType: Type,
    private val ruleId: Int?
) : BasePresenter<IFmFmEditRuleView>() {

    @Inject
    lateinit var fmfmEditRuleInteractor: IFmFmEditRuleInteractor

    @Inject
    lateinit var transitions: ProfileFmFmEditRuleScreenTransitions

    /**
     * The injected flag is set only after injection succeeds. onFirstViewAttach checks it, because
     * touching the lateinit interactor without injection would throw.
     */
    init {
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    private val logger: ILogger by createLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.FmFm.Settings)

    /**
     * The notNull delegate throws IllegalStateException if the value is read before
     * updateRingDuration has set it. Saving therefore depends on the duration having loaded or
     * been picked first.
     */
    private var ringDuration: Long by Delegates.notNull()

    fun updateRingDuration(duration: Long) {
        ringDuration = duration
        viewState.showDuration(duration)
    }

    fun onSaveBtnClicked(phone: String) {
        // The phone text goes into the rule unvalidated and the rule is always enabled; the
        // interactor's updateRule reports bad input as the exceptions handled below.
        val rule = Rule(phone, ringDuration, ruleType, true)
        addDisposable(fmfmEditRuleInteractor.updateRule(ruleId, rule)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState.showLoading() }
            .doOnComplete { viewState.hideLoading() }
            .subscribe(viewState::close) {
                // doOnComplete does not run on error, so progress is hidden here for every error;
                // the known validation errors then show their message.
                viewState.hideLoading()
                when (it) {
                    is FmFmRuleNumberEmptyException -> viewState.showError(R.string.error_label_phone_empty)
                    is FmFmRuleInvalidNumberException -> viewState.showError(R.string.error_label_invalid_phone)
                    is FmFmRuleInvalidNumberLengthException -> viewState.showError(R.string.error_label_phone_length)
                    is FmFmRuleContactNotSelectedException -> viewState.showError(R.string.error_label_contact_not_selected)
                    else -> logger.error(it, null)
                        .also { viewState.hideLoading() }
                }
            }
        )
    }

    override fun onFirstViewAttach() {
        if (!injected) return
        viewState.setTitle(
            when {
                // CONTACT is checked before ruleId, so a contact rule gets the forward title even
                // when it is being edited. For example, CONTACT with ruleId 3 gets the forward
                // title, and NUMBER with ruleId 3 gets the edit title.
                ruleType == Type.CONTACT -> R.string.title_activity_fm_fm_forward
                ruleId != null -> R.string.title_activity_fm_fm_edit_phone
                else -> R.string.title_activity_fm_fm_add_phone
            }
        )
        when {
            // A new rule has no stored number, so only a duration is loaded, from getRule(null).
            ruleId == null -> addDisposable(fmfmEditRuleInteractor.getRule(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::updateRingDuration) { logger.error(it, null) }
            )
            else -> addDisposable(fmfmEditRuleInteractor.getRuleAt(ruleId)
                .flatMap { rule -> fmfmEditRuleInteractor.getRule(ruleId).map { rule to it } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (rule, duration) ->
                    val phone = PhoneUtils.formatNumber(rule.number) ?: rule.number
                    // If formatting returns null, the raw number is shown. If the rule has no
                    // contact name, the number doubles as the label.
                    viewState.setNumber(phone, rule.contactName ?: phone)
                    updateRingDuration(duration)
                }, {
                    logger.error(it, null)
                })
            )
        }
        // The interactor is told whether this is an edit and emits the enabled state for the save
        // button.
        addDisposable(fmfmEditRuleInteractor.updateEnabled(ruleId != null)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(viewState::setSaveEnabled) {
                logger.error(it, null)
            }
        )
        addDisposable(when (ruleType) {
            // A number rule suggests the user's own phones, a contact rule suggests contacts: the
            // screen has made the matching suggestions adapter for the rule type.
            Type.NUMBER -> fmfmEditRuleInteractor.getRules()
                .map { phones ->
                    phones.map { UserPhoneSuggestion(it.number, it.type) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewState::showUserPhoneSuggestions) {
                    logger.error(it, null)
                }
            Type.CONTACT -> fmfmEditRuleInteractor.observeRules()
                .map { contacts ->
                    contacts.mapNotNull {
                        // Contacts without an extension, or with an extension that has no value,
                        // are dropped and never become suggestions.
                        val extension = it.extension
                        val number = extension?.value
                        if (extension != null && number != null) {
                            ContactSuggestion(it.displayName, number, it.getAvatarUrl())
                        } else null
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewState::showContactSuggestions) {
                    logger.error(it, null)
                }
        })
    }

    /** A picked suggestion fills the target: its number, labelled with the contact's name. */
    fun onContactSuggestionClicked(item: Any?) {
        val suggestion = item as ContactSuggestion
        viewState.setNumber(suggestion.number, suggestion.name)
    }

    /**
     * The item must be a UserPhoneSuggestion; any other type makes the cast throw
     * ClassCastException. The phone's label is shown as its name.
     */
    fun onUserPhoneSuggestionClicked(item: Any?) {
        val suggestion = item as UserPhoneSuggestion
        viewState.setNumber(suggestion.number, suggestion.label)
    }

    fun onRingsDurationClicked() {
        // The picker opens with whatever duration getRule returns for this ruleId; for a new rule
        // that is getRule(null), as in onFirstViewAttach.
        addDisposable(fmfmEditRuleInteractor.getRule(ruleId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(viewState::showDurationPicker) {
                logger.error(it, null)
            }
        )
    }
}
