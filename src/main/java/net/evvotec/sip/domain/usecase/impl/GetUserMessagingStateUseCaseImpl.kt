/*
 * Combines the chat feature flags, the current user's contact record and the SMS configuration
 * into one stream of UserMessagingState. Messaging is on only when the group/single messaging
 * feature and the contact's messaging flag are both true. SMS messaging is on only when the SMS
 * feature flag and the SMS configuration are both true. Repeated equal states are dropped.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Observable
import io.reactivex.functions.Function3
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.messaging.UserMessagingState
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.features.IFeaturesRepository
import net.evvotec.sip.domain.usecase.GetUserMessagingStateUseCase
import net.evvotec.sip.domain.usecase.IsSmsConfiguredUseCase
import net.evvotec.sip.utils.extensions.asDeferredObservable

@UserScope
class GetUserMessagingStateUseCaseImpl(
    private val isSmsConfiguredUseCase: IsSmsConfiguredUseCase,
    private val featuresRepository: IFeaturesRepository,
    private val chatFeaturesHelper: ChatFeaturesHelper,
    private val contactRepository: IContactRepository
) : GetUserMessagingStateUseCase {

    override operator fun invoke(): Observable<UserMessagingState> {
        val chatFeaturesObservable = featuresRepository.getFeature("features.chat").asDeferredObservable()
            .map {
                // The helper is assigned first because both flags are read from it. This mutates
                // the injected helper, so its state changes for every other holder too.
                chatFeaturesHelper.features = it
                chatFeaturesHelper.isGroupAndSingleMessagingEnabled to chatFeaturesHelper.isSmsMessagingEnabled
            }
        // Never-completing tails keep combineLatest alive after the single values arrive
        val currentUserContactObservable = Observable.concat(
            contactRepository.getContactByJid(contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty())
                .map { (it as ActiveDirectoryContact).isMessagingEnabled }.toObservable(),
            Observable.never()
        )
        // Later values from isSmsConfiguredUseCase still pass through, since concat switches to
        // never() only after that source completes.
        val smsConfiguredObservable = Observable.concat(isSmsConfiguredUseCase(), Observable.never())
        // combineLatest emits nothing until all three sources have emitted once. For example,
        // features (true, false), contact true and SMS true give messaging true and SMS false.
        return Observable.combineLatest(
            chatFeaturesObservable,
            currentUserContactObservable,
            smsConfiguredObservable,
            Function3 { chatFeaturesAreEnabled: Pair<Boolean, Boolean>, currentUserContactMessagingEnabled: Boolean, smsIsConfigured: Boolean ->
                UserMessagingState(
                    isMessagingEnabled = chatFeaturesAreEnabled.first && currentUserContactMessagingEnabled,
                    isSmsMessagingEnabled = chatFeaturesAreEnabled.second && smsIsConfigured
                )
            }
        ).distinctUntilChanged()
    }
}
