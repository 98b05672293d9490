/*
 * Binds the four child views of the chat-message toast layout to typed fields. Both inflate
 * overloads inflate the layout unattached, optionally add the root to the parent, and then pass
 * the root to bind. bind looks up each child by ID and throws on the first one missing. It can
 * also be used on a view tree inflated elsewhere.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class ViewChatMessageToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView messageDirection;

  @NonNull
  public final TextView subtitle;

  private ViewChatMessageToastBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar, @NonNull TextView title, @NonNull ImageView messageDirection, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.title = title;
    this.messageDirection = messageDirection;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatMessageToastBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatMessageToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_chat_message_toast, parent, false);
    // parent is marked @Nullable, but it must be non-null when attachToParent is true.
    if (attachToParent) {
      // Attaching happens before bind. If a child is then missing, the root is already added to
      // parent when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatMessageToastBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID currently being looked up, so after a break it names the missing view in
    // the message.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.messageDirection;
      ImageView messageDirection = ViewBindings.findChildViewById(rootView, id);
      if (messageDirection == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a ConstraintLayout.
      return new ViewChatMessageToastBinding((ConstraintLayout) rootView, avatar, title, messageDirection, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
