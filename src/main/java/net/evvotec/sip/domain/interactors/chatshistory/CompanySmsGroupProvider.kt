/*
 * Publishes the company SMS groups bar, steered by connection status. While the connection is
 * inactive it reads the stored bar once. While it is active it reads the stored bar, asks the
 * server to refresh and save the groups, and reads the bar again after each result and on every
 * group event.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Single
import net.evvotec.sip.domain.model.messaging.CompanySmsGroupsBar
import net.evvotec.sip.domain.model.messaging.ConnectionStatus
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.RequestAndSaveCompanySmsGroupsUseCase
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLazyLogger
import rx.Emitter
import rx.Observable

class CompanySmsGroupProvider constructor(
    private val contactRepository: IContactRepository,
    private val chatRepository: IChatRepository,
    private val messagingRepository: IMessagingRepository,
    private val requestAndSaveCompanySmsGroupsUseCase: RequestAndSaveCompanySmsGroupsUseCase,
) : ICompanySmsGroupProvider {

    private val logger by createLazyLogger(AppSoftwareLevel.Domain, AppFeature.User.Messaging)

    /**
     * lateinit: set it via setEventsProcessor before an active status arrives, or reading it
     * throws.
     */
    private lateinit var eventsProcessor: ICompanySmsGroupEventsProcessor

    override fun setEventsProcessor(eventsProcessor: ICompanySmsGroupEventsProcessor) {
        this.eventsProcessor = eventsProcessor
    }

    private fun fetchCompanySmsGroupsBar(): Observable<CompanySmsGroupsBar> {
        // The looked-up JID is not used here.
        contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
        val single: Single<CompanySmsGroupsBar> = chatRepository.getCompanySmsGroupsBar()
        // Gives the v2 Single as a one-item RxJava 1 Observable for the v1 chain.
        return RxExtensions.toV1Single(single).toObservable()
    }

    override fun observeCompanySmsGroups(): Observable<CompanySmsGroupsBar> {
        // share gives both branches one upstream subscription. The first status passes whether
        // active or not; later ones pass only if active, so a dropped connection never stops a
        // running active pipeline. single() errors if the status stream completes empty.
        return RxExtensions.toV1Observable(messagingRepository.observeConnectionStatus(), Emitter.BackpressureMode.LATEST)
            .map(ConnectionStatus::isActive)
            .share()
            .let { sharedObservable ->
                Observable.merge(
                    sharedObservable
                        .take(1)
                        .single(),
                    sharedObservable
                        .skip(1)
                        .filter { it }
                )
            }
            .switchMap {
                // switchMap cancels the previous inner stream on each value. For example, statuses
                // false, true, false, true give a stored read, an active pipeline, nothing, then a
                // new pipeline with a fresh server request.
                if (!it) {
                    fetchCompanySmsGroupsBar()
                } else {
                    fetchCompanySmsGroupsBar()
                        .flatMap { bar ->
                            val initialData = Observable.just(bar)
                            val subsequentData = RxExtensions.toV1Observable(
                                requestAndSaveCompanySmsGroupsUseCase().toObservable(),
                                Emitter.BackpressureMode.BUFFER
                            )
                                .flatMap { fetchCompanySmsGroupsBar() }
                            // concat puts the stored bar before any server-driven re-read.
                            return@flatMap Observable.concat(
                                initialData, subsequentData
                            )
                        }
                        .mergeWith(eventsProcessor.observeEvents().flatMap { fetchCompanySmsGroupsBar() })
                }
            }
    }
}
