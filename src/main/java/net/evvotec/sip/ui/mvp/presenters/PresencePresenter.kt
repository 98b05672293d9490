package net.evvotec.sip.ui.mvp.presenters

import androidx.lifecycle.MutableLiveData
import net.evvotec.sip.ui.mvp.views.PresenceViewState

/** Holds the presence screen's state for its observers. */
class PresencePresenter {
    val state = MutableLiveData(PresenceViewState())
}
