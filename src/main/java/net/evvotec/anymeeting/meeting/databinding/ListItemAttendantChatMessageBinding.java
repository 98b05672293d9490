/*
 * Binds the list_item_attendant_chat_message layout, rooted in a LinearLayout, to two ImageViews
 * and four TextViews for one chat row. inflate creates the row without attaching it, adds it to
 * parent only if asked, and passes the root to bind. bind looks up the six children in declaration
 * order. It throws a NullPointerException naming the first id it cannot find.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class ListItemAttendantChatMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as an ImageView, so any view with this id must be an ImageView or a subclass of one.
   */
  @NonNull
  public final ImageView attendeeAvatar;

  @NonNull
  public final TextView messageDirection;

  @NonNull
  public final TextView attendeeName;

  /**
   * Required like the others: bind throws if this view is absent, whatever its visibility in the
   * layout.
   */
  @NonNull
  public final ImageView privateChatMark;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTime;

  private ListItemAttendantChatMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView attendeeAvatar, @NonNull TextView messageDirection, @NonNull TextView attendeeName, @NonNull ImageView privateChatMark, @NonNull TextView messageText, @NonNull TextView messageTime) {
    this.rootView = rootView;
    this.attendeeAvatar = attendeeAvatar;
    this.messageDirection = messageDirection;
    this.attendeeName = attendeeName;
    this.privateChatMark = privateChatMark;
    this.messageText = messageText;
    this.messageTime = messageTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAttendantChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a row with no parent and no parent-derived layout params; the three-argument form lets
    // a caller supply parent for those params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAttendantChatMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the row's own root, which bind needs; a row meant for a list
    // container is normally left unattached.
    View root = inflater.inflate(R.layout.list_item_attendant_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAttendantChatMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here with id left at that lookup, skipping the return below.
    missingId: {
      id = R.id.attendeeAvatar;
      ImageView attendeeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (attendeeAvatar == null) {
        break missingId;
      }
      id = R.id.messageDirection;
      TextView messageDirection = ViewBindings.findChildViewById(rootView, id);
      if (messageDirection == null) {
        break missingId;
      }
      // Third check; a layout missing both attendeeName and messageText reports attendeeName.
      id = R.id.attendeeName;
      TextView attendeeName = ViewBindings.findChildViewById(rootView, id);
      if (attendeeName == null) {
        break missingId;
      }
      id = R.id.privateChatMark;
      ImageView privateChatMark = ViewBindings.findChildViewById(rootView, id);
      if (privateChatMark == null) {
        break missingId;
      }
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }
      id = R.id.messageTime;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }
      // The row root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListItemAttendantChatMessageBinding((LinearLayout) rootView, attendeeAvatar, messageDirection, attendeeName, privateChatMark, messageText, messageTime);
    }
    // For example, if only messageTime is absent, five lookups succeed and this resolves
    // R.id.messageTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
