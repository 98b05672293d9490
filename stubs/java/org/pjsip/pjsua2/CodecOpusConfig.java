// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

public class CodecOpusConfig {
    private long sample_rate = 48000;
    public long getSample_rate() { return sample_rate; }
    public void setSample_rate(long value) { this.sample_rate = value; }
    private long channel_cnt = 1;
    public long getChannel_cnt() { return channel_cnt; }
    public void setChannel_cnt(long value) { this.channel_cnt = value; }
    private long frm_ptime = 20;
    public long getFrm_ptime() { return frm_ptime; }
    public void setFrm_ptime(long value) { this.frm_ptime = value; }
    private long bit_rate;
    public long getBit_rate() { return bit_rate; }
    public void setBit_rate(long value) { this.bit_rate = value; }
    private long packet_loss;
    public long getPacket_loss() { return packet_loss; }
    public void setPacket_loss(long value) { this.packet_loss = value; }
    private long complexity = 5;
    public long getComplexity() { return complexity; }
    public void setComplexity(long value) { this.complexity = value; }
    private boolean cbr;
    public boolean getCbr() { return cbr; }
    public void setCbr(boolean value) { this.cbr = value; }
    /**
     * Does nothing in this stub, while the real binding frees the native object that backs this
     * wrapper.
     */
    public void delete() { }
}
