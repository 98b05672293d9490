/*
 * Exception without a message, for a contact that already exists.
 */
package net.evvotec.sip.domain.model.contact.newcontact

class ContactAlreadyExists : Exception()
