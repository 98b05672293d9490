/*
 * Exception without a message, for a phone number judged invalid.
 */
package net.evvotec.sip.domain.model.contact.newcontact

class InvalidPhoneNumber : Exception()
