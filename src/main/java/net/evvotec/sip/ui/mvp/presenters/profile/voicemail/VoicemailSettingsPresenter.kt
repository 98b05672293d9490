/*
 * Presenter for the voicemail settings screen: it loads settings through the interactor, merges
 * them with two remote feature flags and draws the result on the view state. Each toggle handler
 * calls one interactor setter and sends its result through the same asSettingsPair and
 * asFullSettings chain into applySettings, so loads and changes share one rendering path. Every
 * chain switches to the Android main thread before touching viewState. Toggle, playback and back
 * subscriptions go to addDisposable, while the load and save subscriptions live in their own
 * fields so getSettings can replace the load and onDestroy can dispose both.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.voicemail

import com.arellomobile.mvp.InjectViewState

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import javax.inject.Inject

import net.evvotec.sip.data.repository.features.FeaturesRepository
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.profile.voicemail.IVoicemailSettingsInteractor
import net.evvotec.sip.domain.model.rest.RestApiUnexpectedResponse
import net.evvotec.sip.domain.model.voicemail.InvalidNotificationAddressException
import net.evvotec.sip.domain.model.voicemail.VoicemailSettings
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.transitions.profile.voicemail.ProfileVoicemailSettingsScreenTransitions
import net.evvotec.sip.ui.mvp.views.profile.voicemail.IVoicemailSettingsView
import net.evvotec.sip.utils.extensions.asDeferred
import net.evvotec.sip.utils.extensions.dispose
import net.evvotec.sip.utils.extensions.isNeedToSubscribe
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.userLogger

/**
 * Moxy generates the viewState that every view call in this class goes through.
 */
@InjectViewState
class VoicemailSettingsPresenter(component: ProfileComponent?) : BasePresenter<IVoicemailSettingsView>() {

    /**
     * Every error path in this presenter logs the throwable here with a null message and nothing
     * else.
     */
    private val logger by userLogger(
        AppSoftwareLevel.UI.Presenter,
        AppFeature.User.Calls.VoiceMail.Settings
    )

    @Inject
    lateinit var voicemailSettingsInteractor: IVoicemailSettingsInteractor

    @Inject
    lateinit var transitions: ProfileVoicemailSettingsScreenTransitions

    @Inject
    lateinit var featuresRepository: FeaturesRepository

    /**
     * Holds the current load so a forced reload can dispose it before starting another.
     */
    private var settingsObserver: Disposable? = null
    /**
     * Kept apart from addDisposable and disposed explicitly in onDestroy.
     */
    internal var saveObserver: Disposable? = null

    init {
        // Without a component nothing is injected and injected stays false. Both attach hooks
        // then skip loading, since the lateinit fields would be unset.
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    /**
     * Runs on every attach; the unforced getSettings call only reloads when settingsObserver
     * reports it needs a new subscription.
     */
    override fun attachView(view: IVoicemailSettingsView?) {
        super.attachView(view)
        if (injected) {
            getSettings(false)
        }
    }

    /**
     * The forced call always disposes any running load and starts a fresh one with the progress
     * flag set.
     */
    override fun onFirstViewAttach() {
        if (injected) {
            getSettings(true)
        }
    }

    fun onBackPressed() {
        // The player is stopped before the reset and again after it ends, whether it succeeds or
        // fails; on failure onBack is not called, so the screen stays open.
        viewState.stopPlayer()
        voicemailSettingsInteractor.resetVoicemail()
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate { viewState.stopPlayer() }
            .subscribe(
                Action { transitions.onBack() },
                Consumer { logger.error(it, null) }
            )
            .let(::addDisposable)
    }

    fun onNotificationsAttachCheckedChanged(isChecked: Boolean) {
        // The returned settings redraw the whole screen through applySettings, not only the
        // toggled switch.
        voicemailSettingsInteractor.setGreetingEnabled(isChecked)
            .asSettingsPair().asFullSettings()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { applySettings(it) },
                { logger.error(it, null) }
            )
            .let(::addDisposable)
    }

