/*
 * Declares the internal image compressor factory, which implements IFileCompressorFactory and adds
 * no members of its own.
 */
package net.evvotec.sip.data.utils.media.compression.image

import net.evvotec.sip.data.utils.media.compression.IFileCompressorFactory

internal class ImageFileCompressorFactory : IFileCompressorFactory
