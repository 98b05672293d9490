/*
 * On each broadcast, reads connectivity, wifi state and network name from the inherited
 * networkStateProvider and passes them, with the intent, to the parent's handleNetworkChange. The
 * onNetworkStateChanged override sets warningShown to true only when the wifi warning is enabled
 * in the settings and the network is not wifi. A logger is created lazily and has its listener
 * cleared on every receive.
 */
package net.evvotec.sip.broadcast;

import android.content.Context;
import android.content.Intent;

import net.evvotec.sip.CallScapeApp;
import net.evvotec.sip.di.component.AppComponent;
import net.evvotec.sip.util.network.NetworkStateProvider;
import net.evvotec.sipdata.core.logging.LogListener;
import net.evvotec.sipdata.core.logging.LogTarget;
import net.evvotec.sipdata.core.logging.Logger;
import net.evvotec.sipdata.core.logging.LoggerFactory2;

public abstract class WifiWarningBroadcastReceiver extends NetworkBroadcastReceiver {
    private Logger notifier;
    private boolean warningShown;

    public WifiWarningBroadcastReceiver(NetworkStateProvider networkStateProvider) {
        super(networkStateProvider);
    }

    @Override // net.evvotec.sip.broadcast.NetworkBroadcastReceiver
    protected void onNetworkStateChanged(boolean connected, boolean wifi, String networkName) {
        // The settings are read from the app component on each call. connected and networkName are
        // ignored, so a disconnected state also counts as not wifi and can show the warning.
        setWarningShown(!((AppComponent) CallScapeApp.getComponent()).getSettings().isWifiWarningDisabled() && !wifi);
    }

    public boolean getWarningShown() {
        return this.warningShown;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Created once per receiver instance, and only when a context is present.
        if (this.notifier == null && context != null) {
            this.notifier = LoggerFactory2.Companion.getLogger(context, LogTarget.Default.INSTANCE, null);
        }
        Logger logger = this.notifier;
        if (logger != null) {
            logger.setListener((LogListener) null);
        }
        handleNetworkChange(networkStateProvider.isConnected(), networkStateProvider.isWifi(), networkStateProvider.getNetworkName(false), intent);
    }

    protected void setWarningShown(boolean warningShown) {
        this.warningShown = warningShown;
    }
}
