package net.evvotec.sip.data.datasource.storages

import io.reactivex.internal.operators.observable.ObservableDistinctUntilChanged
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.subjects.BehaviorSubject
import net.evvotec.sip.data.datasource.storages.preferences.IHuntGroupsPrefs

/**
 * Hunt-group state in the preferences: "enabled" (the user is active in at least one group) is the
 * logged-in flag, "sync pending" (the user belongs to groups) the agents state.
 */
class HuntGroupsStorage(private val prefs: IHuntGroupsPrefs) : IHuntGroupsStorage {
    private val enabled = BehaviorSubject.createDefault(prefs.isHuntGroupsLoggedIn())

    override fun setHuntGroupsEnabled(enabled: Boolean) {
        prefs.setHuntGroupsLoggedIn(enabled)
        this.enabled.onNext(enabled)
    }

    override fun isHuntGroupsEnabled(): Boolean = prefs.isHuntGroupsLoggedIn()

    override fun isHuntGroupsSyncPending(): Boolean = prefs.getHuntGroupsAgentsState()

    override fun setHuntGroupsSyncPending(pending: Boolean) = prefs.setHuntGroupsAgentsState(pending)

    override fun observeHuntGroupsEnabled(): ObservableDistinctUntilChanged<Boolean, Boolean> =
        ObservableDistinctUntilChanged(enabled, Functions.identity(), ObjectHelper.equalsPredicate())
}
