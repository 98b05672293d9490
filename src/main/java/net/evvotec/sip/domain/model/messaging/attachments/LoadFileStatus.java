/*
 * Holds the changeable load state and progress of a messaging attachment, and carries it across
 * Android parcels. writeToParcel writes the state's ordinal and then the progress, and the nested
 * creator reads the two ints back in that same order. Because of this, the declaration order of
 * State is part of the parcel format. Equality and hashing both depend on the two fields together.
 */
package net.evvotec.sip.domain.model.messaging.attachments;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoadFileStatus implements Parcelable {
    public static final ParcelCreator CREATOR = new ParcelCreator(null);
    private int progress;
    private State state;

    public enum State {
        IDLE,
        LOADED,
        LOADING,
        LOAD_ERROR,
        COMPRESSING,
        COMPRESSED
    }

    public static final class ParcelCreator implements Parcelable.Creator<LoadFileStatus> {
        public ParcelCreator(DefaultConstructorMarker defaultConstructorMarker) {
        }

        @Override // android.os.Parcelable.Creator
        public LoadFileStatus createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "parcel");
            Intrinsics.checkNotNullParameter(source, "parcel");
            // The state is rebuilt from its ordinal, so an int outside the enum's range throws
            // ArrayIndexOutOfBoundsException. The two reads must stay in the same order as the
            // writes in writeToParcel.
            return new LoadFileStatus(State.values()[source.readInt()], source.readInt());
        }

        @Override // android.os.Parcelable.Creator
        public LoadFileStatus[] newArray(int size) {
            return new LoadFileStatus[size];
        }
    }

    public int describeContents() {
        return 0;
    }

    public LoadFileStatus() {
        // Mask 3 sets both bits of the three-argument constructor, so the null state is replaced
        // before the null check runs: a new status starts as IDLE with progress -1.
        this(null, 0, 3);
    }

    public LoadFileStatus(State state, int progress) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
        this.progress = progress;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final State getState() {
        return this.state;
    }

    /** A new status with the same state and progress. */
    public final LoadFileStatus copy() {
        return new LoadFileStatus(this.state, this.progress);
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final void setState(State state) {
        Intrinsics.checkNotNullParameter(state, "<set-?>");
        this.state = state;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        LoadFileStatus loadFileStatus = (LoadFileStatus) (obj instanceof LoadFileStatus ? obj : null);
        return loadFileStatus != null && loadFileStatus.state == this.state && loadFileStatus.progress == this.progress;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the concatenated text; for example, LOADING with progress 42 hashes the string
        // LOADING42. Equal state and progress always give equal strings, which keeps the hash
        // consistent with equals.
        return (this.state.toString() + this.progress).hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = new StringBuilder("LoadFileStatus(state=");
        builder.append(this.state);
        builder.append(", progress=");
        builder.append(this.progress);
        builder.append(")");
        return builder.toString();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.state.ordinal());
        parcel.writeInt(this.progress);
    }

    /**
     * Each set bit of mask throws away one argument: bit 1 forces the state to IDLE and bit 2
     * forces progress to -1. For example, mask 1 with LOADING and 30 gives IDLE with progress 30.
     */
    public LoadFileStatus(State state, int progress, int mask) {
        this((mask & 1) != 0 ? State.IDLE : state, (mask & 2) != 0 ? -1 : progress);
    }
}
