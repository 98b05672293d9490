/*
 * Binds the invited attendee row, with an avatar image and text views for the name and the
 * response status, to typed fields under a LinearLayout root. Both inflate overloads delegate to
 * bind. bind fetches the three children in a fixed order and builds an instance only when all are
 * present. If one is missing it throws a NullPointerException naming the first missing id, so the
 * layout and this class have to keep the same ids.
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

public final class ListItemInvitedAttendeeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attendeeAvatar;

  @NonNull
  public final TextView attendeeName;

  @NonNull
  public final TextView attendeeResponseStatus;

  private ListItemInvitedAttendeeBinding(@NonNull LinearLayout rootView, @NonNull ImageView attendeeAvatar, @NonNull TextView attendeeName, @NonNull TextView attendeeResponseStatus) {
    this.rootView = rootView;
    this.attendeeAvatar = attendeeAvatar;
    this.attendeeName = attendeeName;
    this.attendeeResponseStatus = attendeeResponseStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInvitedAttendeeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no container: the root stays detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInvitedAttendeeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only supplies layout params. The
    // manual addView that follows needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_invited_attendee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInvitedAttendeeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so it always holds the id being looked for. If only
    // attendeeResponseStatus is missing, the block exits with id equal to
    // R.id.attendeeResponseStatus, and that name ends up in the message.
    missingId: {
      id = R.id.attendeeAvatar;
      ImageView attendeeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (attendeeAvatar == null) {
        break missingId;
      }
      id = R.id.attendeeName;
      TextView attendeeName = ViewBindings.findChildViewById(rootView, id);
      if (attendeeName == null) {
        break missingId;
      }
      id = R.id.attendeeResponseStatus;
      TextView attendeeResponseStatus = ViewBindings.findChildViewById(rootView, id);
      if (attendeeResponseStatus == null) {
        break missingId;
      }
      // The root is cast to LinearLayout; binding a view of another type throws ClassCastException
      // here.
      return new ListItemInvitedAttendeeBinding((LinearLayout) rootView, attendeeAvatar, attendeeName, attendeeResponseStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
