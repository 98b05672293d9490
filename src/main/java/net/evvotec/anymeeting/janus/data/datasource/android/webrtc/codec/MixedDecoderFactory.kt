/*
 * Builds video decoders from three factories: hardware, software and platform software.
 * createDecoder asks them for the requested codec. When both a software-side decoder and a
 * hardware decoder exist, it wraps them in VideoDecoderFallback with the software one as the
 * fallback. Otherwise it returns whichever exists, or null. getSupportedCodecs reports the union
 * of the codecs from all three factories.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc.codec

import am.webrtc.EglBase
import am.webrtc.HardwareVideoDecoderFactory
import am.webrtc.PlatformSoftwareVideoDecoderFactory
import am.webrtc.SoftwareVideoDecoderFactory
import am.webrtc.VideoCodecInfo
import am.webrtc.VideoDecoder
import am.webrtc.VideoDecoderFactory
import am.webrtc.VideoDecoderFallback

class MixedDecoderFactory(eglContext: EglBase.Context) : VideoDecoderFactory {
    private val hardwareFactory = HardwareVideoDecoderFactory(eglContext)
    private val softwareFactory = SoftwareVideoDecoderFactory()
    private val platformSoftwareFactory = PlatformSoftwareVideoDecoderFactory(eglContext)

    // When set, an available software decoder is used on its own
    private var fallbackEnabled = false

    override fun createDecoder(codecType: VideoCodecInfo): VideoDecoder? {
        val softwareDecoder = softwareFactory.createDecoder(codecType)
        // The hardware decoder is requested before fallbackEnabled is checked, so it is built even
        // when the early return below is taken.
        val hardwareDecoder = hardwareFactory.createDecoder(codecType)
        // The platform software decoder is only asked when no software decoder is available
        val softwareFallback = softwareDecoder ?: platformSoftwareFactory.createDecoder(codecType)
        if (fallbackEnabled && softwareFallback != null) {
            return softwareFallback
        }
        // For a codec only the hardware factory supports, softwareFallback is null and the
        // hardware decoder is returned unwrapped. For one only the software side supports, the
        // software decoder is returned alone.
        return if (softwareFallback != null && hardwareDecoder != null) {
            VideoDecoderFallback(softwareFallback, hardwareDecoder)
        } else hardwareDecoder ?: softwareFallback
    }

    override fun getSupportedCodecs(): Array<VideoCodecInfo> {
        // A set drops codec infos reported by more than one factory, relying on VideoCodecInfo
        // equality.
        val supportedCodecInfos: MutableSet<VideoCodecInfo> = mutableSetOf()
        supportedCodecInfos.addAll(softwareFactory.supportedCodecs.toList())
        supportedCodecInfos.addAll(hardwareFactory.supportedCodecs.toList())
        supportedCodecInfos.addAll(platformSoftwareFactory.supportedCodecs.toList())
        return supportedCodecInfos.toTypedArray()
    }
}
