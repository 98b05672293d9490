/*
 * Binds the fragment_virtual_background_chooser layout, rooted in a LinearLayout, to a nested
 * toolbar binding, a VideoViewImpl and a RecyclerView. bind finds the toolbar view by id and
 * delegates to LayoutVirtualBackgroundToolbarBinding.bind. As a result, the toolbar's own children
 * are checked before videoView and filtersList are looked up.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.evvotec.anymeeting.meeting.ui.features.video.view.VideoViewImpl;
import net.intermedia.mobile_callscape.R;

public final class FragmentVirtualBackgroundChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding, not a view: its root is the view found under R.id.toolbar, reachable through
   * toolbar.getRoot().
   */
  @NonNull
  public final LayoutVirtualBackgroundToolbarBinding toolbar;

  @NonNull
  public final VideoViewImpl videoView;

  @NonNull
  public final RecyclerView filtersList;

  private FragmentVirtualBackgroundChooserBinding(@NonNull LinearLayout rootView, @NonNull LayoutVirtualBackgroundToolbarBinding toolbar, @NonNull VideoViewImpl videoView, @NonNull RecyclerView filtersList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.videoView = videoView;
    this.filtersList = filtersList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualBackgroundChooserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_virtual_background_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualBackgroundChooserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      // Kept as a plain View because the nested bind does its own typing and child lookups.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The nested bind can throw on its own. A missing switchCamera or done raises that class's
      // NullPointerException, and a toolbar root that is not a LinearLayout raises
      // ClassCastException, both before videoView is searched for.
      LayoutVirtualBackgroundToolbarBinding toolbar = LayoutVirtualBackgroundToolbarBinding.bind(toolbarView);

      id = R.id.videoView;
      VideoViewImpl videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.filtersList;
      RecyclerView filtersList = ViewBindings.findChildViewById(rootView, id);
      if (filtersList == null) {
        break missingId;
      }

      return new FragmentVirtualBackgroundChooserBinding((LinearLayout) rootView, toolbar, videoView, filtersList);
    }
    // Only this file's three lookups lead here; a failure inside the nested bind has already
    // thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
