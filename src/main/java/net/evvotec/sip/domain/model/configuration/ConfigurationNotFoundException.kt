/*
 * Exception whose message always says that the SipConfiguration was not found.
 */
package net.evvotec.sip.domain.model.configuration

class ConfigurationNotFoundException : Exception("SipConfiguration not found")
