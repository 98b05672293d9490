/*
 * Requests one company SMS group by jid, saves it, and emits it once.
 */
package net.evvotec.sip.domain.usecase

import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import io.reactivex.Single

interface RequestAndSaveCompanySmsGroupUseCase {
    fun requestAndSaveCompanySmsGroup(jid: String): Single<CompanySmsGroup>
}
