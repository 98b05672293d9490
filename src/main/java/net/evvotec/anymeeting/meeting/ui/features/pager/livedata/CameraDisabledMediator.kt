/*
 * Declares a Boolean MediatorLiveData that adds no sources or behavior to the base class.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import androidx.lifecycle.MediatorLiveData

internal class CameraDisabledMediator : MediatorLiveData<Boolean>()
