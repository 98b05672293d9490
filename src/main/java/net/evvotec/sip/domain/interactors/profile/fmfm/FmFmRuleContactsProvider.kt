/*
 * Streams the directory contacts that a rule can target. It first resolves the current user's
 * identity, then observes the contacts that have an extension and are not that user, and from each
 * list keeps only the ActiveDirectoryContact items. FmFmEditRuleInteractor reads contactRepository
 * directly, so that field is public.
 */
package net.evvotec.sip.domain.interactors.profile.fmfm

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.filters.CompositeContactsFilter
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactHasExtensionFilter
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactsFilterFactory
import net.evvotec.sip.domain.model.contact.newcontact.filters.NoCurrentUserFilter
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository

@UserScope
class FmFmRuleContactsProvider @Inject constructor(
    val contactRepository: IContactRepository,
    private val filterFactory: ContactsFilterFactory,
) {

    fun getFmFmRulesSuitableContacts(): Flowable<List<ActiveDirectoryContact>> {
        // requestUserIdentity is a Single, so the identity is taken once per subscription and the
        // filter is built from it. observeOn moves the filter construction and the subscription to
        // observeContacts onto the main thread.
        return contactRepository.getCurrentUserDelegate().requestUserIdentity()
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapPublisher { identity ->
                // Contacts with an extension, excluding the current user
                val filter = CompositeContactsFilter(
                    listOf(
                        ContactHasExtensionFilter(),
                        NoCurrentUserFilter(identity)
                    )
                )
                contactRepository.observeContacts(filter)
            }
            .map { list -> list.filterIsInstance<ActiveDirectoryContact>() }
    }
}
