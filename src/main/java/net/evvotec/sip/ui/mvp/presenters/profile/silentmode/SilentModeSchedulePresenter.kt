/*
 * Presenter for the silent-mode schedule screen. On first attach it sets the title and fills the
 * start, end and repeat rows from the interactor's current schedule, with text formatted by the
 * settings data mapper. All of this depends on injection in the constructor, so with a null
 * component the screen is left untouched. showSchedule is public and can redraw the rows with any
 * schedule, but it reads dataMapper, so it needs injection to have happened.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.silentmode

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.profile.silentmode.ISilentModeScheduleSettingsInteractor
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeSchedule
import net.evvotec.sip.ui.mvp.model.settings.SettingsDataMapper
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.transitions.profile.silentmode.SilentModeScheduleSettingsTransitions
import net.evvotec.sip.ui.mvp.views.ISilentModeScheduleView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@InjectViewState
class SilentModeSchedulePresenter : BasePresenter<ISilentModeScheduleView> {

    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.SilentMode)

    @Inject
    lateinit var silentModeScheduleSettingsInteractor: ISilentModeScheduleSettingsInteractor

    @Inject
    lateinit var dataMapper: SettingsDataMapper

    @Inject
    lateinit var transitions: SilentModeScheduleSettingsTransitions

    /**
     * With a null component nothing is injected, and injected stays false so onFirstViewAttach
     * touches none of the lateinit fields.
     */
    constructor(component: ProfileComponent?) {
        // Reading logger here creates it through the lazy delegate and tags it before injection or
        // any later logging.
        logger.setAppTag("[SilentModeSchedulePresenter()]")
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        if (injected) {
            viewState.setTitleResource(R.string.title_activity_settings_silent_mode_schedule)
            // The schedule is read once, synchronously, so the rows show its value at first attach
            // and later changes are not observed here.
            showSchedule(silentModeScheduleSettingsInteractor.getSchedule())
        }
    }

    fun showSchedule(schedule: SilentModeSchedule) {
        viewState.apply {
            // setFrom and setTo are each formatted as a time of day, and days as a repeat
            // description.
            setStartDescription(dataMapper.formatTime(schedule.setFrom))
            setEndDescription(dataMapper.formatTime(schedule.setTo))
            setRepeatDescription(dataMapper.formatDays(schedule.days))
        }
    }
}
