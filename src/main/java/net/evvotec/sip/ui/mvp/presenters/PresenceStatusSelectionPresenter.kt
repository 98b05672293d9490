/*
 * Lets the user pick one of four presence statuses. On first attach it reads the current presence,
 * maps it to a UI status and shows the fixed list with that entry checked. A pick is looked up in
 * STATES and written through the interactor on the io scheduler; success closes the screen and
 * failure logs and shows an error on the main thread. STATES fixes both the mapping and, through
 * SELECTABLE, the list order and the indexes used for the check mark. Nothing else works until
 * injection has succeeded.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.evvotec.sip.di.application.user.UserComponent
import net.evvotec.sip.domain.interactors.messaging.IPresenceStatusSelectionInteractor
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatusHolder
import net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper
import net.evvotec.sip.ui.mvp.transitions.SelectPresenceStatusScreenTransitions
import net.evvotec.sip.ui.mvp.views.IPresenceStatusSelectionView
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * Offers the statuses a user can pick, checks the current one, and stores the picked one as the
 * user's persistent presence state.
 */
@InjectViewState
class PresenceStatusSelectionPresenter(
    component: UserComponent?,
    private val transitions: SelectPresenceStatusScreenTransitions
) : BasePresenter<IPresenceStatusSelectionView>() {

    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Presence)

    @Inject
    lateinit var presenceStatusSelectionInteractor: IPresenceStatusSelectionInteractor

    /**
     * Injection runs only when a user component exists; otherwise injected stays false, and
     * onFirstViewAttach checks it before touching the lateinit interactor.
     */
    init {
        component?.let {
            it.injectPresenceStatusSelectionPresenter(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        // Without injection the interactor was never set, so the screen goes back instead of
        // reading it.
        if (!injected) {
            transitions.onBack()
            return
        }
        val current = presenceStatusSelectionInteractor.getCurrentPresence()
            ?.let(UiPresenceDataMapper::toUiPresence)
        // A null or unlisted current presence gives -1, which becomes null so no row is checked;
        // BUSY, for example, gives index 1.
        val selected = SELECTABLE.indexOf(current).takeIf { it >= 0 }
        viewState.showStatuses(SELECTABLE.map { UiPresenceStatusHolder.Status(it) }, selected)
    }

    fun onStatusSelected(status: UiPresenceStatus) {
        // A status with no stored state is ignored and nothing is written.
        val state = STATES[status] ?: return
        presenceStatusSelectionInteractor.updatePresenceState(state)
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { transitions.onClose() },
                { error ->
                    logger.error(error, null)
                    // Success goes through onClose instead, so an error leaves the list open for
                    // another try.
                    viewState.showUpdateError()
                }
            )
            .let(::addDisposable)
    }

    companion object {
        /** The statuses a user picks, each stored as the persistent state beside it. */
        private val STATES = linkedMapOf(
            UiPresenceStatus.AUTO to Presence.PersistentState.AVAILABLE,
            UiPresenceStatus.BUSY to Presence.PersistentState.BUSY,
            UiPresenceStatus.DND to Presence.PersistentState.DND,
            UiPresenceStatus.ON_BREAK to Presence.PersistentState.ON_BREAK
        )
        /**
         * The linked map keeps insertion order, so the list reads AUTO, BUSY, DND, ON_BREAK, and
         * these indexes match those checked in onFirstViewAttach.
         */
        private val SELECTABLE = STATES.keys.toList()
    }
}
