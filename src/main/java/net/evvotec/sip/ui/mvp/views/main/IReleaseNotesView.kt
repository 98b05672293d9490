/*
 * Declares the single call that shows release notes, which may be null.
 */
package net.evvotec.sip.ui.mvp.views.main

import com.arellomobile.mvp.MvpView

import net.evvotec.sip.domain.model.releasenotes.ReleaseNotes

interface IReleaseNotesView : MvpView {
    fun showReleaseNotes(releaseNotes: ReleaseNotes?)
}
