package net.evvotec.anymeeting.meeting.data.model.hardware

import net.evvotec.anymeeting.meeting.domain.hardware.AudioDevice
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDeviceType

/** A Bluetooth audio device the meeting can route to, by its product name and address. */
fun BtDevice(name: String, address: String) = AudioDevice(AudioDeviceType.BLUETOOTH, name, address)
