package net.evvotec.sip.domain.model.messaging

import net.evvotec.sip.domain.model.contact.newcontact.Contact

/** A reaction's author as a contact, with the current user to tell them apart and the author's place in the list. */
class ReactionContact(val contact: Contact, val currentUser: Contact, val order: Int)
