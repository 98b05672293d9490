/*
 * Creates the calendar screens' view models with the dependencies the calendar component fills in.
 * Construction injects the fields at once, so create() can use them as soon as the factory exists.
 * create() checks the requested class against five view model types in order and passes each one
 * the interactors and mappers it needs. A class that matches none goes to the base
 * NewInstanceFactory, which calls that class's no-argument constructor.
 */
package net.evvotec.anymeeting.calendar.ui.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import net.evvotec.anymeeting.calendar.di.CalendarComponent
import net.evvotec.anymeeting.calendar.domain.interactors.IProfileInteractor
import net.evvotec.anymeeting.calendar.domain.interactors.IScheduleInteractor
import net.evvotec.anymeeting.calendar.ui.model.mapper.CalendarDataMapper
import net.evvotec.anymeeting.calendar.ui.model.mapper.DateMapper
import net.evvotec.anymeeting.calendar.ui.model.mapper.UiCalendarDataMapper
import net.evvotec.anymeeting.calendar.ui.viewmodel.CalendarFragmentViewModel
import net.evvotec.anymeeting.calendar.ui.viewmodel.MeetingAttendeesViewModel
import net.evvotec.anymeeting.calendar.ui.viewmodel.MeetingDetailsViewModel
import net.evvotec.anymeeting.calendar.ui.viewmodel.ScheduleNavigationViewModel
import net.evvotec.anymeeting.calendar.ui.viewmodel.SettingsCalendarViewModel
import net.evvotec.anymeeting.common.ui.MeetingIntentParser
import net.evvotec.anymeeting.meeting.ui.model.StartMeetingDataMapper

/**
 * Builds the calendar ViewModels from what the calendar component injects; any other class goes
 * to NewInstanceFactory.
 */
class FragmentViewModelFactory(component: CalendarComponent) : ViewModelProvider.NewInstanceFactory() {

    @Inject
    lateinit var profileInteractor: IProfileInteractor

    @Inject
    lateinit var scheduleInteractor: IScheduleInteractor

    @Inject
    lateinit var dataMapper: CalendarDataMapper

    @Inject
    lateinit var uiDataMapper: UiCalendarDataMapper

    @Inject
    lateinit var meetingDataMapper: StartMeetingDataMapper

    @Inject
    lateinit var meetingIntentParser: MeetingIntentParser

    @Inject
    lateinit var dateMapper: DateMapper

    init {
        component.inject(this)
    }

    /**
     * isAssignableFrom holds when modelClass is the listed type or a supertype of it, so a request
     * for ViewModel itself matches the first branch and gets a CalendarFragmentViewModel. The cast
     * to T is unchecked, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        // Only this view model also receives the meeting mapper and the intent parser.
        modelClass.isAssignableFrom(CalendarFragmentViewModel::class.java) ->
            CalendarFragmentViewModel(dataMapper, profileInteractor, meetingDataMapper, meetingIntentParser) as T
        modelClass.isAssignableFrom(MeetingAttendeesViewModel::class.java) ->
            MeetingAttendeesViewModel(profileInteractor, uiDataMapper) as T
        modelClass.isAssignableFrom(MeetingDetailsViewModel::class.java) ->
            MeetingDetailsViewModel(profileInteractor, uiDataMapper) as T
        modelClass.isAssignableFrom(SettingsCalendarViewModel::class.java) ->
            SettingsCalendarViewModel(profileInteractor, uiDataMapper) as T
        // Needs only the profile interactor, which it calls to schedule the meeting.
        modelClass.isAssignableFrom(ScheduleNavigationViewModel::class.java) ->
            ScheduleNavigationViewModel(profileInteractor) as T
        else -> super.create(modelClass)
    }
}
