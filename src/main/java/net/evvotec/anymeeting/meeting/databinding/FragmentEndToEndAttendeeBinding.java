/*
 * Holds typed references to the views of the end-to-end attendee layout: a leave button, a scroll
 * view, an input area with a key text field, an error text and a submit action button. Either
 * inflate overload inflates the layout and hands the root to bind, or a caller can pass an already
 * inflated root to bind directly. bind looks up each required child by id in a fixed order and
 * fails on the first one absent. An instance keeps only these final references, so it matches
 * exactly one inflated view tree.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.evvotec.anymeeting.meeting.ui.features.common.widgets.ActionButton;
import net.intermedia.mobile_callscape.R;

public final class FragmentEndToEndAttendeeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button leaveMeeting;

  @NonNull
  public final ScrollView infoScrollView;

  @NonNull
  public final LinearLayout inputArea;

  @NonNull
  public final EditText keyInputEditText;

  @NonNull
  public final TextView inputKeyError;

  @NonNull
  public final ActionButton submitBtn;

  /**
   * Private, so instances only come from bind, which has already checked that every view is
   * non-null.
   */
  private FragmentEndToEndAttendeeBinding(@NonNull LinearLayout rootView, @NonNull Button leaveMeeting, @NonNull ScrollView infoScrollView, @NonNull LinearLayout inputArea, @NonNull EditText keyInputEditText, @NonNull TextView inputKeyError, @NonNull ActionButton submitBtn) {
    this.rootView = rootView;
    this.leaveMeeting = leaveMeeting;
    this.infoScrollView = infoScrollView;
    this.inputArea = inputArea;
    this.keyInputEditText = keyInputEditText;
    this.inputKeyError = inputKeyError;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEndToEndAttendeeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to derive layout params from, and the root is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEndToEndAttendeeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, so the inflater returns the layout root rather than the
    // parent. When attachToParent is true the parent must be non-null, because addView is called
    // on it directly.
    View root = inflater.inflate(R.layout.fragment_end_to_end_attendee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEndToEndAttendeeBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still names the lookup
    // that failed. For example, a missing submitBtn leaves id at R.id.submitBtn, and the message
    // reports that resource name.
    int id;
    missingId: {
      id = R.id.leaveMeeting;
      Button leaveMeeting = ViewBindings.findChildViewById(rootView, id);
      if (leaveMeeting == null) {
        break missingId;
      }
      id = R.id.infoScrollView;
      ScrollView infoScrollView = ViewBindings.findChildViewById(rootView, id);
      if (infoScrollView == null) {
        break missingId;
      }
      id = R.id.inputArea;
      LinearLayout inputArea = ViewBindings.findChildViewById(rootView, id);
      if (inputArea == null) {
        break missingId;
      }
      id = R.id.keyInputEditText;
      EditText keyInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (keyInputEditText == null) {
        break missingId;
      }
      id = R.id.inputKeyError;
      TextView inputKeyError = ViewBindings.findChildViewById(rootView, id);
      if (inputKeyError == null) {
        break missingId;
      }
      id = R.id.submitBtn;
      ActionButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentEndToEndAttendeeBinding((LinearLayout) rootView, leaveMeeting, infoScrollView, inputArea, keyInputEditText, inputKeyError, submitBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
