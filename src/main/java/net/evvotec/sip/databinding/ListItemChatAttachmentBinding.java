/*
 * Implements ViewBinding holding no views, and getRoot returns null to every caller.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ListItemChatAttachmentBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }

}
