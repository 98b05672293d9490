/*
 * Presents the hunt-group settings screen. On first attach it loads call centers and hunt groups
 * from the interactor and passes both lists to the view, and it can switch a single group's active
 * flag on request. Both requests run on the Rx2 io scheduler and deliver results on the Android
 * main thread. Each subscription is registered through addDisposable. Loading is skipped when the
 * profile component was null and nothing was injected.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlin.Lazy
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.settings.IHuntGroupsInteractor
import net.evvotec.sip.domain.model.settings.huntgroups.HuntGroup
import net.evvotec.sip.ui.mvp.transitions.HuntGroupsScreenTransitions
import net.evvotec.sip.ui.mvp.views.IHuntGroupsView
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger

@InjectViewState
class HuntGroupsPresenter(component: ProfileComponent?) : BasePresenter<IHuntGroupsView>() {

    private val logger: Lazy<ILogger> = lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Profile)

    @Inject
    lateinit var huntGroupsInteractor: IHuntGroupsInteractor

    @Inject
    lateinit var transitions: HuntGroupsScreenTransitions

    init {
        // When the component is null, the injected fields stay uninitialized and injected stays
        // false, which onFirstViewAttach checks before touching the interactor.
        component?.injectHuntGroupsPresenter(this)
            ?.also { injected = true }
    }

    public override fun onFirstViewAttach() {
        if (injected) {
            getRecords()
        }
    }

    /**
     * switchState is called only on failure, to put the caller's switch back to where it was; on
     * success the view is just told the new enabled value.
     */
    fun changeHuntGroupState(huntGroup: HuntGroup, enabled: Boolean, switchState: () -> Unit) {
        val disposable = huntGroupsInteractor
            .setHuntGroupActive(huntGroup.id, enabled)
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { view.setHuntGroupActive(enabled) },
                { throwable ->
                    // Revert the switch to its previous position on failure
                    switchState.invoke()
                    view.hideProgress()
                    logger.value.error(throwable, null)
                }
            )
        addDisposable(disposable)
    }

    /**
     * The retry action also calls this, so each failure can start a new request and add a new
     * disposable.
     */
    fun getRecords() {
        val disposable = huntGroupsInteractor.requestHuntGroups()
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { groups ->
                    view.showHuntGroups(
                        callCenters = groups.callCenters,
                        huntGroups = groups.huntGroupList
                    )
                },
                { throwable ->
                    view.hideProgress()
                    // The action given to the retry prompt repeats the request.
                    view.showRetry { getRecords() }
                    logger.value.error(throwable, null)
                }
            )
        addDisposable(disposable)
    }
}
