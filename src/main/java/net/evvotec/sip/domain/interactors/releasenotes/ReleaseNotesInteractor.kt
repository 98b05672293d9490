/*
 * Chooses which release notes to show for the installed build and remembers which were seen.
 * fetchReleaseNotes picks the newest description not newer than the app build. It hides that
 * description once markReleaseNotesShown has stored its version code in global storage, so callers
 * fetch, display, then mark. Both methods subscribe on the io scheduler and also deliver their
 * results there.
 */
package net.evvotec.sip.domain.interactors.releasenotes

import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.domain.interactors.releasenotes.description.ReleaseNotesDescription
import net.evvotec.sip.domain.model.releasenotes.ReleaseNotes
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository
import net.evvotec.sip.utils.rx.RxSchedulers
import rx.Completable
import rx.Single

class ReleaseNotesInteractor(
    private val descriptions: List<ReleaseNotesDescription>,
    private val systemSettingsRepository: ISystemSettingsRepository,
    internal val globalStorage: IGlobalStorage
) : IReleaseNotesInteractor {

    override fun fetchReleaseNotes(): Single<ReleaseNotes> =
        Single.fromCallable {
            val versionCode = systemSettingsRepository.getAppBuild().toLong()
            // Example: build 120 with descriptions 100, 115 and 130 keeps 100 and 115 and selects
            // 115; if the last viewed id is already 115, or no description qualifies, EMPTY is
            // returned. Exceptions inside the callable surface as the Single's error.
            descriptions
                .filter { description -> description.versionCode <= versionCode }
                .maxByOrNull { description -> description.versionCode }
                ?.releaseNotes
                ?.takeIf { releaseNotes -> releaseNotes.versionCode != globalStorage.getLastViewedReleaseId() }
                ?: ReleaseNotes.EMPTY
        }
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.io())

    override fun markReleaseNotesShown(releaseNotes: ReleaseNotes): Completable =
        Completable.fromCallable { globalStorage.setLastViewedReleaseId(releaseNotes.versionCode) }
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.io())
}
