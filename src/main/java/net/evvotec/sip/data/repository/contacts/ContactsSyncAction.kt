/*
 * Stores either of two deferred Rx actions in one class. Each public constructor fixes the kind
 * and fills the untyped slots, and run casts the slots back to match that kind. Kind 0 merges
 * contact sync counts into Android sync statistics and logs them. Any other kind saves a phone
 * number, refreshes the view, runs a callback and stores the call-through setting.
 */
package net.evvotec.sip.data.repository.contacts

import android.content.SyncResult
import io.reactivex.functions.Action
import net.evvotec.sip.analytics.event.Event
import net.evvotec.sip.data.model.contact.mobile.SyncStat
import net.evvotec.sip.domain.analytics.EventNames
import net.evvotec.sip.ui.mvp.presenters.CallingNetworkFragmentPresenter
import net.evvotec.sip.ui.mvp.views.ICallingNetworkView

// kind 0 adds sync counts to a SyncResult, kind 1 applies a calling network number change
class ContactsSyncAction : Action {
    constructor(
        result: SyncResult,
        stat: SyncStat,
        impl: MobileContactsSyncRepositoryImpl,
        hasIOExceptions: Boolean
    ) : this(0, result, stat, impl, hasIOExceptions)
    constructor(
        presenter: CallingNetworkFragmentPresenter,
        s: String?,
        function: Function0<Unit>,
        mobileHasPrefix: Boolean
    ) : this(1, presenter, s, function, mobileHasPrefix)

    @JvmField val kind: Int
    @JvmField val arg1: Any
    @JvmField val arg2: Any?
    @JvmField val arg3: Any

    /**
     * Only the two public constructors call this one, so the casts in run match the slots each
     * kind fills.
     */
    private constructor(kind: Int, arg1: Any, arg2: Any?, arg3: Any, flag: Boolean) {
        this.kind = kind
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.flag = flag
    }

    @JvmField val flag: Boolean

    override fun run() {
        when (kind) {
            0 -> {
                val result = arg1 as SyncResult
                val stat = arg2 as SyncStat
                val impl = arg3 as MobileContactsSyncRepositoryImpl
                val stats = result.stats
                stats.numInserts += stat.addedCount
                stats.numUpdates += stat.updatedCount
                stats.numDeletes += stat.deletedCount
                // numEntries gets the sum of the three counts, so 2 added, 3 updated and 1 deleted
                // add 6.
                stats.numEntries += stat.addedCount + stat.updatedCount + stat.deletedCount
                // Each run adds at most one IO exception, and only when flag is set.
                if (flag) stats.numIoExceptions++
                impl.logger.info("[syncResult:$result]")
            }

            else -> {
                val presenter = arg1 as CallingNetworkFragmentPresenter
                val s = arg2 as String?
                val function0 = arg3 as Function0<Unit>
                // A null number is saved as an empty string, but the view still gets null.
                presenter.callThroughInteractor.saveCarrierPhoneNumber(s.orEmpty())
                (presenter.view as ICallingNetworkView).updatePhoneNumber(s)
                function0.invoke()
                // The call-through setting is written only after the callback runs, and the same
                // flag picks whether the enabled or disabled event is logged.
                presenter.callingNetworkStorage.setCallThroughEnabled(flag)
                if (flag) {
                    val event = Event.Builder(EventNames.CALL_THROUGH_ENABLED).build()
                    presenter.callThroughAnalyticsHelper.analytics.logEvent(event)
                } else {
                    val event = Event.Builder(EventNames.CALL_THROUGH_DISABLED).build()
                    presenter.callThroughAnalyticsHelper.analytics.logEvent(event)
                }
            }
        }
    }
}
