/*
 * Marks a SipEventListener that forwards events; it adds no members.
 */
package com.daldevo.usip.sdk.domain.events

interface SipEventListenerSafeHolder : SipEventListener
