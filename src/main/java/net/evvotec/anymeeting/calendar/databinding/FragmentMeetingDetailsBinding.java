/*
 * Wraps the meeting-details screen: a toolbar plus three nested bindings for the content, loading
 * and error states, each built by that binding's own bind. The lookups run in order: toolbar,
 * content, progress, error. A nested bind runs as soon as its view is found, before the next
 * lookup, so a nested layout that lacks one of its own views throws from there and names that
 * inner id. Instances exist only through bind, directly or through inflate.
 */
package net.evvotec.anymeeting.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class FragmentMeetingDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled by LayoutMeetingDetailsBinding.bind, so all of that layout's views are checked before
   * this binding exists.
   */
  @NonNull
  public final LayoutMeetingDetailsBinding meetingContent;

  @NonNull
  public final FragmentStateLoadingBinding progressLayout;

  @NonNull
  public final FragmentStateErrorBinding errorLayout;

  private FragmentMeetingDetailsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LayoutMeetingDetailsBinding meetingContent, @NonNull FragmentStateLoadingBinding progressLayout, @NonNull FragmentStateErrorBinding errorLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.meetingContent = meetingContent;
    this.progressLayout = progressLayout;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only lends layout params; attachToParent is honoured by the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_meeting_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingDetailsBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks to the shared error path with id naming the lookup that failed. For
    // example, if progressLayout is absent, the message gives the resource name for
    // R.id.progressLayout.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.meetingContent;
      View meetingContent = ViewBindings.findChildViewById(rootView, id);
      if (meetingContent == null) {
        break missingId;
      }
      // Runs before progressLayout is looked up, so an incomplete content layout throws here with
      // its own missing id and the later lookups never run.
      LayoutMeetingDetailsBinding binding_meetingContent = LayoutMeetingDetailsBinding.bind(meetingContent);

      id = R.id.progressLayout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      FragmentStateLoadingBinding binding_progressLayout = FragmentStateLoadingBinding.bind(progressLayout);

      id = R.id.errorLayout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      FragmentStateErrorBinding binding_errorLayout = FragmentStateErrorBinding.bind(errorLayout);

      // The cast requires the inflated root to be a LinearLayout.
      return new FragmentMeetingDetailsBinding((LinearLayout) rootView, toolbar, binding_meetingContent, binding_progressLayout, binding_errorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
