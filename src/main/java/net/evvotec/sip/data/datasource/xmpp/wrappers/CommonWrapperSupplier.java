/*
 * Supplies the wrapper's current server time as a no-argument function.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers;

import kotlin.jvm.functions.Function0;

public final class CommonWrapperSupplier implements Function0 {
    public final int kind;
    public final CommonXmppLibWrapper wrapper;

    public CommonWrapperSupplier(CommonXmppLibWrapper commonXmppLibWrapper, int i) {
        this.kind = i;
        this.wrapper = commonXmppLibWrapper;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The switch has no cases, so kind never affects the result.
        switch (this.kind) {
        }
        return this.wrapper.getServerTime();
    }
}
