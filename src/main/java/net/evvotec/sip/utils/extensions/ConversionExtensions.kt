/*
 * Declares an empty ConversionExtensions object with no members or state.
 */
package net.evvotec.sip.utils.extensions

object ConversionExtensions
