/*
 * Shows release notes when its view first attaches and records when the user closes them. The
 * constructor injects dependencies from the parent component, and the injected flag then gates the
 * first fetch. Both interactor streams are observed on the Android main thread, and their
 * subscriptions go to the base presenter.
 */
package net.evvotec.sip.ui.mvp.presenters.main

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.interactors.releasenotes.IReleaseNotesInteractor
import net.evvotec.sip.domain.model.releasenotes.ReleaseNotes
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.views.main.IReleaseNotesView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import rx.android.schedulers.AndroidSchedulers

@InjectViewState
class ReleaseNotesPresenter(
    parentComponent: MainComponent?
) : BasePresenter<IReleaseNotesView>() {

    val logger by lazyLogger(this, AppSoftwareLevel.UI.Presenter, AppFeature.User.ReleaseNotes)

    /**
     * The logger delegate is declared above this block, so setting the tag here is valid. With a
     * null parentComponent nothing is injected and releaseNotesInteractor stays unset, so a call
     * to either public method then throws UninitializedPropertyAccessException.
     */
    init {
        logger.setAppTag("[ReleaseNotesPresenter]")
        if (parentComponent != null) {
            parentComponent.inject(this)
            injected = true
        }
    }

    @Inject
    lateinit var releaseNotesInteractor: IReleaseNotesInteractor

    override fun onFirstViewAttach() {
        // Skipping the fetch when injection did not happen keeps the unset interactor from being
        // touched.
        if (injected) {
            updateReleaseNotes()
        }
    }

    fun releaseNotesClosed(releaseNotes: ReleaseNotes) {
        addSubscription(releaseNotesInteractor.markReleaseNotesShown(releaseNotes)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                logger.info("[Release notes for version ${releaseNotes.versionCode} are marked as shown]", null)
            },
                {
                    logger.error(it)
                }))
    }

    fun updateReleaseNotes() {
        addSubscription(
            releaseNotesInteractor.fetchReleaseNotes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ releaseNotes ->
                    if (releaseNotes != ReleaseNotes.EMPTY) {
                        // A result equal to ReleaseNotes.EMPTY means there is nothing to show, so
                        // the view is not called.
                        viewState.showReleaseNotes(releaseNotes)
                    }
                },
                    { logger.warningWithMessage(it, "Release notes fetch was failed.") })
        )
    }
}
