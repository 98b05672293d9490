/*
 * Phone number with an optional type label, Serializable so it can pass through Java
 * serialization.
 */
package net.evvotec.sip.ui.mvp.model.phone

import java.io.Serializable

data class ChoosablePhoneNumber(val number: String, val type: String?) : Serializable
