/*
 * Binds the list_item_attendee layout, rooted in a LinearLayout, to nine typed children: six
 * ImageViews, a TextView, a ProgressBar and an ImageButton. The no-parent inflate delegates to the
 * three-argument one, which inflates without attaching, adds the view to parent if asked, and
 * calls bind. bind requires all nine views in declaration order. It throws a NullPointerException
 * naming the first absent id.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

/**
 * The constructor is private, so an instance exists only after bind has found all nine children.
 */
public final class ListItemAttendeeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field's declared type is enforced by the cast on assignment in bind, so changing a view's
   * type in the layout needs a matching change here.
   */
  @NonNull
  public final ImageView attendeeAvatar;

  @NonNull
  public final ImageView attendeeHostCrown;

  @NonNull
  public final ImageView attendeeMobileAppIcon;

  @NonNull
  public final TextView attendeeName;

  @NonNull
  public final ImageView cameraIndicator;

  /**
   * A ProgressBar; bind throws if it is absent, so the layout must keep it.
   */
  @NonNull
  public final ProgressBar joinProgress;

  /**
   * ImageButton, not ImageView; an ImageView carrying this id fails the cast in bind.
   */
  @NonNull
  public final ImageButton micButton;

  @NonNull
  public final ImageView raisedHandButton;

  @NonNull
  public final ImageView screenShareIndicator;

  private ListItemAttendeeBinding(@NonNull LinearLayout rootView, @NonNull ImageView attendeeAvatar, @NonNull ImageView attendeeHostCrown, @NonNull ImageView attendeeMobileAppIcon, @NonNull TextView attendeeName, @NonNull ImageView cameraIndicator, @NonNull ProgressBar joinProgress, @NonNull ImageButton micButton, @NonNull ImageView raisedHandButton, @NonNull ImageView screenShareIndicator) {
    this.rootView = rootView;
    this.attendeeAvatar = attendeeAvatar;
    this.attendeeHostCrown = attendeeHostCrown;
    this.attendeeMobileAppIcon = attendeeMobileAppIcon;
    this.attendeeName = attendeeName;
    this.cameraIndicator = cameraIndicator;
    this.joinProgress = joinProgress;
    this.micButton = micButton;
    this.raisedHandButton = raisedHandButton;
    this.screenShareIndicator = screenShareIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAttendeeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attachment; the view gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAttendeeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the row root rather than parent, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.list_item_attendee, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAttendeeBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the constructor and reaches the exception, with id at the failed lookup.
    missingId: {
      // First of nine checks; if several views are absent the message names attendeeAvatar.
      id = R.id.attendeeAvatar;
      ImageView attendeeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (attendeeAvatar == null) {
        break missingId;
      }
      id = R.id.attendeeHostCrown;
      ImageView attendeeHostCrown = ViewBindings.findChildViewById(rootView, id);
      if (attendeeHostCrown == null) {
        break missingId;
      }
      id = R.id.attendeeMobileAppIcon;
      ImageView attendeeMobileAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (attendeeMobileAppIcon == null) {
        break missingId;
      }
      id = R.id.attendeeName;
      TextView attendeeName = ViewBindings.findChildViewById(rootView, id);
      if (attendeeName == null) {
        break missingId;
      }
      id = R.id.cameraIndicator;
      ImageView cameraIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cameraIndicator == null) {
        break missingId;
      }
      // A missing joinProgress stops bind here, so the remaining three views are never searched
      // for.
      id = R.id.joinProgress;
      ProgressBar joinProgress = ViewBindings.findChildViewById(rootView, id);
      if (joinProgress == null) {
        break missingId;
      }
      id = R.id.micButton;
      ImageButton micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }
      id = R.id.raisedHandButton;
      ImageView raisedHandButton = ViewBindings.findChildViewById(rootView, id);
      if (raisedHandButton == null) {
        break missingId;
      }
      // Last lookup; the constructor runs only once this and all earlier checks succeed.
      id = R.id.screenShareIndicator;
      ImageView screenShareIndicator = ViewBindings.findChildViewById(rootView, id);
      if (screenShareIndicator == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException after every lookup
      // has passed.
      return new ListItemAttendeeBinding((LinearLayout) rootView, attendeeAvatar, attendeeHostCrown, attendeeMobileAppIcon, attendeeName, cameraIndicator, joinProgress, micButton, raisedHandButton, screenShareIndicator);
    }
    // For example, a layout missing micButton leaves id at R.id.micButton after six successful
    // lookups, and its full name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
