/*
 * Implements w_2 by handing its argument to one of two static functions of a_2: kind 0 selects c,
 * any other kind selects d, and the result is returned unchanged.
 */
package pendo.network.interceptors;

import sdk.pendo.io.network.interfaces.a_2;
import sdk.pendo.io.w2.d0_2;
import sdk.pendo.io.w2.w_2;

public final class InterceptorRouter implements w_2
{
    // Selects which interceptor handles the chain
    public final int kind;

    public InterceptorRouter(int kind) {
        this.kind = kind;
    }

    @Override
    public final d0_2 a(w_2.a_2 intercept) {
        switch (this.kind) {
            case 0: {
                return a_2.c(intercept);
            }
            default: {
                return a_2.d(intercept);
            }
        }
    }
}
