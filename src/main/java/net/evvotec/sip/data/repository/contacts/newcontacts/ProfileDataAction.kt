/*
 * An RxJava Action that bundles a contact and an avatar URI and, when run, publishes a ProfileData
 * built from the contact's jid and that URI on the repository's userProfileUpdateSubject.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.functions.Action
import net.evvotec.sip.domain.model.contact.ProfileData
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact

internal class ProfileDataAction(
    private val repository: ContactRepository,
    private val contact: ActiveDirectoryContact,
    private val avatarUri: String
) : Action {

    override fun run() {
        val profileData = ProfileData(contact.jid, avatarUri)
        repository.userProfileUpdateSubject.onNext(profileData)
    }

}
