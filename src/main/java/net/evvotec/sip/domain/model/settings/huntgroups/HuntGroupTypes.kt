/*
 * Declares no fields or methods, so instances hold no data.
 */
package net.evvotec.sip.domain.model.settings.huntgroups

class HuntGroupTypes
