/*
 * Typed Parcelable creator for SoundSettings: createFromParcel calls the Parcel constructor, and
 * newArray returns an array of null slots.
 */
package net.evvotec.sip.service;

import android.os.Parcel;
import android.os.Parcelable;

class SoundSettings$1 implements Parcelable.Creator<SoundSettings> {
    SoundSettings$1() {
    }

    public SoundSettings createFromParcel(Parcel parcel) {
        return new SoundSettings(parcel);
    }

    public SoundSettings[] newArray(int size) {
        return new SoundSettings[size];
    }
}
