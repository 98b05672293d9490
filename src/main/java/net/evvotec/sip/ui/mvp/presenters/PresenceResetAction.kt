package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.functions.Action
import net.evvotec.sip.ui.mvp.views.PresenceViewState

/**
 * Action that clears the loading flag of the presence view state.
 */
class PresenceResetAction(val presenter: PresencePresenter, val kind: Int) : Action {
    
    override fun run() {
    val state = presenter.state
    // The copy keeps every other field of the state. The cast fails if the state holds a different
    // type.
    state.value = (state.value as PresenceViewState).copy(isLoading = false)
    }
    
}
