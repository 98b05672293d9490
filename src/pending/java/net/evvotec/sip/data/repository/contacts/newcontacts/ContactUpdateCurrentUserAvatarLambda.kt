/*
 * Sends the contact's identity and this avatarId to updateAvatar on the adContactDelegate's api.
 * It then passes a ProfileDataAction, built from the repository, the contact and the same
 * avatarId, to n on the returned value.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact

internal class ContactUpdateCurrentUserAvatarLambda(
    private val repository: ContactRepository,
    private val avatarId: String
) : (ActiveDirectoryContact) -> Any?
{
    override fun invoke(contact: ActiveDirectoryContact): Any? {
        return repository.adContactDelegate.api.updateAvatar(contact.identity, this.avatarId)
            .n(ProfileDataAction(repository, contact, this.avatarId))
    }
}
