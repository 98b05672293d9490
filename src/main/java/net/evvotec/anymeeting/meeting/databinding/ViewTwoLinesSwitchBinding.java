/*
 * Binds the two-line switch row to typed fields. inflate loads R.layout.view_two_lines_switch and
 * passes the root to bind, which finds the subtitle TextView and the titleSwitch SwitchCompat
 * among its descendants. Unlike the toast bindings there is no single-argument inflate, so callers
 * always supply a parent and the attach flag; the parent may be null only when the flag is false.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.evvotec.anymeeting.meeting.R;

public final class ViewTwoLinesSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final SwitchCompat titleSwitch;

  private ViewTwoLinesSwitchBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitle,
      @NonNull SwitchCompat titleSwitch) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.titleSwitch = titleSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwoLinesSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_two_lines_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTwoLinesSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id and breaks out of the labeled block on null, so the
    // exception below names the first missing view. For example, if subtitle is found but
    // titleSwitch is not, the message ends with the titleSwitch resource name.
    missingId: {
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.titleSwitch;
      SwitchCompat titleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (titleSwitch == null) {
        break missingId;
      }

      return new ViewTwoLinesSwitchBinding((LinearLayout) rootView, subtitle, titleSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
