/*
 * Parcelable creator for StatValue: createFromParcel calls the Parcel constructor, and newArray
 * returns a StatValue array of the given size with null slots.
 */
package net.evvotec.sip.service;

import android.os.Parcel;
import android.os.Parcelable;

class CallStatistics$StatValue$1 implements Parcelable.Creator {
    CallStatistics$StatValue$1() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new CallStatistics.StatValue(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CallStatistics.StatValue[size];
    }
}
