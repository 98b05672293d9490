/*
 * A Boolean mediator with no sources, so it holds no value until one is set.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import androidx.lifecycle.MediatorLiveData

internal class DisabledActionsMediator() : MediatorLiveData<Boolean>()
