/*
 * Builds video encoders by pairing a software and a hardware encoder factory. When both give an
 * encoder for the requested codec, they are wrapped in VideoEncoderFallback with the software one
 * as the fallback. Otherwise whichever exists is returned, or null. getSupportedCodecs merges both
 * factories' codecs and tolerates missing native code.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc.codec

import am.webrtc.EglBase
import am.webrtc.HardwareVideoEncoderFactory
import am.webrtc.SoftwareVideoEncoderFactory
import am.webrtc.VideoCodecInfo
import am.webrtc.VideoEncoder
import am.webrtc.VideoEncoderFactory
import am.webrtc.VideoEncoderFallback

class MixedEncoderFactory(eglContext: EglBase.Context) : VideoEncoderFactory {
    private val softwareFactory = SoftwareVideoEncoderFactory()
    private val hardwareFactory = HardwareVideoEncoderFactory(eglContext, true, true)

    // When set, an available software encoder is used on its own
    private var fallbackEnabled = false

    override fun createEncoder(info: VideoCodecInfo): VideoEncoder? {
        val softwareEncoder = softwareFactory.createEncoder(info)
        // The software encoder is asked first, so when fallbackEnabled holds and it exists, the
        // hardware factory is never queried.
        if (fallbackEnabled && softwareEncoder != null) {
            return softwareEncoder
        }
        val hardwareEncoder = hardwareFactory.createEncoder(info)
        return if (hardwareEncoder != null && softwareEncoder != null) {
            VideoEncoderFallback(softwareEncoder, hardwareEncoder)
        } else {
            hardwareEncoder ?: softwareEncoder
        }
    }

    override fun getSupportedCodecs(): Array<VideoCodecInfo> {
        val supportedCodecInfos: MutableSet<VideoCodecInfo> = mutableSetOf()
        // Querying software codecs needs native code. If that throws UnsatisfiedLinkError, VP8
        // with empty parameters is advertised in its place.
        try {
            supportedCodecInfos.addAll(softwareFactory.supportedCodecs.toList())
        } catch (error: UnsatisfiedLinkError) {
            val encoder = VideoCodecInfo("VP8", HashMap())
            supportedCodecInfos.add(encoder)
        }
        // A hardware query failure is only printed, and the result keeps whatever the software
        // step added, possibly just the VP8 entry.
        try {
            supportedCodecInfos.addAll(hardwareFactory.supportedCodecs.toList())
        } catch (error: UnsatisfiedLinkError) {
            error.printStackTrace()
        }
        return supportedCodecInfos.toTypedArray()
    }
}
