// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class CallMediaInfo {
    private long index;
    public long getIndex() { return index; }
    public void setIndex(long value) { this.index = value; }
    private int type;
    public int getType() { return type; }
    public void setType(int value) { this.type = value; }
    private int dir;
    public int getDir() { return dir; }
    public void setDir(int value) { this.dir = value; }
    private int status;
    public int getStatus() { return status; }
    public void setStatus(int value) { this.status = value; }
    /**
     * Does nothing in this stub, unlike the real binding, where it frees the native object.
     */
    public void delete() { }
}
