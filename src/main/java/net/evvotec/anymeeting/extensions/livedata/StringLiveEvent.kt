package net.evvotec.anymeeting.extensions.livedata

import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper

/**
 * One-shot texts (errors, notices) for a screen to show once.
 */
class StringLiveEvent : MutableLiveData<Event<StringWrapper>?>()
