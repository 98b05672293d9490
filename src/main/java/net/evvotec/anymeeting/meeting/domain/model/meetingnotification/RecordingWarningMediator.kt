/*
 * Emits true only while the meeting is being recorded, the recorder flag is on and the warning is
 * not dismissed. The value is recomputed whenever any of the three sources emits.
 */
package net.evvotec.anymeeting.meeting.domain.model.meetingnotification

import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository

class RecordingWarningMediator(
    private val meetingRepository: IMeetingRepository,
    recorderLive: androidx.lifecycle.LiveData<Boolean>
) : MediatorLiveData<Boolean>() {

    private var recording = false
    private var warningDismissed = false
    /**
     * enabled starts true, so until recorderLive emits, only recording and dismissal decide the
     * result.
     */
    private var enabled = true

    init {
        addSource(meetingRepository.recordingStatusLiveData) {
            recording = it == true
            refreshWarning()
        }
        addSource(recorderLive) {
            enabled = it
            refreshWarning()
        }
        addSource(meetingRepository.getDenoiseLevelLiveData()) {
            warningDismissed = it
            refreshWarning()
        }
    }

    private fun refreshWarning() {
        // postValue can be called from any thread but delivers later, and a null recording status
        // counts as not recording.
        postValue(recording && enabled && !warningDismissed)
    }

}
