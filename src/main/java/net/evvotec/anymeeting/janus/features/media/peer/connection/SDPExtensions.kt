/*
 * Rewrites SDP text with regexes. reorderH264Payloads takes the first payload whose fmtp line has
 * a profile-level-id starting with 42. It uses extractCodecLines to cut out that payload's rtpmap,
 * rtcp-fb and fmtp lines, then reinserts them just above the first remaining H264 rtpmap line.
 * enableNACK adds an rtcp-fb nack line after each supported video codec's rtpmap line. When a
 * needed line is missing, the input comes back unchanged.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

internal val supportedCodecs = listOf("H264", "H265", "VP8", "VP9", "AV1")
internal val videoMediaLineRegex = "m=video .*".toIgnoreCaseRegex()
private val profileLevelIdRegex = "a=fmtp:(\\d+).*\\Qprofile-level-id=42\\E.*".toIgnoreCaseRegex()
private val opusRtpmapRegex = "a=rtpmap:(\\d+) (opus\\S*)".toIgnoreCaseRegex()
private val videoSsrcIdRegex = "a=ssrc-group:FID (\\d+) (\\d+)".toRegex()

private fun String.toIgnoreCaseRegex(): Regex = toRegex(RegexOption.IGNORE_CASE)

internal fun extractCodecLines(codecId: String, sdpLinesRW: MutableList<String>): MutableList<String>? {
    // The whitespace after the id keeps payload 96 from matching the lines for payload 960.
    val fmtpLineRegex = "a=(rtpmap|rtcp-fb|fmtp):$codecId\\s.*".toIgnoreCaseRegex()
    val result = mutableListOf<String>()
    val linesIterator = sdpLinesRW.iterator()
    while (linesIterator.hasNext()) {
        val line = linesIterator.next()
        if (line.contains(fmtpLineRegex)) {
            result.add(line)
            // Removal goes through the iterator, so the caller's list loses these lines in place.
            linesIterator.remove()
        }
    }
    return if (result.size > 0) result else null
}

internal fun String.reorderH264Payloads(): String {
    val sdp = this
    val sdpLinesRW = sdp.lines().toMutableList()
    var codecId: String? = null

    // Parse codec
    for (line in sdpLinesRW) {
        val match = profileLevelIdRegex.find(line)
        if (match != null && match.groups.size > 1) {
            codecId = match.groupValues[1]
            break
        }
    }
    if (codecId == null) return sdp

    val firstFmtpId = extractCodecLines(codecId, sdpLinesRW)
    if (firstFmtpId == null) return sdp
    val fmtpId = firstFmtpId

    // Insert new lines
    val h264RtpmapRegex = Regex("a=rtpmap:.*H264.*", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))
    // Searched after extraction, so the moved rtpmap cannot serve as its own anchor; the output is
    // joined with \n even when the input used \r\n.
    val insertFmtpIndex = sdpLinesRW.indexOfFirst { it.contains(h264RtpmapRegex) }
    if (insertFmtpIndex >= 0) {
        sdpLinesRW.addAll(insertFmtpIndex, fmtpId)
    } else {
        return sdp
    }
    return sdpLinesRW.joinToString("\n")
}

/** Adds a NACK feedback line after each video codec's rtpmap line that has none. */
internal fun String.enableNACK(): String =
    Regex("a=rtpmap:(\\d+) ((?:" + supportedCodecs.joinToString("|") + ")/\\d+)", RegexOption.IGNORE_CASE)
        .replace(this) { EnableNackLambda(this)(it).toString() }
