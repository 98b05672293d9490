package com.daldevo.usip.sdk.domain.model

/**
 * Codecs that are enabled together with one priority.
 */
enum class UCodecGroupType(val groupName: String) {
    OPUS("Opus"),
    G711("G.711"),
    G722("G.722"),
    ILBC("iLBC"),
}
