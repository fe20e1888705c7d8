/*
 * Binds the about-app screen layout: a LinearLayout root with a logo ImageView, two ListButtons, a
 * ScrollView, a ToolbarView and a version TextView. Only bind is provided, so this class never
 * inflates. It wraps a view tree the caller has already created and throws if any of the six ids
 * is absent. On success every field is non-null, and the root is reachable through getRoot.
 */
package ru.sybetra.smarthome.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.ListButton;
import ru.sybetra.smarthome.views.ToolbarView;

public final class FragmentAboutAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ListButton lbOffices;

  @NonNull
  public final ListButton lbUserAgreement;

  @NonNull
  public final ScrollView svAboutApp;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView tvAppVersion;

  private FragmentAboutAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo, @NonNull ListButton lbOffices, @NonNull ListButton lbUserAgreement, @NonNull ScrollView svAboutApp, @NonNull ToolbarView toolbar, @NonNull TextView tvAppVersion) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.lbOffices = lbOffices;
    this.lbUserAgreement = lbUserAgreement;
    this.svAboutApp = svAboutApp;
    this.toolbar = toolbar;
    this.tvAppVersion = tvAppVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * ListButton and ToolbarView are app view classes. The lookup only checks that a view with each
   * id exists, while the declared type is enforced at the assignment, so a view of another class
   * there throws ClassCastException.
   */
  @NonNull
  public static FragmentAboutAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.lbOffices;
      ListButton lbOffices = ViewBindings.findChildViewById(rootView, id);
      if (lbOffices == null) {
        break missingId;
      }

      id = R.id.lbUserAgreement;
      ListButton lbUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (lbUserAgreement == null) {
        break missingId;
      }

      id = R.id.svAboutApp;
      ScrollView svAboutApp = ViewBindings.findChildViewById(rootView, id);
      if (svAboutApp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The ScrollView is a separate child found by id, not the
      // root.
      return new FragmentAboutAppBinding((LinearLayout) rootView, ivLogo, lbOffices, lbUserAgreement, svAboutApp, toolbar, tvAppVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
