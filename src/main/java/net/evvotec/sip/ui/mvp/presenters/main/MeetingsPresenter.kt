/*
 * Presenter for the meetings section. On construction it tags its logger and, when given a
 * component, has its meetings interactor injected. On first view attach it tells the view to open
 * the calendar screen. openJoinScreen logs its arguments at trace level before passing them to the
 * view.
 */
package net.evvotec.sip.ui.mvp.presenters.main

import android.os.Bundle

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.interactors.main.IMeetingsInteractor
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.views.main.IMeetingsView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger

@InjectViewState
class MeetingsPresenter(
    component: MainComponent?,
) : BasePresenter<IMeetingsView>() {

    /**
     * Built lazily and read through getLogger; the init block's setAppTag call is its first use.
     */
    private val logger = lazyLogger(
        this,
        AppSoftwareLevel.UI.Presenter,
        AppFeature.User.Meetings
    )

    init {
        getLogger().setAppTag("[MeetingsPresenter]")
        // With a null component, injection is skipped and injected is left unchanged.
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    /**
     * Set only by component.inject in init, so reading it after construction with a null component
     * fails as uninitialized.
     */
    @Inject
    lateinit var meetingsInteractor: IMeetingsInteractor

    fun getLogger(): ILogger {
        return logger.value
    }

    /** The meetings section opens on the calendar. */
    override fun onFirstViewAttach() {
        viewState.openCalendarScreen(null)
    }

    fun openJoinScreen(args: Bundle) {
        getLogger().trace("[MeetingsPresenter.onOpenJoinScreenEvent(), args:$args]", null)
        viewState.openJoinScreen(args)
    }
}
