/*
 * Maps an optional conference connection to its loadingMeetingData LiveData. With no connection it
 * returns a new MutableLiveData that holds no value, so observers get nothing from it.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.meeting.api.IBinderConferenceConnection
import net.evvotec.anymeeting.meeting.domain.model.conference.LoadingMeetingData

internal object ShowMeetingSnackbarMapper : (IBinderConferenceConnection?) -> LiveData<LoadingMeetingData> {

    override fun invoke(connection: IBinderConferenceConnection?): LiveData<LoadingMeetingData> {
        return connection?.loadingMeetingData ?: MutableLiveData()
    }
}
