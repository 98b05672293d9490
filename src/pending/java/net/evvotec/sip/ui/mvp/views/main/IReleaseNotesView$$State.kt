package net.evvotec.sip.ui.mvp.views.main

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import net.evvotec.sip.domain.model.releasenotes.ReleaseNotes

class `IReleaseNotesView$$State` :
    MvpViewState<IReleaseNotesView>(), IReleaseNotesView {

    /**
     * SkipStrategy keeps no copy, so release notes sent while s is null or empty are never shown
     * to a view that attaches later.
     */
    inner class ShowReleaseNotesCommand constructor(val releaseNotes: ReleaseNotes?) :
        ViewCommand<IReleaseNotesView>(SkipStrategy::class.java) {
        override fun a(view: MvpView) {
            (view as IReleaseNotesView).showReleaseNotes(releaseNotes)
        }
    }

    override fun showReleaseNotes(releaseNotes: ReleaseNotes?) {
        val command = ShowReleaseNotesCommand(releaseNotes)
        f.b(command)
        val viewStates = s
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.showReleaseNotes(releaseNotes)
        }
        f.a(command)
    }
}
