/*
 * Sends this app's version code to the phone as a wearable message, but only after confirming that
 * a node with the phone capability is reachable. execute waits up to the request timeout for the
 * capability lookup. If a reachable node is found, it hands off to the base class's sending, which
 * takes its payload from getMessageData. Otherwise it reports result code 2 for this request's
 * unique ID through RequestExecutorService.
 */
package net.evvotec.sip.connectivity.requests;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import java.util.concurrent.TimeUnit;

import net.evvotec.sip.CallScapeWearApp;
import net.evvotec.sip.connectivity.BasePhoneRequest;
import net.evvotec.sip.connectivity.service.RequestExecutorService;

/**
 * Sends this app's version to the phone app, if a phone node is reachable.
 */
public class RequestCheckAppVersion extends BasePhoneRequest {

    public RequestCheckAppVersion() {
        super("/wearable_message/check_app_version");
        // Ten seconds in milliseconds; execute also uses this as the limit for the capability
        // lookup.
        setTimeout(10 * 1000);
    }

    @Override
    public void execute(final GoogleApiClient client) {
        // await blocks the calling thread until the lookup finishes or the timeout passes.
        final CapabilityApi.GetCapabilityResult result =
                Wearable.CapabilityApi.getCapability(
                        client, CallScapeWearApp.getAppContext().getString(net.evvotec.sipdata.R.string.capability_phone),
                        CapabilityApi.FILTER_REACHABLE).await(getTimeout(), TimeUnit.MILLISECONDS);

        CapabilityInfo info = null;
        // On a failed or timed-out lookup info stays null, which leads to the code 2 result below.
        if (result.getStatus().isSuccess()) {
            info = result.getCapability();
        }

        // Only an actual reachable node counts; a capability with an empty node set is handled
        // like a failed lookup.
        if (info != null && info.getNodes() != null && info.getNodes().size() > 0) {
            super.execute(client);
        } else {
            RequestExecutorService.sendResult(getUniqueId(), 2);
        }
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    protected DataMap getMessageData() {
        DataMap data = new DataMap();
        // Sent under the extra_version key; the value is fixed here rather than read from the
        // installed package.
        int versionCode = 222004;
        data.putInt("extra_version", versionCode);
        return data;
    }
}
