/*
 * Declares no members, so any class can implement it without adding methods.
 */
package net.evvotec.sip.domain.repository.messaging

interface ISmsRecipientRepository
