/*
 * Takes a JoinComponent, has it inject the connection observer, start-meeting mapper and profile
 * interactor, and passes them to whichever of four join ViewModels is requested. create tests the
 * classes in order with isAssignableFrom. Any other class falls back to NewInstanceFactory's
 * reflective creation. Within one factory, the same connectionObserver goes to
 * JoinNavigationViewModel and LobbyViewModel, and its service LiveData goes to LobbyLockViewModel.
 */
package net.evvotec.anymeeting.join.ui.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import net.evvotec.anymeeting.join.domain.interactors.JoinProfileInteractor
import net.evvotec.anymeeting.join.ui.join.JoinMeetingViewModel
import net.evvotec.anymeeting.join.di.JoinComponent
import net.evvotec.anymeeting.join.ui.lobby.LobbyViewModel
import net.evvotec.anymeeting.join.ui.lock.LobbyLockViewModel
import net.evvotec.anymeeting.join.ui.navigation.JoinNavigationViewModel
import net.evvotec.anymeeting.meeting.api.ConferenceServiceConnectionObserver
import net.evvotec.anymeeting.meeting.ui.model.StartMeetingDataMapper

/**
 * Builds the join ViewModels from what the join component injects; any other class goes to
 * NewInstanceFactory.
 */
class FragmentViewModelFactory(component: JoinComponent) : ViewModelProvider.NewInstanceFactory() {

    @Inject
    lateinit var connectionObserver: ConferenceServiceConnectionObserver

    @Inject
    lateinit var meetingDataMapper: StartMeetingDataMapper

    @Inject
    lateinit var profileInteractor: JoinProfileInteractor

    init {
        // Injection runs in init so the lateinit fields are set before create reads them; reading
        // an unset one would throw UninitializedPropertyAccessException.
        component.inject(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        modelClass.isAssignableFrom(JoinNavigationViewModel::class.java) ->
            JoinNavigationViewModel(connectionObserver, meetingDataMapper) as T
        modelClass.isAssignableFrom(JoinMeetingViewModel::class.java) ->
            JoinMeetingViewModel(profileInteractor, meetingDataMapper) as T
        modelClass.isAssignableFrom(LobbyLockViewModel::class.java) ->
            LobbyLockViewModel(connectionObserver.service) as T
        modelClass.isAssignableFrom(LobbyViewModel::class.java) ->
            LobbyViewModel(connectionObserver, meetingDataMapper) as T
        else -> super.create(modelClass)
    }
}
