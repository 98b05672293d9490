/*
 * Empty Exception subclass; nothing beyond its type reaches whoever catches it.
 */
package net.evvotec.sip.domain.model.settings

class FmFmRuleNumberEmptyException : Exception()
