/*
 * Implements a view that has no methods, so this state records and forwards nothing.
 */
package net.evvotec.sip.ui.mvp.views.channels.search

import com.arellomobile.mvp.viewstate.MvpViewState

class `ISearchOverChannelsView$$State` :
    MvpViewState<ISearchOverChannelsView>(),
    ISearchOverChannelsView {
}
