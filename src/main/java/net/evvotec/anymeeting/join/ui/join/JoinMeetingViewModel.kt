package net.evvotec.anymeeting.join.ui.join

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.join.domain.interactors.JoinProfileInteractor
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData
import net.evvotec.anymeeting.meeting.ui.model.StartMeetingDataMapper
import net.evvotec.logger.LoggerFactory

/**
 * The join screen's input: code, name and e-mail with their errors, and the password a link handed
 * over for the next join. JoinMeetingFragment validates and posts readyToJoinEvent.
 */
class JoinMeetingViewModel(
    val profileInteractor: JoinProfileInteractor,
    val startMeetingDataMapper: StartMeetingDataMapper
) : ViewModel() {
    val logger = LoggerFactory.createLogger("JoinMeetingViewModel", "UI")

    var password: String? = null
    var isPasswordHash = false
    var name: String? = null
    var email: String? = null
    val displayName: String? get() = name
    val displayEmail: String? get() = email

    val code = MutableLiveData<String>()
    val codeError = MutableLiveData<Int?>()
    val emailError = MutableLiveData<Int?>()
    val nameError = MutableLiveData<Int?>()
    val placeCodeWithPassword = MutableLiveData<Event<String>?>()
    val autoJoinTriggered = MutableLiveData<Event<Boolean>?>()
    val hideKeyboard = MutableLiveData<Event<Boolean>?>()
    val readyToJoinEvent = MutableLiveData<Event<MeetingJoinData>?>()
    val showErrorForView = MutableLiveData<Event<Int>?>()
    val openLauncher = MutableLiveData<Event<Intent>?>()

    /** The signed-in profile's name and e-mail once read; they win over what a link or an earlier join gave. */
    var userName: String? = null
    var userEmail: String? = null

    /** Name and e-mail are hidden when the signed-in profile supplies both. */
    val logoDisabled = MutableLiveData(false)

    init {
        // Read off the main thread: the app's provider waits for a contact request that answers on it.
        viewModelScope.launch {
            val (profileName, profileEmail) = withContext(Dispatchers.IO) { profileInteractor.userName to profileInteractor.userEmail }
            userName = profileName
            userEmail = profileEmail
            name = profileName ?: name
            email = profileEmail ?: email
            logoDisabled.value = profileName != null && profileEmail != null
        }
    }
}
