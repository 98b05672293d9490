package com.daldevo.usip.sdk.domain.model

/**
 * An audio codec: its RTP payload type, pjsip's codec id and its group.
 */
enum class UCodecType(val value: Int, val codecName: String, val group: UCodecGroupType) {
    OPUS(111, "opus/48000/2", UCodecGroupType.OPUS),
    PCMU(0, "PCMU/8000/1", UCodecGroupType.G711),
    PCMA(8, "PCMA/8000/1", UCodecGroupType.G711),
    G722(9, "G722/16000/1", UCodecGroupType.G722),
    ILBC(102, "iLBC/8000/1", UCodecGroupType.ILBC),
}
