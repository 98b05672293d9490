/*
 * Implements ViewBinding with no view references, and getRoot returns null on each call.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ListItemChatUploadingFileBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }

}
