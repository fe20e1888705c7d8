/*
 * Binds the add-camera-intercom activity layout to typed fields. inflate builds the layout, adds
 * it to the parent if asked, and hands the root to bind. bind looks up the four required views by
 * id and fails on the first one missing. All fields are set once in the private constructor, so a
 * binding is only obtained through inflate or bind.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.sybetra.smarthome.R;

public final class ActivityAddCameraIntercomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton mbClose;

  @NonNull
  public final MaterialButton mbNavigateBack;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityAddCameraIntercomBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton mbClose, @NonNull MaterialButton mbNavigateBack, @NonNull LinearProgressIndicator progressIndicator, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.mbClose = mbClose;
    this.mbNavigateBack = mbNavigateBack;
    this.progressIndicator = progressIndicator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCameraIntercomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCameraIntercomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's root is returned rather than the parent; it is
    // added to the parent by hand below.
    View root = inflater.inflate(R.layout.activity_add_camera_intercom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCameraIntercomBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left at the first view not found, and id still holds that view's id for
    // the message below.
    missingId: {
      id = R.id.mbClose;
      MaterialButton mbClose = ViewBindings.findChildViewById(rootView, id);
      if (mbClose == null) {
        break missingId;
      }

      id = R.id.mbNavigateBack;
      MaterialButton mbNavigateBack = ViewBindings.findChildViewById(rootView, id);
      if (mbNavigateBack == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast holds only while the layout's root is a LinearLayout.
      return new ActivityAddCameraIntercomBinding((LinearLayout) rootView, mbClose, mbNavigateBack, progressIndicator, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without, for example, the toolbar throws here, naming that id's resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
