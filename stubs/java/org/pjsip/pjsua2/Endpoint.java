// Stand-in for the native pjsip Java binding (pjsua2): the library instance; keeps its state, codecs, accounts and calls in memory and runs callbacks on one worker thread
package org.pjsip.pjsua2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class Endpoint {
    /** pjsua library states, as libGetState() reports them. */
    static final int STATE_NULL = 0, STATE_CREATED = 1, STATE_INIT = 2, STATE_RUNNING = 4;
    /** Time each simulated network hop takes, in milliseconds. */
    static final long HOP_MS = 20;
    private static final int PJSIP_EINVALIDURI = 171039;
    private static final Pattern SIP_URI = Pattern.compile(
            "^(\"[^\"]*\"\\s*)?<?sips?:([^@\\s<>;]+@)?[A-Za-z0-9.\\-_\\[\\]:]+(;[^\\s<>]*)?>?$");
    private static Endpoint instance;

    private int state = STATE_NULL;
    private ScheduledExecutorService worker;
    private LogWriter logWriter;
    private int logLevel;
    private final AudDevManager audDevManager = new AudDevManager();
    private final Map<String, Short> codecPriorities = new LinkedHashMap<>();
    private final Map<String, CodecParam> codecParams = new LinkedHashMap<>();
    private CodecOpusConfig opusConfig = new CodecOpusConfig();
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<Integer, Call> calls = new LinkedHashMap<>();
    private final Map<Integer, Integer> transports = new LinkedHashMap<>();
    private int nextAccountId, nextCallId, nextTransportId, nextPortId = 1;
    private String userAgent = "";

    /**
     * Fills the codec tables with a fixed list of five codecs, whose priorities are 128, 127, 126,
     * 125 and 124 in this order; the real library lists the codecs it was built with.
     */
    public Endpoint() {
        synchronized (Endpoint.class) { instance = this; }
        addCodec("opus/48000/2", 111, 48000, 2, 20);
        addCodec("PCMU/8000/1", 0, 8000, 1, 10);
        addCodec("PCMA/8000/1", 8, 8000, 1, 10);
        addCodec("G722/16000/1", 9, 16000, 1, 10);
        addCodec("iLBC/8000/1", 102, 8000, 1, 30);
    }

    public static Endpoint instance() throws Exception {
        synchronized (Endpoint.class) {
            if (instance == null) throw new Exception("Library not created (PJ_EINVALIDOP)");
            return instance;
        }
    }

    public synchronized void libCreate() throws Exception {
        if (state != STATE_NULL) throw new Exception("Library already created (PJ_EEXISTS)");
        state = STATE_CREATED;
        worker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "pjsua-worker");
            t.setDaemon(true);
            return t;
        });
    }

    /**
     * Always returns the same fixed text and number, whereas the real library reports its own
     * build version.
     */
    public Version libVersion() {
        Version v = new Version();
        v.setFull("2.14-standin");
        v.setNumeric(0x020e00);
        return v;
    }

    public synchronized void libInit(EpConfig cfg) throws Exception {
        if (state != STATE_CREATED) throw new Exception("Library is not created or already initialized (PJ_EINVALIDOP)");
        logWriter = cfg.getLogConfig().getWriter();
        logLevel = cfg.getLogConfig().getLevel();
        userAgent = cfg.getUaConfig().getUserAgent();
        state = STATE_INIT;
        log(4, "pjsua initialized, user agent " + userAgent);
    }

    /**
     * Only records the type under a new id. No socket is opened, and the port in cfg is only
     * logged, unlike the real library, which binds the transport.
     */
    public synchronized int transportCreate(int type, TransportConfig cfg) throws Exception {
        if (state < STATE_INIT) throw new Exception("Library is not initialized (PJ_EINVALIDOP)");
        if (type < pjsip_transport_type_e.PJSIP_TRANSPORT_UDP || type > pjsip_transport_type_e.PJSIP_TRANSPORT_TLS) {
            throw new Exception("Unsupported transport (PJSIP_EUNSUPTRANSPORT)");
        }
        int id = nextTransportId++;
        transports.put(id, type);
        log(4, "transport " + id + " created, type " + type + ", port " + cfg.getPort());
        return id;
    }

    public synchronized void transportClose(int id) throws Exception {
        if (transports.remove(id) == null) throw new Exception("Invalid transport id (PJ_EINVAL)");
    }

    public synchronized void libStart() throws Exception {
        if (state != STATE_INIT) throw new Exception("Library is not initialized (PJ_EINVALIDOP)");
        if (transports.isEmpty()) throw new Exception("No transport (PJSIP_ENOTRANSPORT)");
        state = STATE_RUNNING;
        log(4, "pjsua started");
    }

    public synchronized int libGetState() { return state; }

    /**
     * Only drops its records and stops the worker. No account or call is told of this, while the
     * real library hangs up calls and unregisters accounts as it shuts down.
     */
    public void libDestroy() {
        ScheduledExecutorService w;
        synchronized (this) {
            w = worker;
            worker = null;
            calls.clear();
            accounts.clear();
            transports.clear();
            state = STATE_NULL;
        }
        if (w != null) w.shutdownNow();
    }

    public AudDevManager audDevManager() { return audDevManager; }

    /**
     * Each CodecInfo keeps an empty desc here, where the real library fills in the codec's
     * description.
     */
    public synchronized CodecInfoVector2 codecEnum2() {
        CodecInfoVector2 v = new CodecInfoVector2();
        for (Map.Entry<String, Short> e : codecPriorities.entrySet()) {
            CodecInfo info = new CodecInfo();
            info.setCodecId(e.getKey());
            info.setPriority(e.getValue());
            v.add(info);
        }
        return v;
    }

    public synchronized void codecSetPriority(String codecId, short priority) throws Exception {
        if (!codecPriorities.containsKey(codecId)) throw new Exception("Codec " + codecId + " not found (PJ_ENOTFOUND)");
        codecPriorities.put(codecId, priority);
    }

    public synchronized CodecParam codecGetParam(String codecId) throws Exception {
        CodecParam p = codecParams.get(codecId);
        if (p == null) throw new Exception("Codec " + codecId + " not found (PJ_ENOTFOUND)");
        return copy(p);
    }

    public synchronized void codecSetParam(String codecId, CodecParam param) throws Exception {
        if (!codecParams.containsKey(codecId)) throw new Exception("Codec " + codecId + " not found (PJ_ENOTFOUND)");
        codecParams.put(codecId, copy(param));
    }

    public synchronized CodecOpusConfig getCodecOpusConfig() {
        CodecOpusConfig c = new CodecOpusConfig();
        c.setSample_rate(opusConfig.getSample_rate());
        c.setChannel_cnt(opusConfig.getChannel_cnt());
        c.setFrm_ptime(opusConfig.getFrm_ptime());
        c.setBit_rate(opusConfig.getBit_rate());
        c.setPacket_loss(opusConfig.getPacket_loss());
        c.setComplexity(opusConfig.getComplexity());
        c.setCbr(opusConfig.getCbr());
        return c;
    }

    public synchronized void setCodecOpusConfig(CodecOpusConfig cfg) throws Exception {
        if (cfg.getFrm_ptime() <= 0 || cfg.getSample_rate() <= 0 || cfg.getChannel_cnt() < 1 || cfg.getComplexity() > 10) {
            throw new Exception("Invalid opus config (PJ_EINVAL)");
        }
        opusConfig = getCodecOpusConfigOf(cfg);
    }

    /** 0 when the text is a SIP URI, else the pjsip error code for an invalid URI. */
    public int utilVerifySipUri(String uri) {
        // Checks the trimmed text against one regular expression instead of the real SIP parser,
        // so unusual URIs may be judged differently than pjsip would judge them.
        return uri != null && SIP_URI.matcher(uri.trim()).matches() ? 0 : PJSIP_EINVALIDURI;
    }

    /** An IP change makes every registered account register again. */
    public void handleIpChange(IpChangeParam param) throws Exception {
        // Only asks each account to register again; the real library also acts on the listener and
        // call options in param, which this stub ignores.
        Account[] all;
        synchronized (this) {
            if (state != STATE_RUNNING) throw new Exception("Library is not running (PJ_EINVALIDOP)");
            all = accounts.values().toArray(new Account[0]);
        }
        for (Account a : all) a.reRegisterAfterIpChange();
    }

    public void onRejectedIncomingCall(OnRejectedIncomingCallParam param) { }

    public void onTransportState(OnTransportStateParam prm) { }

    /**
     * Empty here; the real binding frees the native endpoint object.
     */
    public void delete() { }

    // ----- what accounts and calls share with the library -----

    synchronized int addAccount(Account account) throws Exception {
        if (state < STATE_INIT) throw new Exception("Library is not initialized (PJ_EINVALIDOP)");
        int id = nextAccountId++;
        accounts.put(id, account);
        return id;
    }

    synchronized void removeAccount(int id) { accounts.remove(id); }

    synchronized Account[] accounts() { return accounts.values().toArray(new Account[0]); }

    synchronized int addCall(Call call) throws Exception {
        if (state != STATE_RUNNING) throw new Exception("Library is not running (PJ_EINVALIDOP)");
        int id = nextCallId++;
        calls.put(id, call);
        return id;
    }

    synchronized void putCall(int id, Call call) { calls.put(id, call); }

    synchronized int reserveCallId() { return nextCallId++; }

    synchronized void removeCall(int id) { calls.remove(id); }

    synchronized int newPort() { return nextPortId++; }

    synchronized String firstCodec() {
        String best = null;
        int bestPriority = 0;
        for (Map.Entry<String, Short> e : codecPriorities.entrySet()) {
            if (e.getValue() > bestPriority) { best = e.getKey(); bestPriority = e.getValue(); }
        }
        return best;
    }

    synchronized CodecParam paramOf(String codecId) { return codecParams.get(codecId); }

    synchronized String userAgent() { return userAgent; }

    static Endpoint current() {
        synchronized (Endpoint.class) { return instance; }
    }

    private final Map<Integer, Call> incoming = new LinkedHashMap<>();

    /** The account of this library that the URI names (same user and host), or null. */
    synchronized Account localAccount(String uri) {
        String target = userHost(uri);
        for (Account a : accounts.values()) {
            AccountConfig cfg = a.config();
            if (cfg != null && target.equals(userHost(cfg.getIdUri()))) return a;
        }
        return null;
    }

    /** A call made to a local account waits here, under the id of its incoming side, until that side is taken. */
    synchronized void offerIncoming(int id, Call caller) { incoming.put(id, caller); }

    synchronized Call takeIncoming(int id) { return incoming.remove(id); }

    private static String userHost(String uri) {
        String u = uri == null ? "" : uri.trim();
        int lt = u.indexOf('<');
        if (lt >= 0) u = u.substring(lt + 1, u.indexOf('>', lt) < 0 ? u.length() : u.indexOf('>', lt));
        u = u.replaceFirst("^sips?:", "");
        int semi = u.indexOf(';');
        if (semi >= 0) u = u.substring(0, semi);
        int at = u.indexOf('@');
        String host = (at >= 0 ? u.substring(at + 1) : u).replaceFirst(":\\d+$", "").toLowerCase();
        return (at >= 0 ? u.substring(0, at) : "") + "@" + host;
    }

    /** Runs a callback on the worker after the given number of network hops. */
    void post(long hops, Runnable task) {
        ScheduledExecutorService w;
        synchronized (this) { w = worker; }
        if (w == null || w.isShutdown()) return;
        w.schedule(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                log(1, "callback failed: " + t);
            }
        }, hops * HOP_MS, TimeUnit.MILLISECONDS);
    }

    void log(int level, String message) {
        LogWriter w;
        synchronized (this) { w = logWriter; }
        if (w != null && level <= logLevel) {
            LogEntry e = new LogEntry();
            e.setLevel(level);
            e.setMsg(message);
            w.write(e);
        }
    }

    private void addCodec(String id, int pt, int clockRate, int channels, int frameMs) {
        CodecParam p = new CodecParam();
        p.getInfo().setPt(pt);
        p.getInfo().setClockRate(clockRate);
        p.getInfo().setChannelCnt(channels);
        p.getInfo().setFrameLen(frameMs);
        codecParams.put(id, p);
        codecPriorities.put(id, (short) (128 - codecPriorities.size()));
    }

    private static CodecParam copy(CodecParam p) {
        CodecParam c = new CodecParam();
        c.getInfo().setPt(p.getInfo().getPt());
        c.getInfo().setClockRate(p.getInfo().getClockRate());
        c.getInfo().setChannelCnt(p.getInfo().getChannelCnt());
        c.getInfo().setFrameLen(p.getInfo().getFrameLen());
        c.getSetting().setFrmPerPkt(p.getSetting().getFrmPerPkt());
        c.getSetting().setVad(p.getSetting().getVad());
        c.getSetting().setCng(p.getSetting().getCng());
        c.getSetting().setPlc(p.getSetting().getPlc());
        c.getSetting().setPenh(p.getSetting().getPenh());
        return c;
    }

    private static CodecOpusConfig getCodecOpusConfigOf(CodecOpusConfig src) {
        CodecOpusConfig c = new CodecOpusConfig();
        c.setSample_rate(src.getSample_rate());
        c.setChannel_cnt(src.getChannel_cnt());
        c.setFrm_ptime(src.getFrm_ptime());
        c.setBit_rate(src.getBit_rate());
        c.setPacket_loss(src.getPacket_loss());
        c.setComplexity(src.getComplexity());
        c.setCbr(src.getCbr());
        return c;
    }
}
