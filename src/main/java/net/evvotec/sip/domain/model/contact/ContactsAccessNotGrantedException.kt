/*
 * Exception subclass with no message or cause; its type alone signals.
 */
package net.evvotec.sip.domain.model.contact

class ContactsAccessNotGrantedException : Exception()
