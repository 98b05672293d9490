/*
 * Reads the interactor's context and repositories only when call runs, so each result reflects the
 * state at that moment. Case 0 checks contacts permissions, case 1 loads the account, and any
 * other case fetches the sync state.
 */
package net.evvotec.sip.domain.interactors.sync

import net.evvotec.sip.utils.permissions.PermissionsManager
import net.evvotec.sipdata.utils.BasePermissionsManager
import java.util.Arrays
import java.util.concurrent.Callable

// Runs one of several deferred interactor tasks, chosen by caseIndex.
class MobileContactsSyncCallable(
    private val interactor: MobileContactsSyncInteractor,
    private val caseIndex: Int
) : Callable<Any?> {
    override fun call(): Any? {
        return when (this.caseIndex) {
            // Arrays.copyOf keeps the first two permissions, and pads with null if the array is
            // shorter.
            0 -> PermissionsManager.hasPermissions(
                this.interactor.context,
                *Arrays.copyOf(BasePermissionsManager.CONTACTS_PERMISSIONS, 2)
            )
            // A null account becomes an IllegalStateException, so a source built on this callable
            // fails rather than emitting null.
            1 -> this.interactor.accountRepository.getAccount() ?: throw IllegalStateException("Account not found")
            else -> this.interactor.contactsRepository.fetchSyncState()
        }
    }
}
