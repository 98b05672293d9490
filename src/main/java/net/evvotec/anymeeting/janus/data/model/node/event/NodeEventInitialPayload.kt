/*
 * Models the initial payload of a node event as one kotlinx-serializable class that bundles phone
 * info, ICE servers, feature and security settings, and per-meeting toggles. Every field except
 * phoneInfo has a default, so decoding needs only that key.
 */
package net.evvotec.anymeeting.janus.data.model.node.event

import kotlinx.serialization.Serializable
import net.evvotec.anymeeting.janus.data.model.node.message.notes.data.NotesRecipient
import net.evvotec.anymeeting.janus.data.model.serialisers.BoolSerializer
import net.evvotec.anymeeting.janus.data.model.settings.DenoiseLevel
import net.evvotec.anymeeting.janus.data.model.settings.FeatureList
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.janus.data.model.settings.PhoneInfo

/**
 * Booleans marked with BoolSerializer are decoded by that serializer rather than the built-in one.
 * Absent keys take the defaults: reactions, private chat and e2eeAvailable start true; echo
 * detection, join-before-host and hand raise start false; e2eeMaxUsers becomes Int.MAX_VALUE;
 * iceServers an empty array; the nullable objects and raisedHands become null.
 */
@Serializable
class NodeEventInitialPayload(
    val phoneInfo: PhoneInfo,
    val iceServers: Array<IceServer> = emptyArray(),
    val sfuPayload: SfuPayload? = null,
    val gravatarImgURL: String? = null,
    val attendeeLoginUrl: String? = null,
    val featureList: FeatureList? = null,
    val msgflowService: MsgFlowData? = null,
    @Serializable(with = BoolSerializer::class)
    val meetingReactionsOn: Boolean = true,
    @Serializable(with = BoolSerializer::class)
    val meetingPrivateChatEnabled: Boolean = true,
    val denoiseSettingValue: DenoiseLevel = DenoiseLevel.defaultLevel,
    val e2eeMaxUsers: Int = Int.MAX_VALUE,
    @Serializable(with = BoolSerializer::class)
    val e2eeAvailable: Boolean = true,
    val notesRecipients: NotesRecipient? = null,
    @Serializable(with = BoolSerializer::class)
    val echoDetectionSettingValue: Boolean = false,
    @Serializable(with = BoolSerializer::class)
    val autoEchoDetectionSettingValue: Boolean = false,
    @Serializable(with = BoolSerializer::class)
    val joinBeforeHostAvailable: Boolean = false,
    @Serializable(with = BoolSerializer::class)
    val joinBeforeHostSettingValue: Boolean = false,
    @Serializable(with = BoolSerializer::class)
    val handRaiseAvailable: Boolean = false,
    val securitySettings: MeetingSecuritySettings? = null,
    val raisedHands: List<Long>? = null
)
