/*
 * Binds the all-settings layout: bind takes an inflated LinearLayout root, finds the llSettings
 * container and the ToolbarView by id, and throws naming the first id it cannot find.
 */
package ru.sybetra.smarthome.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.ToolbarView;

public final class FragmentSettingsAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSettings;

  @NonNull
  public final ToolbarView tbSettings;

  private FragmentSettingsAllBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSettings, @NonNull ToolbarView tbSettings) {
    this.rootView = rootView;
    this.llSettings = llSettings;
    this.tbSettings = tbSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id is ll_settings while the field is llSettings, so a missing container is
      // reported as id/ll_settings, not under the field name.
      id = R.id.ll_settings;
      LinearLayout llSettings = ViewBindings.findChildViewById(rootView, id);
      if (llSettings == null) {
        break missingId;
      }

      id = R.id.tbSettings;
      ToolbarView tbSettings = ViewBindings.findChildViewById(rootView, id);
      if (tbSettings == null) {
        break missingId;
      }

      // The root cast is the last step; a non-LinearLayout root throws ClassCastException even
      // when both children exist.
      return new FragmentSettingsAllBinding((LinearLayout) rootView, llSettings, tbSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
