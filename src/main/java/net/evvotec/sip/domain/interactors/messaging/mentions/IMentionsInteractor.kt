/*
 * Declares the mentions interactor contract, which has no members.
 */
package net.evvotec.sip.domain.interactors.messaging.mentions

interface IMentionsInteractor
