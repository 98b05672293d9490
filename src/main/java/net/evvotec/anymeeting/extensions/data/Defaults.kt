/*
 * Null fallbacks: a given default, or false for a nullable Boolean.
 */
package net.evvotec.anymeeting.extensions.data

fun <T> T?.orDefault(default: T): T = this ?: default

fun Boolean?.orFalse(): Boolean = this ?: false
