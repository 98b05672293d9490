/*
 * Streams updated company SMS groups as an RxJava 1 Observable.
 */
package net.evvotec.sip.domain.usecase

import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import rx.Observable

interface ObserveCompanySmsGroupUpdatedUseCase {
    operator fun invoke(): Observable<CompanySmsGroup>
}
