/*
 * Carries a connected device's address and name across Parcel boundaries with a hand-written
 * Parcelable, and compares devices by both fields.
 */
package net.evvotec.sip.service

import android.os.Parcel
import android.os.Parcelable

class ConnectedDevice(
    val address: String,
    val name: String
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConnectedDevice) return false

        if (address != other.address) return false
        if (name != other.name) return false

        return true
    }

    /**
     * Combines the same two fields that equals checks, so equal devices hash equally.
     */
    override fun hashCode(): Int {
        var result = address.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConnectedDevice(address=$address, name=$name)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ConnectedDevice> {
        override fun createFromParcel(parcel: Parcel): ConnectedDevice {
            // A null string read back becomes empty, so both fields stay non-null.
            return ConnectedDevice(parcel.readString().orEmpty(), parcel.readString().orEmpty())
        }

        override fun newArray(size: Int): Array<ConnectedDevice?> {
            return arrayOfNulls(size)
        }
    }
}
