package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * View state of [IPresenceListView], which has no commands.
 */
class `IPresenceListView$$State` : MvpViewState<IPresenceListView>(), IPresenceListView
