/*
 * Binds the undelivered user chat message row, a LinearLayout with one text view, to the
 * messageText field. Both inflate overloads route through bind. bind builds the instance only if
 * that text view is found among the root's descendants, and otherwise throws a
 * NullPointerException that carries the id's resource name. No other views are bound, so other
 * content in that layout is reached only through getRoot.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class ListItemUserUndeliveredChatMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  private ListItemUserUndeliveredChatMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUserUndeliveredChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUserUndeliveredChatMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the manual addView after it does the attaching and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_user_undelivered_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUserUndeliveredChatMessageBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup means a break can only happen with id equal to R.id.messageText.
    missingId: {
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }
      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ListItemUserUndeliveredChatMessageBinding((LinearLayout) rootView, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
