/*
 * Packs a target object, a boolean flag and an integer variant into one RxJava Action, so a single
 * class can serve as the callback for several unrelated components. run() casts target to the type
 * that variant selects and applies flag to it. Depending on variant, it disconnects a chat
 * gateway, stores the contacts sync setting, registers or unregisters a contacts content observer,
 * reloads hunt groups, or starts or stops the sync status display. The variant and the target type
 * must agree, because a mismatched pair fails with ClassCastException only when run() is called.
 */
package net.evvotec.sip.data.datasource.xmpp.gateways

import android.provider.ContactsContract
import io.reactivex.functions.Action
import net.evvotec.sip.data.repository.contacts.MobileContactsSyncRepositoryImpl
import net.evvotec.sip.domain.interactors.sync.MobileContactsSyncInteractor
import net.evvotec.sip.ui.mvp.presenters.HuntGroupsPresenter
import net.evvotec.sip.ui.mvp.presenters.MobileContactsSyncSettingsPresenter
import net.evvotec.sip.ui.mvp.views.IHuntGroupsView
import net.evvotec.sip.ui.mvp.views.IMobileContactsSyncSettingsView
import net.evvotec.sip.utils.extensions.RxExtensions

/**
 * Shared [Action] that runs one of several actions on [target] with a boolean [flag],
 * chosen by [variant].
 */
class FlagAction : Action {
    /**
     * Held as Any, and run() casts it according to variant, so the caller must pass an object of
     * the matching type.
     */
    val target: Any
    val variant: Int
    val flag: Boolean


    constructor(
        target: Any,
        flag: Boolean,
        variant: Int
    ) : super() {
        this.target = target
        this.flag = flag
        this.variant = variant
    }
    /**
     * Fixes variant at 4. Any value outside 0..3 reaches the else branch, which expects a
     * MobileContactsSyncSettingsPresenter.
     */
    constructor(
        target: MobileContactsSyncSettingsPresenter,
        flag: Boolean
    ) : super() {
        this.target = target
        this.flag = flag
        this.variant = 4
    }
    override fun run() {
        when (variant) {
            0 -> {
                val gateway = target as SingleUserChatGateway
                // The first disconnect argument is always true, and flag is passed as the second.
                gateway.disconnect(true, flag)
            }

            1 -> {
                val repositoryImpl = target as MobileContactsSyncRepositoryImpl

                repositoryImpl.logger.info(
                    "[isContactsSource:" + flag + "]",
                    null
                )
                // The flag is logged first and then stored as the contacts sync enabled setting.
                repositoryImpl.syncDetailsStorage.setContactsSyncEnabled(
                    flag
                )
            }
            2 -> {
                val interactor = target as MobileContactsSyncInteractor
                interactor.logger.info("[register:" + flag + "]", null)
                val observer = interactor.contentObserver
                // Only touch the content resolver when the registration state actually changes
                if (observer.isRegistered != flag) {
                    val context = interactor.context
                    if (flag) {
                        context.contentResolver
                            .registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, observer)
                    } else {
                        context.contentResolver.unregisterContentObserver(observer)
                    }
                }
                // Assigned after the check in both cases, so the stored state equals flag even
                // when no resolver call was made.
                observer.isRegistered = flag
            }
            3 -> {
                val presenter = target as HuntGroupsPresenter
                // Records are reloaded in every case. The hint is shown only when flag is true and
                // the interactor reports active hunt groups.
                presenter.getRecords()

                if (flag && presenter.huntGroupsInteractor.hasActiveHuntGroups()) {
                    (presenter.viewState as IHuntGroupsView).showHuntGroupsHint()
                }
            }

            else -> {
                val presenter = target as MobileContactsSyncSettingsPresenter
                // true starts a status request. false disposes the running status subscription and
                // hides both the loading view and the status, so the screen is left with no
                // spinner and no status row.
                if (flag) {
                    presenter.requestSyncStatus()
                } else {
                    RxExtensions.safeDispose(presenter.syncStatusSubscriber)
                    (presenter.viewState as IMobileContactsSyncSettingsView).showLoadingView(false)
                    (presenter.viewState as IMobileContactsSyncSettingsView).setSyncStatusVisible(
                        false
                    )
                }
            }


        }
    }
}
