/*
 * Describes a file attached to a message and lets Android pass it between components as a Parcel.
 * The secondary constructor and writeToParcel must handle the same seven values in the same order.
 * CREATOR rebuilds instances through that constructor. loadFileStatus is the only mutable field.
 */
package net.evvotec.sip.domain.model.messaging.attachments

import android.os.Parcel
import android.os.Parcelable

data class MessageAttachment(
    val fileName: String,
    val mimeType: String?,
    val size: Long,
    val url: String,
    var loadFileStatus: LoadFileStatus,
    val width: Int,
    val height: Int
) : Parcelable {

    /**
     * Unlike the generated copy, this takes no arguments and calls loadFileStatus.copy() rather
     * than reusing the same status reference.
     */
    fun copy() = MessageAttachment(fileName, mimeType, size, url, loadFileStatus.copy(), width, height)

    /**
     * Null strings read back as empty, so a null mimeType becomes "" after a round trip. A missing
     * status becomes a default LoadFileStatus.
     */
    constructor(parcel: Parcel) : this(
        fileName = parcel.readString() ?: "",
        mimeType = parcel.readString() ?: "",
        size = parcel.readLong(),
        url = parcel.readString() ?: "",
        loadFileStatus = parcel.readParcelable(LoadFileStatus::class.java.classLoader) ?: LoadFileStatus(),
        width = parcel.readInt(),
        height = parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(mimeType)
        parcel.writeLong(size)
        parcel.writeString(url)
        parcel.writeParcelable(loadFileStatus, flags)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Equality falls back to identity through super.equals
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + size.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    /**
     * Named CREATOR so the Parcelable machinery can find it; newArray returns an array of nulls of
     * the requested size.
     */
    companion object CREATOR : Parcelable.Creator<MessageAttachment> {
        override fun createFromParcel(parcel: Parcel): MessageAttachment {
            return MessageAttachment(parcel)
        }

        override fun newArray(size: Int): Array<MessageAttachment?> {
            return arrayOfNulls(size)
        }
    }
}
