/*
 * Declares a package-private interface that has no members, so any implementer gets no methods
 * from it.
 */
package net.evvotec.sip.domain.interactors.softphone;

interface ISipConnectionCallback {}
