/*
 * Empty interface whose companion object gives a place for extension members.
 */
package net.evvotec.sip.data.utils.media.compression

interface IFileCompressorFactory {
    companion object
}
