/*
 * Exception with a message only; Feature.findFeature throws it on a miss.
 */
package net.evvotec.sip.domain.model.feature

class FeatureNotFoundException(message: String) : Exception(message)
