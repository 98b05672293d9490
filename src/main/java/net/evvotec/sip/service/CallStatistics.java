/*
 * Accumulates per-call quality samples and network counters, and passes them between components as
 * a Parcelable. The constructor creates fifteen StatValue slots and counts the starting network
 * type. Each updateStats call folds one fifteen-entry sample into the running last, total and
 * maximum values, and toString reports averages derived from those totals and the sample count.
 * writeToParcel and the Parcel constructor must handle fields in the same order, and only part of
 * the state crosses the parcel.
 */
package net.evvotec.sip.service;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

import net.evvotec.sip.domain.model.sip.CallStats;

public class CallStatistics implements Parcelable, Serializable {
    @NonNull
    public static final Parcelable.Creator<CallStatistics> CREATOR = new CallStatistics$1();
    public double averageMos;
    public final long callId;
    /**
     * startTime and endTime are not parceled, so a copy rebuilt from a Parcel has -1 in both,
     * because the field initializers run in every constructor.
     */
    public long endTime = -1;
    public boolean incoming;
    public boolean initial;
    public boolean mobileChanged;
    public int mobileCount;
    public int networkChangeCount;
    public int offlineCount;
    public String primaryLabel;
    public String secondaryLabel;
    public int sampleCount;
    public final StatValue[] stats;
    public long startTime = -1;
    public boolean wifiChanged;
    public int wifiCount;

    public static class StatValue implements Parcelable, Serializable {
        @NonNull
        public static final Parcelable.Creator<StatValue> CREATOR = new CallStatistics$StatValue$1();
        public int lastValue;
        /**
         * Starts at Integer.MIN_VALUE so the first sample always becomes the maximum; a slot that
         * never received a sample prints -2147483648 in toString.
         */
        public int maxValue = Integer.MIN_VALUE;
        public long totalValue;

        @Override
        public final int describeContents() {
            return 0;
        }

        public StatValue() {
        }

        /**
         * Reads in the order writeToParcel writes: the total, then the maximum. lastValue is not
         * parceled and reads back as 0.
         */
        public StatValue(Parcel parcel) {
            this.totalValue = parcel.readLong();
            this.maxValue = parcel.readInt();
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            parcel.writeLong(this.totalValue);
            parcel.writeInt(this.maxValue);
        }
    }

    /**
     * Exactly one of the three counters starts at 1: wifi wins when both flags are true, and
     * offline is counted only when neither flag is set.
     */
    public CallStatistics(long callId, boolean isWifi, boolean isMobile) {
        this.callId = callId;
        this.stats = new StatValue[15];
        for (int i = 0; i < 15; i++) {
            this.stats[i] = new StatValue();
        }
        if (isWifi) {
            this.wifiCount++;
        } else if (isMobile) {
            this.mobileCount++;
        } else {
            this.offlineCount++;
        }
    }

    /**
     * Samples whose array length is not 15 are dropped with no change of state. The two change
     * flags compare entries 1 and 9 against the stored lastValue, so they must be computed before
     * the loop overwrites lastValue. For example, with initial false, i equal to 0, a stored entry
     * 1 of 5 and a new entry 1 of 5, wifiChanged becomes false. A true initial or a non-zero i
     * forces both flags true.
     */
    public final void updateStats(int i, CallStats callStats) {
        int[] sampleValues = callStats.stats;
        if (sampleValues.length == 15) {
            this.primaryLabel = callStats.localIp;
            this.secondaryLabel = callStats.remoteIp;
            this.sampleCount++;
            this.averageMos = callStats.mosAvg;
            StatValue[] statValueArr = this.stats;
            boolean isInitial = this.initial;
            this.wifiChanged = isInitial || i != 0 || sampleValues[1] != statValueArr[1].lastValue;
            this.mobileChanged = isInitial || i != 0 || sampleValues[9] != statValueArr[9].lastValue;
            for (int index = 0; index < 15; index++) {
                StatValue statValue = statValueArr[index];
                int value = sampleValues[index];
                statValue.lastValue = value;
                // The sum is kept as a long so that many int samples can add up past the int
                // range.
                statValue.totalValue += (long) value;
                if (value > statValue.maxValue) {
                    statValue.maxValue = value;
                }
            }
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("call ");
        sb.append(this.callId);
        sb.append(" of ");
        // Each sample counts as three seconds: 20 samples give 20 * 3000 / 1000 = 60 sec.
        sb.append((this.sampleCount * 3000L) / 1000L);
        sb.append(" sec, network change = [");
        sb.append("total: ");
        sb.append(this.networkChangeCount);
        sb.append(", wifi: ");
        sb.append(this.wifiCount);
        sb.append(", 3g: ");
        sb.append(this.mobileCount);
        sb.append(", avg MOS: ");
        sb.append(this.averageMos);
        sb.append(", offline: ");
        sb.append(this.offlineCount);
        sb.append("], sip avg stats [");
        for (int i = 0; i < 15; i++) {
            if (i != 0) {
                sb.append("|");
            }
            StatValue statValue = this.stats[i];
            // Integer division truncates: a total of 250 over 3 samples prints 83. With no samples
            // the average stays 0 instead of dividing by zero.
            int average = 0;
            if (this.sampleCount > 0) {
                average = (int) (statValue.totalValue / ((long) this.sampleCount));
            }
            sb.append(average);
        }
        sb.append("], sip max stats [");
        for (int i = 0; i < 15; i++) {
            if (i != 0) {
                sb.append("|");
            }
            sb.append(this.stats[i].maxValue);
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Booleans are written as the int 1 or 0; wifiChanged and mobileChanged are not written.
        parcel.writeInt(this.initial ? 1 : 0);
        parcel.writeInt(this.incoming ? 1 : 0);
        parcel.writeLong(this.callId);
        parcel.writeString(this.primaryLabel);
        parcel.writeString(this.secondaryLabel);
        parcel.writeInt(this.networkChangeCount);
        parcel.writeInt(this.wifiCount);
        parcel.writeInt(this.mobileCount);
        parcel.writeInt(this.offlineCount);
        parcel.writeInt(this.sampleCount);
        parcel.writeDouble(this.averageMos);
        // writeParcelable puts each slot's class name before its data, so the reader must call
        // readParcelable in the same slot order.
        for (StatValue statValue : this.stats) {
            parcel.writeParcelable(statValue, 0);
        }
    }

    public CallStatistics(Parcel parcel) {
        boolean isIncoming = false;
        this.initial = parcel.readInt() > 0;
        if (parcel.readInt() > 0) {
            isIncoming = true;
        }
        this.incoming = isIncoming;
        this.callId = parcel.readLong();
        this.primaryLabel = parcel.readString();
        this.secondaryLabel = parcel.readString();
        this.networkChangeCount = parcel.readInt();
        this.wifiCount = parcel.readInt();
        this.mobileCount = parcel.readInt();
        this.offlineCount = parcel.readInt();
        this.sampleCount = parcel.readInt();
        this.averageMos = parcel.readDouble();
        // Reads exactly 15 slots; the writer loops over stats, which every constructor shown here
        // makes 15 long.
        StatValue[] statValueArr = new StatValue[15];
        for (int i = 0; i < 15; i++) {
            statValueArr[i] = (StatValue) parcel.readParcelable(StatValue.class.getClassLoader());
        }
        this.stats = statValueArr;
    }
}
