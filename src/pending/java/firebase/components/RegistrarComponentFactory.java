/*
 * ComponentFactory that creates one component from a ComponentContainer, with kind choosing which
 * registrar's static creation function receives the container. A single class serves seventeen
 * creation functions spread over nine registrar and publisher classes.
 */
package firebase.components;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class RegistrarComponentFactory implements ComponentFactory
{
    // Selects which registrar creates the component
    public final int kind;

    /**
     * kind is fixed at construction, so one instance always calls the same creation function.
     */
    public RegistrarComponentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(final ComponentContainer componentContainer) {
        // Explicit cases cover 0 to 15. Case order does not matter because each case returns.
        switch (this.kind) {
            // Any kind outside 0 to 15 lands here and calls FirebaseSessionsRegistrar.a; for
            // example, both 16 and -1 reach this call.
            default: {
                return FirebaseSessionsRegistrar.a(componentContainer);
            }
            // Kinds 11 to 15 call other FirebaseSessionsRegistrar functions: 11 calls e, 12 calls
            // b, 13 calls d, 14 calls f, and 15 (listed last) calls c.
            case 14: {
                return FirebaseSessionsRegistrar.f(componentContainer);
            }
            case 13: {
                return FirebaseSessionsRegistrar.d(componentContainer);
            }
            case 12: {
                return FirebaseSessionsRegistrar.b(componentContainer);
            }
            case 11: {
                return FirebaseSessionsRegistrar.e(componentContainer);
            }
            case 10: {
                return DefaultUserAgentPublisher.a(componentContainer);
            }
            case 9: {
                return FirebasePerfRegistrar.a(componentContainer);
            }
            case 8: {
                return FirebaseMessagingRegistrar.a(componentContainer);
            }
            case 7: {
                return FirebaseInstallationsRegistrar.a(componentContainer);
            }
            case 6: {
                return FirebaseDynamicLinkRegistrar.a(componentContainer);
            }
            case 5: {
                return TransportRegistrar.a(componentContainer);
            }
            // Kinds 1 to 4 all go to ExecutorsRegistrar, each through a different function.
            case 4: {
                return ExecutorsRegistrar.e(componentContainer);
            }
            case 3: {
                return ExecutorsRegistrar.f(componentContainer);
            }
            case 2: {
                return ExecutorsRegistrar.a(componentContainer);
            }
            case 1: {
                return ExecutorsRegistrar.h(componentContainer);
            }
            case 0: {
                // Kind 0 is the only one routed to AbtRegistrar.
                return AbtRegistrar.a(componentContainer);
            }
            case 15: {
                return FirebaseSessionsRegistrar.c(componentContainer);
            }
        }
    }
}
