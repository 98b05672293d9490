// Stand-in for the WebRTC library (package am.webrtc; native, served by no registry): only what the code calls.
package am.webrtc;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/**
 * A data channel. Once its connection is connected to a peer connection of this process, what is
 * sent arrives at the channel of the same label on the other side.
 */
public class DataChannel {
    public static class Init {
        public boolean ordered = true;
        public int maxRetransmitTimeMs = -1;
        public int maxRetransmits = -1;
        public String protocol = "";
        public boolean negotiated = false;
        public int id = -1;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    private final String label;
    private final Executor callbacks;
    private volatile State state = State.CONNECTING;
    private volatile Observer observer;
    volatile DataChannel remote;

    DataChannel(String label, Executor callbacks) {
        this.label = label;
        this.callbacks = callbacks;
    }

    public String label() {
        return label;
    }

    public State state() {
        return state;
    }

    public long bufferedAmount() {
        return 0;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public void unregisterObserver() {
        observer = null;
    }

    /** Delivers a copy of the data to the paired channel; false while the channel is not open. */
    public boolean send(Buffer buffer) {
        DataChannel target = remote;
        if (state != State.OPEN || target == null) return false;
        ByteBuffer copy = ByteBuffer.allocate(buffer.data.remaining());
        copy.put(buffer.data.duplicate()).flip();
        target.receive(new Buffer(copy, buffer.binary));
        return true;
    }

    void receive(Buffer buffer) {
        callbacks.execute(() -> {
            Observer current = observer;
            if (current != null) current.onMessage(buffer);
        });
    }

    void setState(State newState) {
        state = newState;
        callbacks.execute(() -> {
            Observer current = observer;
            if (current != null) current.onStateChange();
        });
    }

    public void close() {
        if (state == State.CLOSED) return;
        DataChannel target = remote;
        remote = null;
        setState(State.CLOSED);
        if (target != null && target.remote == this) {
            target.remote = null;
            target.setState(State.CLOSED);
        }
    }

    public void dispose() {
        close();
    }
}
