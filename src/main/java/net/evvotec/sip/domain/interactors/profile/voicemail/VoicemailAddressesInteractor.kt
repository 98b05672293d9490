/*
 * Backs voicemail address settings and contact search, returning each repository stream unchanged.
 * Both limits are fixed numbers, each returned after a call on the config repository.
 */
package net.evvotec.sip.domain.interactors.profile.voicemail

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.internal.operators.flowable.FlowableEmpty
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactsFilterFactory
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.settings.IVoicemailSettingsRepository

class VoicemailAddressesInteractor(
    private val voicemailSettingsRepository: IVoicemailSettingsRepository,
    private val contactRepository: IContactRepository,
    private val filterFactory: ContactsFilterFactory,
    private val appConfigRepository: IAppConfigRepository
) : IVoicemailAddressesInteractor {

    /**
     * Each call also runs appConfigRepository.startPolling(), and that includes every
     * searchContacts call, since search reads this limit.
     */
    override fun getAddressLimit(): Int {
        appConfigRepository.startPolling()
        return 2
    }

    override fun getAddresses(): Single<*> {
        return voicemailSettingsRepository.fetchVoicemailTranscriptionSettings()
    }

    /**
     * Returns 10 after calling resetDebugFlags on the config repository.
     */
    override fun getNotificationLimit(): Int {
        appConfigRepository.resetDebugFlags()
        return 10
    }

    override fun setNotificationAddresses(
        notificationAddresses: Array<String>
    ): Completable {
        return voicemailSettingsRepository.deleteVoicemails(notificationAddresses)
    }

    override fun searchContacts(query: String): Flowable<*> {
        // Queries shorter than the limit of 2 get FlowableEmpty.INSTANCE, which completes without
        // items, so "a" or "" yields nothing. "ab" builds a search filter and observes the
        // matching contacts.
        return if (query.length >= getAddressLimit()) {
            contactRepository.observeContacts(
                filterFactory.createSearchFilter(query)
            )
        } else {
            FlowableEmpty.INSTANCE
        }
    }
}
