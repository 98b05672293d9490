/*
 * Thrown when a company sms chat expects a company group that does not exist.
 */
package net.evvotec.sip.domain.model.messaging.exceptions

class NoCompanyGroupException : Exception("Company group doesn't exists but was expected for company sms chat")
