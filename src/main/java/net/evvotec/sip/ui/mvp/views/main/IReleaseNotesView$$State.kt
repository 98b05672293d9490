package net.evvotec.sip.ui.mvp.views.main

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import net.evvotec.sip.domain.model.releasenotes.ReleaseNotes

internal class `IReleaseNotesView$$State` :
    MvpViewState<IReleaseNotesView>(), IReleaseNotesView {

    /**
     * SkipStrategy keeps no copy, so release notes sent while mViews is null or empty are never shown
     * to a view that attaches later.
     */
    inner class ShowReleaseNotesCommand constructor(val releaseNotes: ReleaseNotes?) :
        ViewCommand<IReleaseNotesView>("showReleaseNotes", SkipStrategy::class.java) {
        override fun apply(view: IReleaseNotesView) {
            (view as IReleaseNotesView).showReleaseNotes(releaseNotes)
        }
    }

    override fun showReleaseNotes(releaseNotes: ReleaseNotes?) {
        val command = ShowReleaseNotesCommand(releaseNotes)
        mViewCommands.beforeApply(command)
        val viewStates = mViews
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.showReleaseNotes(releaseNotes)
        }
        mViewCommands.afterApply(command)
    }
}
