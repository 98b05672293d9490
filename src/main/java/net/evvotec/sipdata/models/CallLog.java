package net.evvotec.sipdata.models;

/**
 * One entry of the call history as the server sends it and the calls table stores it.
 */
public class CallLog {
    public String mCallId;
    public long mDate;
    public int mDuration;
    public int mCallType;
    public String mContactId;
    public String mPhoneNumber;
    public String mContactName;
}
