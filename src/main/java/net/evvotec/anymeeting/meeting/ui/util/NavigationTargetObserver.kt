package net.evvotec.anymeeting.meeting.ui.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import net.evvotec.anymeeting.common.ui.NavigationTarget
import net.evvotec.anymeeting.meeting.api.IBinderConferenceConnection

/** Tells each service that gets bound where its join errors are to be shown. */
class NavigationTargetObserver(
    private val target: NavigationTarget,
    service: LiveData<IBinderConferenceConnection?>
) : Observer<IBinderConferenceConnection?> {

    init {
        service.observeForever(this)
    }

    override fun onChanged(value: IBinderConferenceConnection?) {
        value?.setJoinErrorTarget(target)
    }
}
