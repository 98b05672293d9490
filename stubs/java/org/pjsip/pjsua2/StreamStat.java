// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class StreamStat {
    private RtcpStat rtcp = new RtcpStat();
    public RtcpStat getRtcp() { return rtcp; }
    public void setRtcp(RtcpStat value) { this.rtcp = value; }
    private JbufState jbuf = new JbufState();
    public JbufState getJbuf() { return jbuf; }
    public void setJbuf(JbufState value) { this.jbuf = value; }
    private CodecStat codecStat = new CodecStat();
    public CodecStat getCodecStat() { return codecStat; }
    public void setCodecStat(CodecStat value) { this.codecStat = value; }
    /**
     * delete() does nothing here; pjsua2 frees the native object.
     */
    public void delete() { }
}
