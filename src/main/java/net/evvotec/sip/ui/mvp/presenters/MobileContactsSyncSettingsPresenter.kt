/*
 * Drives a settings screen for syncing the device's mobile contacts, turning results from the sync
 * interactor into calls on the view state. The public entry points onViewDisplayed,
 * onActionBtnClick and onContactsSourceOptionLayoutClick ask the interactor for permissions or
 * account state, then branch into handlePermissionsGranted, handlePermissionsNotGranted,
 * changeContactsSourceMark or requestSyncStatus. One-shot subscriptions are handed to
 * addDisposable, while the long-lived status stream is kept in syncStatusSubscriber so it can be
 * replaced or cancelled on its own, and it is disposed in onDestroy. Most results are observed on
 * the Android main thread before viewState is touched, and injection must succeed in the
 * constructor before any entry point runs.
 */
package net.evvotec.sip.ui.mvp.presenters

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.subscribers.LambdaSubscriber
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.sync.IMobileContactsSyncInteractor
import net.evvotec.sip.ui.mvp.model.contact.mobile.UiSyncStatus
import net.evvotec.sip.ui.mvp.model.contact.mobile.mapper.SyncStatusMapper
import net.evvotec.sip.ui.mvp.views.IMobileContactsSyncSettingsView
import net.evvotec.sip.utils.extensions.disposeSafely
import net.evvotec.sip.utils.extensions.isNullOrDisposed
import net.evvotec.sipdata.utils.BasePermissionsManager
import net.evvotec.sipdata.utils.PermissionActivity
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@InjectViewState
class MobileContactsSyncSettingsPresenter(component: ProfileComponent?) :
    BasePresenter<IMobileContactsSyncSettingsView>() {

    internal val logger by lazyLogger(
        AppSoftwareLevel.UI.Presenter,
        AppFeature.User.Contacts.Mobile.Sync
    )

    /**
     * Holds the only live subscription to the sync status stream. requestSyncStatus subscribes
     * only when this is null or disposed, so disposing it is what allows a fresh stream to start
     * later.
     */
    var syncStatusSubscriber: LambdaSubscriber<*>? = null

    @Inject
    lateinit var mobileContactsSyncInteractor: IMobileContactsSyncInteractor

    @Inject
    lateinit var syncStatusMapper: SyncStatusMapper

    /**
     * With a null component nothing is injected and injected stays false. The lateinit
     * interactor and mapper then throw if accessed.
     */
    init {
        logger.setAppTag("[MobileContactsSyncSettingsPresenter]")
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    fun onViewDisplayed() {
        logger.setAppTag("[MobileContactsSyncSettingsPresenter.onViewDisplayed]")
        // The permission result decides which screen state is built. Errors are only logged, so
        // the loading view stays on screen if the check fails.
        val subscriber = mobileContactsSyncInteractor.requestContactsPermissions()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Dropping any running status stream first keeps a stale stream from overwriting
                // the state this check sets up. handlePermissionsGranted starts a new one if the
                // device is the contacts source.
                syncStatusSubscriber.disposeSafely()
                viewState.showLoadingView(true)
                viewState.updateLoadingView(R.string.label_loading_dots, true)
            }
            .subscribe({ granted ->
                if (granted) {
                    handlePermissionsGranted()
                } else {
                    handlePermissionsNotGranted()
                }
            }, {
                logger.error(it, null)
            })
        addDisposable(subscriber)
    }

    fun onActionBtnClick(activity: FragmentActivity?) {
        logger.setAppTag("[MobileContactsSyncSettingsPresenter.onActionBtnClick]")
        // With permissions held, a full sync is requested and the button shows the in-progress
        // label. Without them, checkContactsPermissions decides between the system permission
        // dialog and the app details screen.
        val subscriber = mobileContactsSyncInteractor.requestContactsPermissions()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ granted ->
                if (granted) {
                    // Clearing the text and disabling the button blocks repeated taps. The status
                    // stream re-enables the button when a later status arrives.
                    viewState.setSyncStatusText("")
                    viewState.setActionBtnEnabled(false)
                    viewState.setActionBtnText(R.string.sync_action_sync_in_progress)
                    requestSync(true)
                } else {
                    // With a null activity the denied case does nothing.
                    activity?.let { activity ->
                        val subscriber = mobileContactsSyncInteractor.checkContactsPermissions(activity)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ canShowDialog ->
                                if (canShowDialog) {
                                    requestPermissions(activity)
                                } else {
                                    startAppDetailsActivity(activity)
                                }
                            }, { logger.error(it, null) })
                        addDisposable(subscriber)
                    }
                }
            }, { logger.error(it, null) })
        addDisposable(subscriber)
    }

    fun onContactsSourceOptionLayoutClick(activity: FragmentActivity, isContactsSourceOptionChecked: Boolean) {
        logger.trace("[isContactsSourceOptionChecked:$isContactsSourceOptionChecked]")
        // The emitted boolean is read as whether another contacts source exists, giving four
        // cases. Checked with another source: unmark quietly. Checked with none: ask before
        // releasing the last source. Unchecked with another source: ask before changing source.
        // Unchecked with none: check the box and run the permission flow.
        val subscriber = mobileContactsSyncInteractor.observeSyncAccount()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ hasOtherContactsSource ->
                logger.trace("[hasOtherContactsSource:$hasOtherContactsSource]")
                if (isContactsSourceOptionChecked) {
                    if (hasOtherContactsSource) {
                        viewState.setContactsSourceOptionState(false)
                        changeContactsSourceMark(false)
                    } else {
                        viewState.showReleaseLastContactsSourceConfirmationDialog()
                    }
                } else {
                    if (hasOtherContactsSource) {
                        viewState.showChangeContactsSourceConfirmationDialog()
                    } else {
                        // The box is checked before permissions are resolved. A failed mark is
                        // reverted in changeContactsSourceMark, and a denial clears it in
                        // handlePermissionsNotGranted.
                        viewState.setContactsSourceOptionState(true)
                        logger.trace("[makeContactsSource:${true}]")
                        checkPermissionsAndMarkDeviceAsContactsSource(activity)
                    }
                }
            }, {
                logger.error(it, null)
            })
        addDisposable(subscriber)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The status stream is not passed to addDisposable, so it has to be disposed here
        // explicitly.
        syncStatusSubscriber.disposeSafely()
    }

    internal fun changeContactsSourceMark(makeContactsSource: Boolean) {
        logger.trace("[makeContactsSource:$makeContactsSource]")
        // true calls cancelSync and false calls stopSync; both results feed the same subscriber.
        val subscriber = if (makeContactsSource) {
            mobileContactsSyncInteractor.cancelSync()
        } else {
            mobileContactsSyncInteractor.stopSync()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success shows the requested value and failure shows its opposite. For example, a
                // failed attempt to mark (true) leaves the box unchecked.
                viewState.setContactsSourceOptionState(makeContactsSource)
            }, {
                logger.error(it, null)
                viewState.setContactsSourceOptionState(!makeContactsSource)
            })
        addDisposable(subscriber)
    }

    /**
     * The activity must implement PermissionActivity, otherwise the cast throws
     * ClassCastException. A grant marks this device as the contacts source.
     */
    internal fun checkPermissionsAndMarkDeviceAsContactsSource(activity: Activity) {
        logger.setAppTag("[MobileContactsSyncSettingsPresenter.checkPermissionsAndMarkDeviceAsContactsSource]")
        (activity as PermissionActivity).getPermissionsManager().requestPermissions(
            activity = activity, requestCode = 253,
            permissionAction = object : BasePermissionsManager.PermissionAction {
                override fun onPermissionGranted() {
                    changeContactsSourceMark(true)
                }

                override fun onPermissionDenied() {
                    handlePermissionsNotGranted()
                    viewState.showPermissionsNotGrantedDialog()
                }
            }
        )
    }

    /**
     * Resets the screen to the no-permissions state: status and source option are hidden, the
     * option is unchecked, and the action button becomes the grant prompt that onActionBtnClick
     * handles.
     */
    private fun handlePermissionsNotGranted() {
        logger.setAppTag("[MobileContactsSyncSettingsPresenter.handlePermissionsNotGranted]")
        syncStatusSubscriber.disposeSafely()
        viewState.setSyncStatusVisible(false)
        viewState.setContactsSourceOptionVisible(false)
        viewState.setContactsSourceOptionState(false)
        viewState.setFeatureStatusText(R.string.sync_feature_status_no_permissions)
        viewState.setActionBtnVisible(true)
        viewState.setActionBtnEnabled(true)
        viewState.setActionBtnText(R.string.sync_action_give_permissions)
        viewState.showLoadingView(false)

        // Sync is stopped without observeOn because its result is ignored and errors are only
        // logged.
        val subscriber = mobileContactsSyncInteractor.stopSync()
            .subscribe({}, { logger.error(it, null) })
        addDisposable(subscriber)
    }

    /**
     * Shows the source option and primary-device status, then loads whether this device is the
     * contacts source. True starts the status stream; false hides status, the button and the
     * loading view.
     */
    private fun handlePermissionsGranted() {
        logger.setAppTag("[MobileContactsSyncSettingsPresenter.handlePermissionsGranted]")
        viewState.setContactsSourceOptionVisible(true)
        viewState.setFeatureStatusText(R.string.sync_feature_status_primary_device)
        val subscriber = mobileContactsSyncInteractor.loadSyncAccount()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isContactsSource ->
                viewState.setContactsSourceOptionState(isContactsSource)
                if (isContactsSource) {
                    requestSyncStatus()
                } else {
                    syncStatusSubscriber.disposeSafely()
                    viewState.setSyncStatusVisible(false)
                    viewState.setActionBtnVisible(false)
                    viewState.showLoadingView(false)
                }
            }, {
                logger.error(it, null)
                // On failure the loading view stays up with an error message instead of being
                // hidden.
                viewState.updateLoadingView(R.string.sync_get_mobile_sync_settings_operation_failed, false)
            })
        addDisposable(subscriber)

        // Runs right away, alongside loadSyncAccount rather than after its result, and passes
        // false as allContacts.
        requestSync(false)
    }

    fun requestSyncStatus() {
        logger.setAppTag("[MobileContactsSyncSettingsPresenter.requestSyncStatus]")
        viewState.setSyncStatusVisible(true)
        // This guard prevents duplicate streams. Calling again while a stream is live only shows
        // the status area again.
        if (syncStatusSubscriber.isNullOrDisposed()) {
            val subscriber = mobileContactsSyncInteractor.observeContactsChanges()
                .doOnNext { status -> logger.trace("[syncStatus:$status]") }
                .map { status -> syncStatusMapper(status, true) }
                .flatMap { uiSyncStatus ->
                    logger.trace("uiSyncStatus:$uiSyncStatus")
                    // Every status emission rereads loadSyncAccount and pairs it with the mapped
                    // status. A device that stopped being the contacts source is caught on the
                    // next emission.
                    mobileContactsSyncInteractor.loadSyncAccount().map { isContactsSource ->
                        isContactsSource to uiSyncStatus
                    }.toFlowable()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pair ->
                    val isContactsSource: Boolean = pair.first
                    val uiSyncStatus: UiSyncStatus = pair.second

                    logger.trace("[isContactsSource:$isContactsSource, uiSyncStatus:$uiSyncStatus]")
                    if (isContactsSource) {
                        viewState.setSyncStatusText(uiSyncStatus.text)
                        viewState.setActionBtnVisible(true)
                        // branches follow the declaration order of UiSyncStatus.Status
                        when (uiSyncStatus.status.ordinal) {
                            // Ordinals 1, 2 and 4 give the same enabled sync-now button, and 3
                            // disables it with the in-progress label. Any other ordinal, 0
                            // included, leaves the button's enabled state and text unchanged,
                            // although its visibility and the status text have already been set.
                            1, 2 -> {
                                viewState.setActionBtnEnabled(true)
                                viewState.setActionBtnText(
                                    if (isContactsSource) {
                                        R.string.sync_action_sync_now
                                    } else {
                                        R.string.sync_action_update_contacts
                                    }
                                )
                            }
                            3 -> {
                                viewState.setActionBtnEnabled(false)
                                viewState.setActionBtnText(R.string.sync_action_sync_in_progress)
                            }
                            4 -> {
                                viewState.setActionBtnEnabled(true)
                                viewState.setActionBtnText(
                                    if (isContactsSource) {
                                        R.string.sync_action_sync_now
                                    } else {
                                        R.string.sync_action_update_contacts
                                    }
                                )
                            }
                            else -> {
                                // do nothing
                            }
                        }
                    } else {
                        // The stream disposes itself once the device is no longer the source. The
                        // next requestSyncStatus then resubscribes because the field now reads as
                        // disposed.
                        syncStatusSubscriber.disposeSafely()
                        viewState.setSyncStatusVisible(false)
                        viewState.setActionBtnVisible(false)
                    }
                    // Runs after every emission in both branches, so the loading view closes on
                    // the first status.
                    viewState.showLoadingView(false)
                }, { throwable ->
                    logger.error(throwable, null)
                    viewState.updateLoadingView(R.string.sync_get_mobile_sync_settings_operation_failed, false)
                })
            // The cast relies on Flowable.subscribe with lambdas returning a LambdaSubscriber in
            // RxJava 2.
            syncStatusSubscriber = subscriber as LambdaSubscriber<*>
        }
    }

    /**
     * allContacts is true from the action button and false from handlePermissionsGranted. The
     * result is ignored and errors are only logged.
     */
    private fun requestSync(allContacts: Boolean) {
        val subscriber = mobileContactsSyncInteractor.setSyncEnabled(allContacts)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { logger.error(it, null) })
        addDisposable(subscriber)
    }

    /**
     * Uses the same request code as checkPermissionsAndMarkDeviceAsContactsSource. A grant
     * rebuilds the granted state, which also requests a non-full sync.
     */
    private fun requestPermissions(activity: Activity) {
        logger.setAppTag("[MobileContactsSyncSettingsPresenter.requestPermissions]")
        (activity as PermissionActivity).getPermissionsManager().requestPermissions(
            activity = activity, requestCode = 253,
            permissionAction = object : BasePermissionsManager.PermissionAction {
                override fun onPermissionGranted() {
                    handlePermissionsGranted()
                }

                override fun onPermissionDenied() {
                    handlePermissionsNotGranted()
                    viewState.showPermissionsNotGrantedDialog()
                }
            }
        )
    }

    /**
     * Opens the system app details screen for this package. The three flags start it in its own
     * task, keep it out of the back stack once left, and hide it from recents.
     */
    private fun startAppDetailsActivity(activity: Activity) {
        logger.setAppTag("[MobileContactsSyncSettingsPresenter.startAppDetailsActivity]")
        val activityStartIntent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            addCategory(Intent.CATEGORY_DEFAULT)
            // ACTION_APPLICATION_DETAILS_SETTINGS expects a package: scheme URI naming the app.
            data = Uri.parse("package:" + activity.packageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        }
        activity.startActivity(activityStartIntent)
    }
}
