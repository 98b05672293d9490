/*
 * A function from a cached CompanySmsGroup to a result typed only as Any.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.domain.model.messaging.CompanySmsGroup

class LocalCompanySmsGroupWithChatsFunction : (CompanySmsGroup) -> Any  {
    override fun invoke(cachedCsg: CompanySmsGroup): Any {
        throw NullPointerException()
    }
}
