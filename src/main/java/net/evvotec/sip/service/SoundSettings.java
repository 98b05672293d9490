/*
 * Holds four sound and ringtone switches plus a ringtone list, and moves them across a Parcel.
 * writeToParcel writes the four flags as single bytes followed by the list. The Parcel constructor
 * reads them back in the same order and treats any non-zero byte as true.
 */
package net.evvotec.sip.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SoundSettings implements Parcelable {
    public static final Parcelable.Creator<SoundSettings> CREATOR = new SoundSettings$1();

    public boolean soundEnabled;

    public boolean vibrationEnabled;

    public boolean ringtoneEnabled;

    public boolean customRingtoneEnabled;

    /**
     * Must be non-null before the Parcel constructor reads, because readList adds into an existing
     * list; this initializer provides that list.
     */
    public List ringtones = new ArrayList();

    public SoundSettings() {
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show up here.
     */
    public SoundSettings(boolean soundEnabled, boolean vibrationEnabled, boolean ringtoneEnabled, boolean customRingtoneEnabled, List ringtones) {
        this.soundEnabled = soundEnabled;
        this.vibrationEnabled = vibrationEnabled;
        this.ringtoneEnabled = ringtoneEnabled;
        this.customRingtoneEnabled = customRingtoneEnabled;
        this.ringtones = ringtones;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // All four flags and the ringtone list go through the parcel. The read order in the Parcel
        // constructor must match.
        parcel.writeByte(this.soundEnabled ? (byte) 1 : 0);
        parcel.writeByte(this.vibrationEnabled ? (byte) 1 : 0);
        parcel.writeByte(this.ringtoneEnabled ? (byte) 1 : 0);
        parcel.writeByte(this.customRingtoneEnabled ? (byte) 1 : 0);
        parcel.writeList(this.ringtones);
    }

    /**
     * A null ringtone list reads back as an empty list.
     */
    public SoundSettings(Parcel parcel) {
        this.soundEnabled = parcel.readByte() != 0;
        this.vibrationEnabled = parcel.readByte() != 0;
        this.ringtoneEnabled = parcel.readByte() != 0;
        this.customRingtoneEnabled = parcel.readByte() != 0;
        // Elements are unmarshalled with this class's class loader, so their types must be
        // loadable through it.
        parcel.readList(this.ringtones, getClass().getClassLoader());
    }
}
