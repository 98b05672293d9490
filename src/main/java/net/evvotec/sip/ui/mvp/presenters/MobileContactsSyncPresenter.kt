/*
 * Drives the mobile contacts sync prompts, chaining interactor calls with RxJava.
 * onPermissionOperationsCompleted starts the chain, and the permission result goes to
 * handlePermissionsCheck. Each later handler subscribes the next step, and most stop early on a
 * true value, so at most one dialog ends up shown. markAsContactsSource is a separate path that
 * removes the sync account and optionally cancels sync. Every subscription is tied to the
 * presenter's lifetime through disposeOnDestroy, and the interactor must be injected in init
 * before any method runs.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.interactors.sync.IMobileContactsSyncInteractor
import net.evvotec.sip.ui.MainActivity
import net.evvotec.sip.ui.mvp.views.IMobileContactsSyncView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger

@InjectViewState
class MobileContactsSyncPresenter(component: MainComponent?) :
    BasePresenter<IMobileContactsSyncView>() {

    /**
     * Only set when a non-null component injects this presenter; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mobileContactsSyncInteractor: IMobileContactsSyncInteractor

    private val loggerLazy by lazyLogger(
        AppSoftwareLevel.UI.Presenter,
        AppFeature.User.Contacts.Mobile.Sync
    )

    val logger: ILogger
        get() = loggerLazy

    init {
        logger.setAppTag("[MobileContactsSyncPresenter]")

        // With a null component nothing is injected and injected is left untouched, so any later
        // call that uses the interactor would fail.
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    fun onPermissionOperationsCompleted(activity: MainActivity) {
        logger.setAppTag("[MobileContactsSyncPresenter.onPermissionOperationsCompleted]")

        // The emitted Boolean always reaches handlePermissionsCheck: if requestContactsPermissions
        // emits true, the value stays true, and if false, the activity-based check supplies it.
        mobileContactsSyncInteractor.requestContactsPermissions()
            .flatMap { permissionsAvailable ->
                if (permissionsAvailable) {
                    // andThen makes true flow on only after setSyncEnabled(false) has completed,
                    // so sync is disabled before the chain continues.
                    mobileContactsSyncInteractor.setSyncEnabled(false).andThen(Single.just(true))
                } else {
                    mobileContactsSyncInteractor.checkContactsPermissions(activity)
                }
            }
            .subscribe(
                ::handlePermissionsCheck,
                { logger.error(it, null) }
            )
            .disposeOnDestroy()
    }

    fun markAsContactsSource(isContactsSource: Boolean) {
        logger.trace("[markAsContactsSource:$isContactsSource]", null)

        // Built once and used in both branches, so account removal always runs first; cancelSync
        // is appended only when marking this device as the source.
        val removeSyncAccountCompletable = mobileContactsSyncInteractor
            .removeSyncAccount()

        Completable.wrap(
            if (isContactsSource) {
                removeSyncAccountCompletable
                    .andThen(mobileContactsSyncInteractor.cancelSync())
            } else {
                removeSyncAccountCompletable
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {},
                {
                    // Failures are only logged; completion needs no handler.
                    logger.error(it, null)
                }
            )
            .disposeOnDestroy()
    }

    /**
     * With permissions the chain continues through the sync account; without them, the sync
     * settings decide whether the can't-request dialog is shown.
     */
    private fun handlePermissionsCheck(permissionsAvailable: Boolean) {
        logger.trace("[permissionsAvailable:$permissionsAvailable]", null)

        if (permissionsAvailable) {
            mobileContactsSyncInteractor.loadSyncAccount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ::handleContactsSourceMark,
                    { logger.error(it, null) }
                )
                .disposeOnDestroy()
        } else {
            mobileContactsSyncInteractor.fetchSyncSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ::handlePermissionAnnounceWithoutPermission,
                    { logger.error(it, null) }
                )
                .disposeOnDestroy()
        }
    }

    private fun handleContactsSourceMark(isContactsSource: Boolean) {
        logger.trace("[isContactsSource:$isContactsSource]", null)

        // A device already marked as contacts source ends the chain with no dialog.
        if (isContactsSource) return

        mobileContactsSyncInteractor.fetchSyncSettings()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::handleFeatureAnnounced,
                { logger.error(it, null) }
            )
            .disposeOnDestroy()
    }

    private fun handleFeatureAnnounced(isAnnounced: Boolean) {
        logger.trace("[isAnnounced:$isAnnounced]", null)

        // Once announced, nothing more is shown; otherwise observeSyncAccount's value picks one of
        // two dialogs.
        if (isAnnounced) return

        mobileContactsSyncInteractor.observeSyncAccount()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::handleOtherContactsSource,
                { logger.error(it, null) }
            )
            .disposeOnDestroy()
    }

    private fun handleOtherContactsSource(hasOtherContactsSource: Boolean) {
        logger.trace("[hasOtherContactsSource:$hasOtherContactsSource]", null)

        // True offers changing the contacts source device; false offers marking this device as the
        // source.
        if (hasOtherContactsSource) {
            viewState.showChangeContactsSourceDeviceDialog()
        } else {
            viewState.showMarkDeviceAsContactsSourceDialog()
        }
    }

    private fun handlePermissionAnnounceWithoutPermission(isAnnounced: Boolean) {
        logger.trace("[isAnnounced:$isAnnounced]", null)

        // The dialog appears only while the announcement flag is false.
        if (isAnnounced) return

        viewState.showPermissionsCantBeRequestedDialog()
    }
}
