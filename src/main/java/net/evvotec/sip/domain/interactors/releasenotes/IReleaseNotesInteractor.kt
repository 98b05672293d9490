/*
 * Declares the release-notes contract: fetch the notes to display, then record them as shown.
 */
package net.evvotec.sip.domain.interactors.releasenotes

import net.evvotec.sip.domain.model.releasenotes.ReleaseNotes
import rx.Completable
import rx.Single

interface IReleaseNotesInteractor {
    fun fetchReleaseNotes(): Single<ReleaseNotes>

    fun markReleaseNotesShown(releaseNotes: ReleaseNotes): Completable
}
