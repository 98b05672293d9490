/*
 * Tracks codec priorities for a pjsua2 endpoint and writes codec settings to it. An EnumMap holds
 * the priority of each codec the endpoint knows about. clearCodecs fills that map from the
 * settings retriever and has to run first, because setCodecPriority ignores codecs missing from
 * the map. The list and group setters zero everything through clearCodecType and then hand out
 * falling priorities from getNextPriority, starting at 254, so earlier entries get higher numbers.
 * Opus and general audio parameters go straight to the endpoint, and failures are logged rather
 * than thrown.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.codec.CodecMapper
import com.daldevo.usip.sdk.domain.codec.CodecSettingsRetriever
import com.daldevo.usip.sdk.domain.model.UAudioCodecConfig
import com.daldevo.usip.sdk.domain.model.UCodecGroupType
import com.daldevo.usip.sdk.domain.model.UCodecType
import com.daldevo.usip.sdk.domain.model.UEndpoint
import com.daldevo.usip.sdk.domain.model.UOpusCodecConfig
import com.daldevo.usip.sdk.utils.extensions.endpointInfo
import com.daldevo.usip.sdk.utils.extensions.useSwig
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType
import com.daldevo.usip.sdk.utils.log.ULogType.SdkFeature.Codecs
import com.daldevo.usip.sdk.utils.log.logCodecParam
import java.util.EnumMap
import org.pjsip.pjsua2.CodecOpusConfig
import org.pjsip.pjsua2.CodecParamSetting

internal class UCodecStorage(
    private val endpoint: UEndpoint,
    private val codecSettingsRetriever: CodecSettingsRetriever,
    private val codecMapper: CodecMapper,
    private val logger: SipLogger,
) : CodecStorage {

    /**
     * Iterates in enum ordinal order, not insertion order. A value of 0 means the codec is
     * disabled on the endpoint.
     */
    private val codecPriorities = EnumMap<UCodecType, Int>(UCodecType::class.java)

    /**
     * True only when at least one known codec has a nonzero priority.
     */
    override fun isCodecConfigured() = codecPriorities.isNotEmpty() && codecPriorities.any { it.value != 0 }

    override fun setCodecGroupType(codecGroup: UCodecGroupType) {
        logger.debug(Codecs, "Add group ${codecGroup.groupName} to codecs")
        val codecs = codecMapper.mapToCodecs(codecGroup)
        // An empty group uses up no priority value.
        if (codecs.isNotEmpty()) {
            // All codecs of the group share one priority
            val priority = getNextPriority()
            // If the last nonzero priority was 254, every codec in the group gets 253.
            codecs.forEach { setCodecPriority(it, priority) }
        }
        logger.info(Codecs, "Codec group ${codecGroup.groupName} is added to codecs successfully")
    }

    override fun setCodecPriorities(codecGroups: List<UCodecGroupType>) {
        logger.debug(Codecs, "Add groups $codecGroups to codecs")
        codecGroups.forEach(::setCodecGroupType)
        logger.info(Codecs, "Codec groups $codecGroups are added to codecs successfully")
    }

    override fun setCodecType(codec: UCodecType) {
        logger.debug(Codecs, "Add codec ${codec.codecName}")
        // A codec missing from the map causes no endpoint call and uses up no priority. The info
        // line is logged either way.
        setCodecPriority(codec, getNextPriority())
        logger.info(Codecs, "Codec ${codec.codecName} is added successfully")
    }

    override fun setEnabledCodecs(codecs: List<UCodecType>) {
        logger.debug(Codecs, "Add codecs $codecs")
        codecs.forEach(::setCodecType)
        logger.info(Codecs, "Codecs $codecs are added successfully")
    }

    override fun setDefaultCodecs(codecs: List<UCodecType>) {
        logger.debug(Codecs, "Set codecs $codecs")
        // An empty list leaves the current priorities untouched instead of disabling every codec.
        if (codecs.isNotEmpty()) {
            clearCodecType()
            // After the reset, the first codec gets 254. The next gets 253 if the first is the
            // only nonzero entry.
            setEnabledCodecs(codecs)
        }
        logger.info(Codecs, "Codecs $codecs are set successfully")
    }

    override fun setCodecs(codecGroups: List<UCodecGroupType>) {
        logger.debug(Codecs, "Set codec groups $codecGroups")
        // The empty-list rule is the same as in setDefaultCodecs.
        if (codecGroups.isNotEmpty()) {
            clearCodecType()
            setCodecPriorities(codecGroups)
        }
        logger.info(Codecs, "Codec groups $codecGroups are set successfully")
    }

    override fun setOpusCodecConfig(config: UOpusCodecConfig): Unit = try {
        // The fields are filled on a fresh SWIG object, which is passed to useSwig together with
        // its delete function. The log reads the fields back inside the block.
        CodecOpusConfig().useSwig(CodecOpusConfig::delete) {
            frm_ptime = config.packetTimeMs
            bit_rate = config.bitRate
            sample_rate = config.sampleRate
            // The SWIG fields for packet loss, channel count and complexity are Long, so the Int
            // settings are widened.
            packet_loss = config.packetLossPercents.toLong()
            cbr = config.useConstantBitRate
            channel_cnt = config.channelCount.toLong()
            complexity = config.complexity.toLong()
            endpoint.setCodecOpusConfig(this)
            logger.debug(
                ULogType.SdkFeature.AudioSettings,
                "\n" + """
                Opus codec config:
                opusConfig.framePacketTime=${frm_ptime}
                opusConfig.bitRate=${bit_rate}
                opusConfig.sampleRate=${sample_rate}
                opusConfig.packetLoss=${packet_loss}
                opusConfig.constantBitRate=${cbr}
                opusConfig.channelCount=${channel_cnt}
                opusConfig.complexity=${complexity}
                """.trimIndent() + "\n",
            )
        }
    } catch (e: Exception) {
        // Any failure, including one in the endpoint call, is logged here and not rethrown.
        logger.error(Codecs, "Can't change opus codec config", e)
    }

    override fun setAudioCodecConfig(config: UAudioCodecConfig): Unit = try {
        // Covers every codec in the map, including disabled ones with priority 0. The map is empty
        // until clearCodecs has run, and in that case nothing changes.
        codecPriorities.keys.forEach { codecType ->
            val codecName = codecType.codecName
            // Each call returns a new SWIG object, which is released in the finally block below.
            val codecParam = endpoint.codecGetParam(codecName)
            try {
                codecParam.setting.useSwig(CodecParamSetting::delete) {
                    vad = config.isVadEnable
                    cng = config.isCngEnable
                    plc = config.isPlcEnable
                    penh = config.isPenhEnable
                }
                logger.logCodecParam(codecParam, codecName)
                endpoint.codecSetParam(codecName, codecParam)
            } finally {
                // Runs even when setting or writing fails, so the object is released before the
                // exception reaches the outer catch. That catch stops the loop for any codecs
                // still left.
                codecParam.delete()
            }
        }
    } catch (e: Exception) {
        logger.error(Codecs, "Can't change codecs config", e)
    }

    override fun clearCodecs() {
        // Rebuilds the map from the retriever's settings instead of leaving it empty. Settings
        // without a codec type are skipped, and a later duplicate type overwrites the earlier
        // priority.
        codecPriorities.clear()
        codecSettingsRetriever.retrieveSettings().forEach { setting ->
            setting.codecType?.let { codecPriorities[it] = setting.priority }
        }
        logger.info(Codecs, endpoint.endpointInfo())
    }

    override fun getOpusCodecConfig(): UOpusCodecConfig {
        val codecOpusConfig = endpoint.codecOpusConfig
        // The Long fields are narrowed with toInt when copied into the model.
        return UOpusCodecConfig(
            channelCount = codecOpusConfig.channel_cnt.toInt(),
            complexity = codecOpusConfig.complexity.toInt(),
            packetTimeMs = codecOpusConfig.frm_ptime,
            bitRate = codecOpusConfig.bit_rate,
            sampleRate = codecOpusConfig.sample_rate,
            packetLossPercents = codecOpusConfig.packet_loss.toInt(),
            useConstantBitRate = codecOpusConfig.cbr,
        ).apply {
            codecOpusConfig.delete() // Free swig object after copying all properties
        }
    }

    fun setCodecPriority(codecType: UCodecType, priority: Int) {
        val currentPriority = codecPriorities[codecType]
        // Codecs missing from the map are ignored, so nothing reaches the endpoint for them.
        if (currentPriority != null) {
            val codecName = codecType.codecName
            // The endpoint takes a Short. Values from getNextPriority stay within 1 to 254.
            endpoint.codecSetPriority(codecName, priority.toShort())
            codecPriorities[codecType] = priority
            logger.debug(
                type = Codecs,
                value = "Codec $codecName with priority=$currentPriority is set to the new priority=$priority",
            )
        }
    }

    fun getNextPriority(): Int {
        // Takes the nonzero priority of the codec with the highest enum ordinal, not the smallest
        // value, because EnumMap iterates in ordinal order.
        val lastConfiguredPriority = codecPriorities.values.filter { codecPriority -> codecPriority != 0 }.lastOrNull() ?: 0
        // Examples: all zero gives 254, a last value of 200 gives 199, and a last value of 1 stays
        // 1. So handed-out priorities never drop below 1.
        return when {
            lastConfiguredPriority == 0 -> 254
            lastConfiguredPriority > 1 -> lastConfiguredPriority - 1
            else -> 1
        }
    }

    override fun clearCodecType() {
        logger.debug(Codecs, "Disable all codecs")
        // The keys are kept, so codecs stay known and can be enabled again. Only values change
        // during iteration; no key is added or removed.
        codecPriorities.keys.forEach { codecType ->
            codecPriorities[codecType] = 0
            val codecName = codecType.codecName
            endpoint.codecSetPriority(codecName, 0)
        }
        logger.info(Codecs, "All codecs are disabled successfully")
    }
}
