/*
 * Singleton FileType case; having no state, one instance serves every use.
 */
package net.evvotec.sip.data.utils.media.compression

object Binary : FileType
