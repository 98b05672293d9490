package net.evvotec.sip.logic.interactors.sync

import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository

/** Syncs single directory contacts. */
class ContactsSyncer(private val contactRepository: IContactRepository) {

    /**
     * Requests the directory contact that the raw contact's source id names; the directory
     * delegate stores it and logs a failure.
     */
    fun syncContact(sourceId: String?) {
        sourceId ?: return
        contactRepository.getAdContactDelegate().requestContact(sourceId).subscribe({ }, { })
    }
}
