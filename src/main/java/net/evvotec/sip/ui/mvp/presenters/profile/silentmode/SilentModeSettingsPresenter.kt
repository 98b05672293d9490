/*
 * Presenter for the silent-mode settings screen. On first attach it subscribes to the
 * administration flag to show or hide the schedule row, and it starts a hunt-group load whose
 * result is dropped. Every attach redraws all rows from the interactor's current settings.
 * showSettings turns the settings into text: a schedule summary, the enabled event names joined by
 * commas, and a save button that is enabled only while unsynced. onSaveBtnClicked syncs behind a
 * progress dialog and closes the screen on success, and every subscription is handed to the base
 * presenter through addDisposable.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.silentmode

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.profile.silentmode.ISilentModeSettingsInteractor
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeSettings
import net.evvotec.sip.ui.mvp.model.settings.SettingsDataMapper
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.transitions.profile.silentmode.SilentModeSettingsTransitions
import net.evvotec.sip.ui.mvp.views.ISilentModeView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import net.evvotec.sip.utils.extensions.RxExtensions

@InjectViewState
class SilentModeSettingsPresenter : BasePresenter<ISilentModeView> {

    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.SilentMode)

    @Inject
    lateinit var silentModeSettingsInteractor: ISilentModeSettingsInteractor

    @Inject
    lateinit var dataMapper: SettingsDataMapper

    @Inject
    lateinit var transitions: SilentModeSettingsTransitions

    /**
     * True from construction until the first attach ends, true for the length of showSettings, and
     * true again once the last view detaches.
     */
    var initialLoad = true

    constructor(component: ProfileComponent?) {
        logger.setAppTag("[SilentModeSettingsPresenter()]")
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        if (injected) {
            viewState.updateActivityTitle(R.string.title_activity_settings_silent_mode)

            val adminCompositeSubscription = silentModeSettingsInteractor
                .observeAdministration()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { allowPermanentScheduleSetup ->
                        viewState.setSilentModeScheduleShown(allowPermanentScheduleSetup)
                    },
                    { error -> logger.error(error, null) }
                )
            // Kept with the base presenter's other subscriptions rather than in a field here.
            super.addDisposable(adminCompositeSubscription)

            // The Single is subscribed only for its side effect, and its success value is thrown
            // away.
            val huntGroups = silentModeSettingsInteractor.getHuntGroups()
            val huntGroupsCompositeSubscription = RxExtensions
                .applySingleSchedulers(huntGroups)
                .subscribe(
                    { _ ->
                        // The result is not used
                    },
                    { error -> logger.error(error, null) }
                )
            super.addDisposable(huntGroupsCompositeSubscription)
        }
    }

    override fun attachView(view: ISilentModeView) {
        super.attachView(view)
        if (injected) {
            // Settings are read again on every attach, not only the first, so a returning view
            // sees changes made while it was detached.
            showSettings(silentModeSettingsInteractor.getSettings())
        }
        // Cleared even when injection did not happen.
        initialLoad = false
    }

    override fun detachView(view: ISilentModeView) {
        super.detachView(view)
        // No views left attached
        if (attachedViews.isEmpty()) {
            // With no views left, the next attach starts over as an initial load.
            initialLoad = true
        }
    }

    fun showSettings(settings: SilentModeSettings) {
        initialLoad = true

        viewState.setSilentModeEnabled(settings.isEnabled)
        // The schedule switch is on whenever a schedule object exists, even when its days are
        // empty, yet the description below reads never in that case.
        viewState.setScheduleEnabled(settings.schedule != null)

        val schedule = settings.schedule
        viewState.setScheduleDescription(dataMapper.context.let { appContext ->
            if (schedule == null || schedule.days.isEmpty()) appContext.getString(R.string.settings_silent_mode_schedule_never) else
                appContext.getString(
                    R.string.settings_silent_mode_schedule,
                    dataMapper.formatTime(schedule.setFrom),
                    dataMapper.formatTime(schedule.setTo),
                    dataMapper.formatDays(schedule.days)
                )
        })

        val events = settings.events
        // Entries line up with events by index, so this array needs at least as many entries as
        // events has.
        val eventValues = dataMapper.context.resources.getStringArray(R.array.dialog_silent_mode_events_values)
        var hasDisabledEvents = false
        val eventsSelectedValues = StringBuilder()
        // Example: events [true, false, true] with values A, B, C builds "A, C" and sets
        // hasDisabledEvents, so the description is "A, C".
        for (i in events.indices) {
            val event = events[i]
            if (event) {
                if (eventsSelectedValues.isNotEmpty()) {
                    eventsSelectedValues.append(", ")
                }
                eventsSelectedValues.append(eventValues[i])
            } else {
                hasDisabledEvents = true
            }
        }

        viewState.setEventsDescription(dataMapper.context.let { appContext ->
            when {
                // This is checked first, so an empty events array, which never sets the flag, also
                // yields the all text.
                !hasDisabledEvents -> {
                    appContext.getString(R.string.settings_silent_mode_events_all)
                }
                // Reached only when some event is off and none is on, as in [false, false].
                eventsSelectedValues.isEmpty() -> {
                    appContext.getString(R.string.settings_silent_mode_events_none)
                }
                else -> {
                    eventsSelectedValues.toString()
                }
            }
        })

        // Save is offered only while settings.synced is false.
        viewState.setSaveOptionEnabled(!settings.synced)

        initialLoad = false
    }

    /**
     * The settings model holds no exceptions (nothing that rings despite silent mode), so the
     * exceptions row, once asked for, reads "None".
     */
    fun requireExceptionsDescription(required: Boolean) {
        if (required) viewState.setExceptionsDescription(dataMapper.context.getString(R.string.settings_silent_mode_events_none))
    }

    /**
     * Passes a clone so the selector changes its own copy, not the array held in the settings.
     */
    fun showEvents() = viewState.showEventsSelector(silentModeSettingsInteractor.getSettings().events.clone())

    fun onSaveBtnClicked() {
        val syncSettings = silentModeSettingsInteractor.syncSettings()
        val saveSettingsCompositeSubscription = RxExtensions
            .applyCompletableSchedulers(syncSettings)
            .doOnSubscribe { viewState.showSavingProgressDialog() }
            .doOnTerminate { viewState.hideSavingProgressDialog() }
            .subscribe(
                { transitions.onClose() },
                { error ->
                    logger.error(error, null)
                    // The screen stays open after a failed save, and only the view is told.
                    viewState.notifySettingsSavingFailed()
                }
            )
        super.addDisposable(saveSettingsCompositeSubscription)
    }

}
