/*
 * Inflates fragment_invite_attendees and binds its LinearLayout root and six required child views.
 * bind looks up each child in turn and stops at the first missing one, turning its id into a
 * resource name for a NullPointerException. A layout change that drops or renames any of them
 * therefore fails at bind time instead of leaving a null field.
 */
package net.evvotec.anymeeting.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.ChipGroup;
import net.intermedia.mobile_callscape.R;

public final class FragmentInviteAttendeesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ChipGroup chipsLayout;

  @NonNull
  public final EditText emailsInput;

  @NonNull
  public final View defaultDivider;

  @NonNull
  public final View errorDivider;

  @NonNull
  public final TextView wrongEmailInfo;

  private FragmentInviteAttendeesBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scrollView, @NonNull ChipGroup chipsLayout, @NonNull EditText emailsInput, @NonNull View defaultDivider, @NonNull View errorDivider, @NonNull TextView wrongEmailInfo) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.chipsLayout = chipsLayout;
    this.emailsInput = emailsInput;
    this.defaultDivider = defaultDivider;
    this.errorDivider = errorDivider;
    this.wrongEmailInfo = wrongEmailInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteAttendeesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteAttendeesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false for attach so bind sees the layout's own root. parent.addView follows
    // only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_invite_attendees, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteAttendeesBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. Reaching its
    // end means every view was found.
    missingId: {
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.chipsLayout;
      ChipGroup chipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (chipsLayout == null) {
        break missingId;
      }

      id = R.id.emailsInput;
      EditText emailsInput = ViewBindings.findChildViewById(rootView, id);
      if (emailsInput == null) {
        break missingId;
      }

      id = R.id.defaultDivider;
      View defaultDivider = ViewBindings.findChildViewById(rootView, id);
      if (defaultDivider == null) {
        break missingId;
      }

      id = R.id.errorDivider;
      View errorDivider = ViewBindings.findChildViewById(rootView, id);
      if (errorDivider == null) {
        break missingId;
      }

      id = R.id.wrongEmailInfo;
      TextView wrongEmailInfo = ViewBindings.findChildViewById(rootView, id);
      if (wrongEmailInfo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found. A root of another type
      // throws ClassCastException here.
      return new FragmentInviteAttendeesBinding((LinearLayout) rootView, scrollView, chipsLayout, emailsInput, defaultDivider, errorDivider, wrongEmailInfo);
    }
    // For example, if emailsInput is absent, the first two lookups succeed, the third breaks, and
    // the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
