/*
 * Requests and saves all company SMS groups, emitting the whole collection once.
 */
package net.evvotec.sip.domain.usecase

import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import io.reactivex.Single

interface RequestAndSaveCompanySmsGroupsUseCase {
    operator fun invoke(): Single<Collection<CompanySmsGroup>>
}
