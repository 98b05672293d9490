/*
 * String helpers that delegate phone normalization to PhoneUtils.
 */
package net.evvotec.sip.utils.extensions

import net.evvotec.sipdata.utils.phone.PhoneUtils

/**
 * A null or blank number returns the receiver unchanged; otherwise "ab" with "123" gives "ab*123".
 */
fun String.maskPhoneNumber(
    phoneNumber: String?
) = if ((phoneNumber?.isBlank() != false)) this else "$this*$phoneNumber"

fun String.getNormalizedPhoneNumber(): String = PhoneUtils.getNormalizedCountryCodePhoneNumber(this)

fun String?.getPhoneOrEmpty() = PhoneUtils.getUserPhoneNumber(this).orEmpty()
