/*
 * Converts call data between forms: connection call infos become UI call states, call states
 * become call infos, call infos become bundles carrying JSON strings, and app or telecom audio
 * states become route-bit audio states and sound settings. The companion holds conversions that
 * need no injected state. The instance methods use the native calls repository to choose which
 * connection service receives intents, and the injected storage and context for the default number
 * suffix and Bluetooth permission checks. Intents built here store data under fixed string keys.
 * The getters read those keys back either from the bundle itself or from the telecom incoming or
 * outgoing extras bundle nested inside it.
 */
package net.evvotec.sip.domain.model.call.mapper

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telecom.PhoneAccountHandle
import java.io.Serializable
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.call.CallAudioState
import net.evvotec.sip.domain.model.call.CallCreationInfo
import net.evvotec.sip.domain.model.call.CallInfo
import net.evvotec.sip.domain.model.call.ConnectedDevice
import net.evvotec.sip.domain.model.call.ICallConnection
import net.evvotec.sip.domain.repository.call.INativeCallsRepository
import net.evvotec.sip.service.CallState
import net.evvotec.sip.service.SoundSettings
import net.evvotec.sip.service.call.NativeCallConnectionService
import net.evvotec.sip.service.call.SimpleCallConnectionService
import net.evvotec.sip.ui.CallActivity
import net.evvotec.sip.ui.IncomingCallActivity
import net.evvotec.sip.utils.io.AudioStreamManager
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.createLogger
import net.evvotec.sipdata.utils.phone.PhoneUtils
import org.json.JSONObject

/**
 * Maps call data between connections, call states, call audio states, intents and bundles.
 * Audio route bits of [CallAudioState]: 1 earpiece, 2 bluetooth, 4 wired headset, 8 speaker.
 */
