/*
 * Marker interface with no members; the request processor implements it.
 */
package net.evvotec.sip.domain.content

interface IContentRequestProgressListener
