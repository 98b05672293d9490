/*
 * Implements ViewBinding with no view fields, and getRoot hands back null on each call.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ListItemChatAttachmentPreviewBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }

}