@UserScope
class CallsDataMapper(
	private val appContext: Context,
	private val globalStorage: IGlobalStorage,
	private val nativeCallsRepository: INativeCallsRepository
) {

	/**
	 * Resolved on first use, which is only when tracing an active-call intent or parsing call info
	 * JSON.
	 */
	private val logger: Lazy<ILogger> = createLogger(AppSoftwareLevel.Domain, AppFeature.User.Calls)

	companion object {

		// Builds the launch intent for the incoming-call screen. The call state is stored as a
		// Serializable extra, so a CallState that does not implement Serializable fails the cast
		// here.
		fun createIncomingCallIntent(connectedCallState: CallState): Intent {

			val intent = Intent(
				CallScapeApp.getContext(),
				IncomingCallActivity::class.java
			)
			intent.putExtra(
				"net.evvotec.sip.ui.EXTRA_CALL_INFO",
				connectedCallState as Serializable
			)
			// A new-task flag is required because the intent is started from the application
			// context, not from an activity.
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			return intent
		}

		// Returns a new list without the codes -1 and 1. For example, codes [0, 1, -1, 3] give [0,
		// 3]. A null state passes both inequality checks and is kept.
		fun filterRelevantStates(statesOfCalls: List<CallState>): ArrayList<CallState> {
			return statesOfCalls.filterTo(ArrayList()) {
				val state = it.state
				if (state != -1 && state != 1) {
					return@filterTo true
				} else {
					return@filterTo false
				}
			}
		}

		// Returns null if the intent, its extras or the address key is missing. Only the top-level
		// address extra is read, not the JSON call info.
		fun getCallAddressFromIntent(intent: Intent?): Uri? {

			val bundle = intent?.extras
			if (bundle != null &&
				bundle.containsKey("net.evvotec.sip.extra_call_address")
			) {
				return Uri.parse(bundle.getString("net.evvotec.sip.extra_call_address"))
			}

			return null
		}

		fun toCallAudioStateFromMode(audioMode: AudioStreamManager.AudioMode, hasHeadset: Boolean, isMuted: Boolean): CallAudioState {

			// The route is chosen by the position of the mode in AudioMode
			val route = when (audioMode.ordinal) {
				// Ordinal 1 gives speaker (8), ordinal 2 gives Bluetooth (2), and every other
				// ordinal gives earpiece (1). Reordering the AudioMode entries changes this
				// mapping.
				1 -> 8
				2 -> 2
				else -> 1
			}

			// With a headset all four bits are set (15); without one, the mask is 13 (1|4|8),
			// which leaves out the Bluetooth bit 2. The device list is always empty here, so
			// Bluetooth availability later depends only on this bit.
			val routeMask = if (hasHeadset) {
				15
			} else {
				13
			}

			return CallAudioState(route = route, routeMask = routeMask, bluetoothDevices = emptyList(), isMuted = isMuted)
		}

		fun toSoundSettings(state: CallAudioState, forceIsMuted: Boolean): SoundSettings {

			// Devices are copied only while the mask contains the Bluetooth bit. Because of that,
			// the availability flag below is true exactly when bit 2 is set.
			val connectedBluetoothDevices = if ((state.routeMask and 2) != 0) {
				state.bluetoothDevices.map {
					net.evvotec.sip.service.ConnectedDevice(it.id, it.name)
				}
			} else {
				emptyList()
			}

			// Example: route 2, mask 15, isMuted false, forceIsMuted true gives muted true,
			// speaker false, Bluetooth true, available true.
			return SoundSettings(
				state.isMuted || forceIsMuted,
				state.route == 8,
				state.route == 2,
				(state.routeMask and 2) != 0 || connectedBluetoothDevices.isNotEmpty(),
				connectedBluetoothDevices
			)
		}

		// Maps a connection state (and its extra state) to a call state code
		fun mapCallStatusCode(extraState: Int, state: Int?, isIncoming: Boolean): Int =
			when {
				// State 2 gives 0 when extraState is 4 and 3 otherwise. State 1 gives 3 for
				// incoming calls and 4 for outgoing ones. A null or unlisted state gives -1, which
				// filterRelevantStates drops.
				state == 4 -> 0
				state == 6 -> 1
				state == 2 -> {
					if (extraState == 4) {
						0
					} else {
						3
					}
				}
				state == 5 -> 5
				state == 3 -> 4
				state == 1 -> {
					if (isIncoming) {
						3
					} else {
						4
					}
				}
				else -> -1
			}

		// The status code comes from mapCallStatusCode. The conference flag is true only when
		// mExtraState is 3. When mExtraState is 4, the start time is replaced by the current time,
		// so every conversion of such a call restamps it.
		fun toCallState(callInfo: CallInfo): CallState =
			CallState(
				callInfo.id,
				callInfo.isIncoming,
				callInfo.sipCallId,
				callInfo.ciscoGuid,
				callInfo.address,
				callInfo.dtmfCode,
				mapCallStatusCode(callInfo.mExtraState, callInfo.state, callInfo.isIncoming),
				callInfo.mExtraState == 3,
				callInfo.mIsPrimaryConferenceCall,
				if (callInfo.mExtraState == 4) System.currentTimeMillis() else callInfo.startTime,
				callInfo.endTime,
				callInfo.callerName,
				callInfo.callee,
				callInfo.callerName,
				null,
				callInfo.isCallerVerified,
				callInfo.callForwardDisplayName,
				callInfo.callForwardReason,
				callInfo.callType,
				callInfo.hgName
			).apply {
				canShowIncomingCallUi = callInfo.canShowIncomingCallUi

				// The error code is copied only when mExtraState is 0 and otherwise keeps the
				// CallState default.
				if (callInfo.mExtraState == 0) {
					errorCode = callInfo.mErrorCode
				}
			}

		// The id and address are also written as plain extras, so createTelecomExtras and
		// getCallAddressFromIntent can check them without parsing JSON. putOpt leaves out the dtmf
		// code, caller name and callee when they are null.
		fun toCallBundle(callInfo: CallInfo, callCreationInfo: CallCreationInfo): Bundle {

			val intent = Bundle()

			intent.putInt("net.evvotec.sip.extra_call_id", callInfo.id)
			intent.putString("net.evvotec.sip.extra_call_address", callInfo.address)

			intent.putString("net.evvotec.sip.extra_call_info", JSONObject().also {
				it.put("state", callInfo.state)
				it.put("id", callInfo.id)
				it.put("isIncoming", callInfo.isIncoming)
				it.put("sipCallId", callInfo.sipCallId)
				it.put("ciscoGuid", callInfo.ciscoGuid)
				it.put("address", callInfo.address)
				it.putOpt("dtmfCode", callInfo.dtmfCode)
				it.putOpt("callerName", callInfo.callerName)
				it.putOpt("callee", callInfo.callee)
				it.put("verified_caller", callInfo.isCallerVerified)
				it.put("call_forward_display_name", callInfo.callForwardDisplayName)
				it.put("call_forward_reason", callInfo.callForwardReason)
				it.put("call_type", callInfo.callType)
				it.put("hg_name", callInfo.hgName)
			}.toString())

			// Read back by getCallCreationInfo through CallCreationInfo.fromJson under the same
			// key.
			intent.putString("net.evvotec.sip.extra_call_creation_info", JSONObject().also {
				it.put("isIncoming", callCreationInfo.isIncoming)
				it.put("pushTimestamp", callCreationInfo.pushTimestamp)
				it.put("pushExpires", callCreationInfo.pushExpires)
				it.put("sipTimestamp", callCreationInfo.sipTimestamp)
			}.toString())

			return intent
		}

		// Reverses mapCallStatusCode: 0→4, 3→2, 5→5, 4→3, and null or 1→6, with anything else
		// becoming 0. Example: code 4 becomes state 3, which maps back to 4. Code 3 becomes 2,
		// which maps back to 3 unless extraState is 4.
		fun toCallInfo(callState: CallState): CallInfo {

			val state = when {
				callState.state == 0 -> 4
				callState.state == 3 -> 2
				callState.state == 5 -> 5
				callState.state == 4 -> 3
				callState.state == null || callState.state == 1 -> 6
				else -> 0
			}

			// A null address throws a NullPointerException through the !! operator.
			val callInfo = CallInfo(
				state,
				callState.callId,
				callState.isOutgoing,
				callState.sipCallId,
				callState.ciscoGuid,
				callState.address!!,
				callState.displayName,
				callState.contactName,
				callState.callee,
				callState.isEmergency,
				callState.extraInfo1,
				callState.extraInfo2,
				callState.extraInfo3,
				callState.extraInfo4
			)
			// Setting mExtraState to 3 makes toCallState report the call as in conference again.
			if (callState.isInConference) {
				callInfo.mExtraState = 3
			}

			return callInfo
		}

		// The first connection flagged as primary conference call is the reference for every
		// conference member.
		fun toCallStates(connections: Collection<ICallConnection>): ArrayList<CallState> =
			ArrayList<CallState>().apply {
				val mainConnection =
					connections.firstOrNull { it.callInfo.mIsPrimaryConferenceCall }

				addAll(connections.map { connection ->
					val callInfo = connection.callInfo
					val mainCallInfo = mainConnection?.callInfo

					var callState = toCallState(callInfo)

					// Members other than the primary take the primary's status code, so the whole
					// conference shows one status. The primary itself, and calls outside a
					// conference, keep their own codes.
					if (callState.isInConference && mainCallInfo != null && mainCallInfo != callInfo) {
						callState = CallState(
							callState.callId,
							callState.isOutgoing,
							callState.sipCallId,
							callState.ciscoGuid,
							callState.address,
							callState.displayName,
							mapCallStatusCode(
								mainCallInfo.mExtraState,
								mainCallInfo.state,
								mainCallInfo.isIncoming
							),
							callState.isInConference,
							callState.isOnHold,
							callState.startTime,
							callState.connectTime,
							callState.contactName,
							callState.callee,
							null,
							null,
							callState.isEmergency,
							callInfo.callForwardDisplayName,
							callInfo.callForwardReason,
							callInfo.callType,
							callInfo.hgName
						)
					}

					callState
				})
			}

		// Returns null unless the intent carries both the address and the call id extras, which
		// toCallBundle writes.
		fun createTelecomExtras(isIncoming: Boolean, intent: Intent, accountHandle: PhoneAccountHandle): Bundle? {

			val activityExtras = intent.extras
			if (activityExtras == null ||
				!(activityExtras.containsKey("net.evvotec.sip.extra_call_address") &&
						activityExtras.containsKey("net.evvotec.sip.extra_call_id"))
			) {
				return null
			}

			val extras = Bundle()
			// For incoming calls the address URI plus the whole extras bundle are wrapped under
			// the incoming keys. The account handle is used only for outgoing calls.
			if (isIncoming) {
				extras.putParcelable(
					android.telecom.TelecomManager.EXTRA_INCOMING_CALL_ADDRESS,
					getCallAddressFromIntent(intent)
				)
				extras.putBundle(
					android.telecom.TelecomManager.EXTRA_INCOMING_CALL_EXTRAS,
					activityExtras
				)
			} else {
				extras.putParcelable(
					android.telecom.TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE,
					accountHandle
				)
				extras.putBundle(
					android.telecom.TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS,
					activityExtras
				)
			}

			return extras
		}
	}

	/**
	 * Action intents and outgoing-call intents go to whichever service this picks, so both follow
	 * the repository's current answer.
	 */
	fun createConnectionServiceIntent(context: Context): Intent {

		return if (nativeCallsRepository.canUseConnectionService()) {
			Intent(context, NativeCallConnectionService::class.java)
		} else {
			Intent(context, SimpleCallConnectionService::class.java)
		}
	}

	fun createActionIntent(context: Context, callId: Int, action: String?): Intent {

		val intent = createConnectionServiceIntent(context)
		intent.setAction(action)
		intent.putExtra("net.evvotec.sip.extra_call_id", callId)
		return intent
	}

	/**
	 * Returns null when the phone is null or empty, or when the context is null.
	 */
	fun createOutgoingCallIntent(context: Context?, phone: String?, dtmf: String?): Intent? {

		if (phone?.isNotEmpty() != true) {
			return null
		}

		var dialNumber = arrayOf(
			PhoneUtils.removeDialPart(phone),
			PhoneUtils.extractDialPart(phone)
		)

		// The dtmf is appended to the extracted dial part, with a null part treated as empty. For
		// example, part "12" with dtmf "34" becomes "1234".
		dtmf?.let {
			val newDtmf = (dialNumber[1]?: "") + it
			dialNumber[1] = newDtmf
		}

		return context?.let { ctx ->

			val number = PhoneUtils.normalizeNumber(dialNumber[0])
			// The call info uses fixed values, state 1 and id -2, with a fixed fallback when the
			// storage has no language code. The creation info is not incoming and has -1
			// timestamps.
			val intent = createConnectionServiceIntent(ctx).apply {
				putExtras(
					toCallBundle(
						CallInfo(
							1,
							-2,
							false,
							null,
							null,
							PhoneUtils.makeCallUri(number, globalStorage.getLanguageCode() ?: "fake.com"),
							dialNumber[1],
							null,
							null
						),
						callCreationInfo = CallCreationInfo(false, -1L, -1L, -1L)
					)
				)
				action = "net.evvotec.sip.call.outgoing"
			}
			intent
		}
	}

	/**
	 * When the native service is usable and the key is absent, the JSON is taken from the nested
	 * incoming extras, then from the outgoing extras. A missing source passes null to fromJson.
	 */
	fun getCallCreationInfo(intent: Bundle?): CallCreationInfo? {

		val intentData = if (nativeCallsRepository.canUseConnectionService()) {
			(
					if (intent == null || !intent.containsKey("net.evvotec.sip.extra_call_creation_info")) {
						when {
							intent != null && intent.containsKey(android.telecom.TelecomManager.EXTRA_INCOMING_CALL_EXTRAS) -> {
								intent.getBundle(android.telecom.TelecomManager.EXTRA_INCOMING_CALL_EXTRAS)
							}
							intent != null && intent.containsKey(android.telecom.TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS) -> {
								intent.getBundle(android.telecom.TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS)
							}
							else -> null
						}
					} else {
						intent
					}
					)
		} else {
			intent
		}

		return CallCreationInfo.fromJson(intentData?.getString("net.evvotec.sip.extra_call_creation_info"))
	}

	/**
	 * Looks up the same sources in the same order as getCallCreationInfo, but for the call info
	 * JSON written by toCallBundle.
	 */
	fun getCallInfo2(intent: Bundle?): CallInfo? {

		val intentData = if (nativeCallsRepository.canUseConnectionService()) {
			(
					if (intent == null || !intent.containsKey("net.evvotec.sip.extra_call_info")) {
						when {
							intent != null && intent.containsKey(android.telecom.TelecomManager.EXTRA_INCOMING_CALL_EXTRAS) -> {
								intent.getBundle(
									android.telecom.TelecomManager.EXTRA_INCOMING_CALL_EXTRAS
								)
							}
							intent != null && intent.containsKey(android.telecom.TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS) -> {
								intent.getBundle(
									android.telecom.TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS
								)
							}
							else -> null
						}
					} else {
						intent
					}
					)
		} else {
			intent
		}

		return CallInfo.fromJson(intentData?.getString("net.evvotec.sip.extra_call_info"), logger.value)
	}

	fun createActiveCallIntent(callId: Int, error: Int, audioState: CallAudioState?, connections: Collection<ICallConnection>, forceIsMuted: Boolean): Intent {
		// Sound settings are null when no audio state is given, and the extra is then written as
		// null.
		val soundSettings = audioState?.let { toSoundSettings(it, forceIsMuted) }
		val callStates = toCallStates(connections)

		logger.value.trace(
			"callId:${callId}\ncallStates:${callStates}\nsoundSettings:${soundSettings}\nerror:${error}",
			AppFeature.User.Calls
		)

		return Intent(
			CallScapeApp.getContext(),
			CallActivity::class.java
		).apply {
			action = "net.evvotec.sip.ui.ACTION_SHOW_ACTIVE_CALL"
			flags = Intent.FLAG_ACTIVITY_NEW_TASK
			putExtra("net.evvotec.sip.ui.EXTRA_CALL_ID", callId)
			putExtra("net.evvotec.sip.ui.EXTRA_CALLS_LIST", callStates)
			putExtra("net.evvotec.sip.ui.EXTRA_CALL_AUDIO_STATE", soundSettings)
			putExtra("net.evvotec.sip.ui.EXTRA_ERROR_CODE", error)
		}
	}

	/**
	 * Route bits follow the class comment. Earpiece and any unlisted telecom route map to 1.
	 */
	fun fromTelecomAudioState(
		audioState: android.telecom.CallAudioState,
		connectedDevices: Collection<BluetoothDevice?>?
	): CallAudioState {

		val route = when (audioState.route) {
			android.telecom.CallAudioState.ROUTE_BLUETOOTH -> 2
			android.telecom.CallAudioState.ROUTE_WIRED_HEADSET -> 4
			android.telecom.CallAudioState.ROUTE_SPEAKER -> 8
			else -> 1
		}

		val muted = audioState.isMuted

		// Devices without an address are skipped; without the connect permission the address is used as name
		val bluetoothDevices = connectedDevices?.mapNotNull { device ->
			if (device?.address != null) {
				ConnectedDevice(
					device.address,
					name = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && appContext.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
						device.address
					} else {
						device.name ?: device.address
					}
				)
			} else {
				null
			}
		} ?: emptyList()

		// Each of the four listed telecom routes that the supported mask contains adds its bit,
		// and any other supported bits are dropped. For example, supported earpiece and speaker
		// give 1|8 = 9.
		val routeMask = audioState.run {
			listOf(
				android.telecom.CallAudioState.ROUTE_EARPIECE,
				android.telecom.CallAudioState.ROUTE_WIRED_HEADSET,
				android.telecom.CallAudioState.ROUTE_SPEAKER,
				android.telecom.CallAudioState.ROUTE_BLUETOOTH
			).asSequence()
				.filter { route ->
					this.supportedRouteMask and route != 0
				}.fold(0) { acc, route ->
					acc or when (route) {
						android.telecom.CallAudioState.ROUTE_BLUETOOTH -> 2
						android.telecom.CallAudioState.ROUTE_WIRED_HEADSET -> 4
						android.telecom.CallAudioState.ROUTE_SPEAKER -> 8
						else -> 1
					}
				}
		}

		return CallAudioState(route = route, routeMask = routeMask, bluetoothDevices = bluetoothDevices, isMuted = muted)
	}
}
