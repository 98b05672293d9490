/*
 * Supplies one value lazily through a Callable, where kind selects both the type target is cast to
 * and which getter or property is read.
 */
package net.evvotec.sip.domain.interactors.messaging

import java.util.concurrent.Callable
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository

// kind selects which value the target supplies
class MessagingSupplier(
    val target: Any?,
    val kind: Int
) : Callable<Any?> {
    override fun call(): Any? {
        // A target whose type does not match kind throws ClassCastException when call runs, not at
        // construction.
        return when (kind) {
            // Kind 0 hands back the target list itself.
            0 -> target as List<*>
            1 -> (target as IGlobalStorage).getCachedUserId()
            2 -> (target as IMessagingRepository).getCachedState()
            3 -> (target as CompanySmsRecentInteractor).getCompanySmsGroups()
            4 -> (target as EditStatusMessageInteractor).statusRepository.readOwnPresence().text
            5 -> (target as Message).text
            6 -> (target as MessagingDispatcherInteractor).messagingRepository.isConnected()
            else -> (target as PresenceStatusSelectionInteractor).getCurrentPresence()
        }
    }

}
