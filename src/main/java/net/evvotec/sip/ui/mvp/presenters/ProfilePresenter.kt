/*
 * Keeps the profile screen's state as a Compose MutableState that load() fills. Values the
 * interactor returns at once are copied in straight away with isLoading set. Two asynchronous
 * checks then update the call-through and meeting flags on the main thread as they answer. The
 * view reads viewState directly rather than through MVP view commands.
 */
package net.evvotec.sip.ui.mvp.presenters

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.profile.IProfileInteractor
import net.evvotec.sip.ui.mvp.transitions.profile.ProfileScreenTransitions
import net.evvotec.sip.ui.mvp.views.ProfileViewState
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * The profile screen's state, kept as Compose state: the user's number, silent mode and whether
 * calls through the carrier and the meeting settings are offered. Built from the ProfileComponent; without one it stays
 * empty and [isInjected] is false.
 */
class ProfilePresenter(component: ProfileComponent?) {

    @Inject
    lateinit var profileInteractor: IProfileInteractor

    @Inject
    lateinit var transitions: ProfileScreenTransitions

    @JvmField
    val disposables = CompositeDisposable()

    @JvmField
    val viewState: MutableState<ProfileViewState> = mutableStateOf(ProfileViewState())

    /**
     * Fixed at construction. load() returns early while it is false, since the lateinit fields
     * were never set.
     */
    val isInjected: Boolean = component != null

    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Profile)

    init {
        component?.inject(this)
    }

    /** Reads the settings again; sub-screens may have changed them. */
    fun load() {
        if (!isInjected) return
        // Each copy starts from the current value, so fields not named here, such as the two
        // availability flags, keep their earlier results until the new answers arrive.
        viewState.value = viewState.value.copy(
            isLoading = true,
            didNumber = profileInteractor.getUserDidNumber(),
            silentModeEnabled = profileInteractor.isSilentModeEnabled(),
            silentModeScheduled = profileInteractor.isSilentModeScheduled()
        )
        // Clearing first disposes the subscriptions of an earlier load, so a slow old answer
        // cannot overwrite a newer one.
        disposables.clear()
        disposables.add(
            profileInteractor.isCallThroughAvailable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ available ->
                    viewState.value = viewState.value.copy(isLoading = false, callThroughAvailable = available)
                }, {
                    // A failed check only ends loading; callThroughAvailable keeps its previous
                    // value.
                    logger.error(it, null)
                    viewState.value = viewState.value.withLoading(false)
                })
        )
        // This answer leaves isLoading untouched; only the call-through check ends loading.
        disposables.add(
            profileInteractor.isRalvoTorEmbedded()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ embedded ->
                    viewState.value = viewState.value.copy(meetingSettingsAvailable = embedded)
                }, { logger.error(it, null) })
        )
    }
}
