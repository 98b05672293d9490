/*
 * Sealed, so only this package in this module may implement it, as Binary and Video do.
 */
package net.evvotec.sip.data.utils.media.compression

sealed interface FileType
