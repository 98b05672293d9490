/*
 * Parcelable creator that rebuilds a CallStatistics through its Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package net.evvotec.sip.service;

import android.os.Parcel;
import android.os.Parcelable;

class CallStatistics$1 implements Parcelable.Creator {
    CallStatistics$1() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new CallStatistics(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CallStatistics[size];
    }
}
