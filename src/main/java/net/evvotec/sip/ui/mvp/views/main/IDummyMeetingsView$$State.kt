/*
 * Passes browseUri calls on to the attached views through a command that uses SkipStrategy, which
 * neither queues nor keeps the call. A URI passed while no view is attached is therefore dropped,
 * and a view attached later never receives it. A null uri is passed on as null.
 */
package net.evvotec.sip.ui.mvp.views.main

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import net.evvotec.sip.domain.model.main.FriendAppUri

// Records each view call as a command and forwards it to the attached views, if any.
class `IDummyMeetingsView$$State` : MvpViewState<IDummyMeetingsView>(), IDummyMeetingsView {

    override fun browseUri(uri: FriendAppUri?) {
        val command = BrowseUriCommand(uri)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.browseUri(uri)
            }
            mViewCommands.afterApply(command)
        }
    }

    inner class BrowseUriCommand(val uri: FriendAppUri?) : ViewCommand<IDummyMeetingsView>("browseUri", SkipStrategy::class.java) {

        override fun apply(view: IDummyMeetingsView) {
            (view as IDummyMeetingsView).browseUri(uri)
        }

    }

}
