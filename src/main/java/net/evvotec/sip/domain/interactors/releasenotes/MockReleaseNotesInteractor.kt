/*
 * Stub implementation of the release-notes contract; fetching always yields ReleaseNotes.EMPTY and
 * marking completes at once without storing anything, so no notes ever appear.
 */
package net.evvotec.sip.domain.interactors.releasenotes

import net.evvotec.sip.domain.model.releasenotes.ReleaseNotes
import rx.Completable
import rx.Single

class MockReleaseNotesInteractor : IReleaseNotesInteractor {
    override fun fetchReleaseNotes(): Single<ReleaseNotes> = Single.just(ReleaseNotes.EMPTY)

    override fun markReleaseNotesShown(releaseNotes: ReleaseNotes): Completable =
        Completable.complete()
}
