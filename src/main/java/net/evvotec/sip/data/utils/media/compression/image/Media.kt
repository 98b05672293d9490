package net.evvotec.sip.data.utils.media.compression.image

/**
 * An image file produced by an image compressor.
 */
class Media