    /**
     * Whatever the interactor exports is handed straight to the view's player switch.
     */
    fun onPlayButtonClicked() {
        voicemailSettingsInteractor
            .exportVoiceMail()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { viewState.switchPlayer(it) },
                Consumer { logger.error(it, null) }
            )
            .let(::addDisposable)
    }

    fun onNotificationsCheckedChanged(isChecked: Boolean) {
        voicemailSettingsInteractor.setVoicemailEnabled(isChecked)
            .asSettingsPair().asFullSettings()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { applySettings(it) },
                Consumer { logger.error(it, null) }
            )
            .let(::addDisposable)
    }

    fun onSaveBtnClicked() {
        // The assignment replaces the field without disposing any earlier save subscription.
        // Because doOnSubscribe sits after observeOn, the progress dialog is shown on the thread
        // that subscribes, during this call.
        saveObserver = voicemailSettingsInteractor
            .deleteAllVoicemails()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState.showSavingProgressDialog() }
            .doAfterTerminate { viewState.stopPlayer() }
            .subscribe(
                { transitions.onBack() },
                {
                    logger.error(it, null)
                    // An invalid notification address still leaves the screen after the notice;
                    // any other error keeps the user here with a failure message.
                    if (it is InvalidNotificationAddressException) {
                        viewState.notifyAboutIncorrectNotificationAddresses()
                        transitions.onBack()
                    } else {
                        viewState.notifySettingsSavingFailed()
                    }
                }
            )
    }

    fun onTranscriptionEnabledCheckedChanged(isChecked: Boolean) {
        voicemailSettingsInteractor.setPinRequired(isChecked)
            .asSettingsPair().asFullSettings()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { applySettings(it) },
                Consumer { logger.error(it, null) }
            )
            .let(::addDisposable)
    }

    // The interactor's setters and getter emit the settings paired with whether they changed
    @Suppress("UNCHECKED_CAST")
    private fun Single<*>.asSettingsPair() = this as Single<Pair<VoicemailSettings, Boolean>>

    // Combines the settings with the transcription and email notification feature flags
    fun Single<Pair<VoicemailSettings, Boolean>>.asFullSettings() =
        this.zipWith(
            featuresRepository.fetchFeatureFlag("features.vm.voiceTranscription")
                .asDeferred()
        ) { pair, transcriptionEnabled ->
            VoiceMailFullSettings(pair.first, pair.second, transcriptionEnabled, true)
        }
            .zipWith(
                featuresRepository.fetchFeatureFlag("features.vm.emailNotification")
                    .asDeferred()
            ) { flow, isNotificationFeatureEnabled ->
                flow.copy(isNotificationFeatureEnabled = isNotificationFeatureEnabled)
            }

    fun getSettings(showProgress: Boolean) {
        // A true showProgress bypasses the isNeedToSubscribe check, and the same flag is passed on
        // to the interactor.
        if (settingsObserver.isNeedToSubscribe() || showProgress) {
            settingsObserver.dispose()
            settingsObserver = voicemailSettingsInteractor.getVoicemailSettings(showProgress)
                .asSettingsPair().asFullSettings()
                .doOnSubscribe { viewState.updateLoadingState(true) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { voicemailSettings ->
                        applySettings(voicemailSettings)
                        // The loading state is cleared only on success; the error branch reports
                        // the error to the view instead.
                        viewState.updateLoadingState(false)
                    },
                    { e ->
                        logger.error(e, null)
                        // The flag is true only for a NetworkError, so the view can tell
                        // connectivity failures apart from other errors.
                        viewState.showVoicemailSettingsLoadingError(e is RestApiUnexpectedResponse.NetworkError)
                    }
                )
        }
    }

    private fun applySettings(voiceMailFullSettings: VoiceMailFullSettings) {
        val voicemailSettings = voiceMailFullSettings.voicemailSettings

        // isTranscriptionPermitted gates both the transcription checkbox and its layout.
        val vMailEnabled = voicemailSettings.isTranscriptionPermitted
        // For example, permitted true and enabled false leaves the option unchecked, while the
        // layout is still shown if the transcription flag is on.
        val pin = vMailEnabled && voicemailSettings.isTranscriptionEnabled
        viewState.setTranscriptionOptionChecked(pin)
        viewState.updateTranscriptionLayoutVisibility(
            vMailEnabled && voiceMailFullSettings.isTranscriptionFeatureEnabled
        )

        // The attachments box needs both this value and isConfigured to be true.
        val notificationsOptionChecked =
            voicemailSettings.isNotEmailEnabled
        val notificationAttachChecked =
            notificationsOptionChecked && voicemailSettings.isConfigured
        val emails = voicemailSettings.notificationsAddresses
        viewState.updateNotificationLayoutVisibility(
            voiceMailFullSettings.isNotificationFeatureEnabled
        )
        // With the notification flag off, the layout is hidden and none of its controls are
        // updated, so they keep whatever they showed before.
        if (voiceMailFullSettings.isNotificationFeatureEnabled) {
            viewState.setNotificationsOptionChecked(notificationsOptionChecked)
            // Two addresses with the option checked give setNotificationAddresses(2, first
            // address); an unchecked option or an empty list shows none.
            if (notificationsOptionChecked && emails.isNotEmpty()) {
                val firstNotificationEmail = emails[0]
                viewState.setNotificationAddresses(emails.size, firstNotificationEmail)
            } else {
                viewState.setNotificationAddressNone()
            }
            // The address and attachment options are enabled only while the notifications option
            // is checked.
            viewState.setNotificationAddressesOptionEnabled(notificationsOptionChecked)
            viewState.setNotificationAttachmentsOptionEnabled(notificationsOptionChecked)
            viewState.setNotificationAttachmentsOptionChecked(notificationAttachChecked)
        }

        if (voicemailSettings.hasCustomGreeting) {
            viewState.setGreetingTitleCustom()
        } else {
            viewState.setGreetingTitleDefault()
        }

        viewState.setVoicemailPinHint(voicemailSettings.pin)

        // isChanged is the Boolean half of the interactor's pair.
        viewState.setSaveOptionEnabled(voiceMailFullSettings.isChanged)
    }

    /**
     * Only the two held subscriptions are disposed here; the ones passed to addDisposable are not
     * touched by this method.
     */
    override fun onDestroy() {
        super.onDestroy()
        settingsObserver.dispose()
        saveObserver.dispose()
    }
}
