package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState

// IProfileActivityView has no commands, so there is nothing to record or replay.
class `IProfileActivityView$$State` : MvpViewState<IProfileActivityView>(), IProfileActivityView
