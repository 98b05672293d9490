/*
 * Reports whether SMS is usable. It emits false while the configuration flag is off. Otherwise it
 * emits whether the SMS service domain is non-empty, trying a fresh domain request first. If that
 * request errors, it falls back to the stored domain, and an error or empty result there counts as
 * false. switchMap drops the previous domain lookup whenever the flag changes, and repeated values
 * are suppressed.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Observable
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.IsSmsConfiguredUseCase
import net.evvotec.sip.utils.extensions.asDeferredObservable

@UserScope
class IsSmsConfiguredUseCaseImpl(
    private val configurationRepository: IConfigurationRepository,
    private val messagingRepository: IMessagingRepository
) : IsSmsConfiguredUseCase {

    override operator fun invoke(): Observable<Boolean> {
        return configurationRepository.isSmsEnabled().asDeferredObservable()
            .switchMap { isSmsEnabled: Boolean ->
                if (isSmsEnabled) {
                    messagingRepository.requestSmsServiceDomain(withLifecycle = false).map { it.isNotEmpty() }
                        .toObservable()
                        .onErrorResumeNext { _: Throwable ->
                            messagingRepository.getSmsServiceDomain().map(String::isNotEmpty).onErrorReturn { false }
                                .toObservable().defaultIfEmpty(false)
                        }
                } else {
                    Observable.just(false)
                }
            }
            .distinctUntilChanged()
    }
}
