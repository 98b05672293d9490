/*
 * Binds a chat attachment content row. bind requires seven views under a ConstraintLayout root,
 * and the binding stores four of them: the file data text, file icon, file name text and message
 * time text. The other three lookups act as presence checks. A layout without the download icon,
 * the download progress bar or the icon frame therefore still fails to bind.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.intermedia.mobile_callscape.R;

public final class ListItemChatAttachmentContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    public final TextView fileDataText;

    public final ImageView fileIcon;

    public final TextView fileNameText;

    public final TextView messageTimeText;

    public ListItemChatAttachmentContentBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView fileDataText,
            @NonNull ImageView fileIcon,
            @NonNull TextView fileNameText,
            @NonNull TextView messageTimeText
    ) {
        this.rootLayout = rootLayout;
        this.fileDataText = fileDataText;
        this.fileIcon = fileIcon;
        this.fileNameText = fileNameText;
        this.messageTimeText = messageTimeText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListItemChatAttachmentContentBinding bind(View view) {
        // id holds the ID of the lookup in progress, and that is the ID the exception reports
        // after a break.
        int id;
        missingId: {
            id = R.id.download_action_icon;
            // The explicit casts check the type at run time, so a view of another class under this
            // ID throws ClassCastException rather than yielding null.
            ImageView fileProgressIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (fileProgressIcon == null) {
                break missingId;
            }

            id = R.id.download_progress;
            ProgressBar downloadProgress = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (downloadProgress == null) {
                break missingId;
            }

            id = R.id.file_data;
            TextView fileDataText = (TextView) ViewBindings.findChildViewById(view, id);
            if (fileDataText == null) {
                break missingId;
            }

            id = R.id.file_icon;
            ImageView fileIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (fileIcon == null) {
                break missingId;
            }

            id = R.id.file_icon_layout;
            FrameLayout fileIconLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (fileIconLayout == null) {
                break missingId;
            }

            id = R.id.file_name;
            TextView fileNameText = (TextView) ViewBindings.findChildViewById(view, id);
            if (fileNameText == null) {
                break missingId;
            }

            id = R.id.message_time;
            TextView messageTimeText = (TextView) ViewBindings.findChildViewById(view, id);
            if (messageTimeText == null) {
                break missingId;
            }

            // This line is reached only after all seven IDs resolved. The arguments follow the
            // constructor order: fileDataText, fileIcon, fileNameText, messageTimeText.
            return new ListItemChatAttachmentContentBinding((ConstraintLayout) view,
                    fileDataText, fileIcon, fileNameText, messageTimeText);
        }
        // Example: if file_icon_layout is missing, the four lookups before it succeed, id equals
        // file_icon_layout, and the message ends with its full resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
