/*
 * Runnable that delivers a RolloutsState to a RolloutsStateSubscriber through
 * RolloutsStateSubscriptionsHandler, calling a for kind 0 and b for any other kind.
 */
package remoteconfig.rollouts;

import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public final class RolloutsStateTask implements Runnable
{
    // Selects which handler notifies the subscriber
    public final int kind;
    public final RolloutsStateSubscriber subscriber;
    public final RolloutsState state;

    /**
     * The fields are final, so the same subscriber and state object are passed each time run()
     * executes.
     */
    public RolloutsStateTask(RolloutsStateSubscriber subscriber, RolloutsState state, int kind) {
        this.kind = kind;
        this.subscriber = subscriber;
        this.state = state;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final RolloutsStateSubscriber subscriber = this.subscriber;
        final RolloutsState state = this.state;
        switch (kind) {
            case 0: {
                RolloutsStateSubscriptionsHandler.a(subscriber, state);
                return;
            }
            default: {
                RolloutsStateSubscriptionsHandler.b(subscriber, state);
                return;
            }
        }
    }
}
