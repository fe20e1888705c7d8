/*
 * Binds a telemetry graph view tree to typed final fields. The tree is a LinearLayout root holding
 * a CustomBarChart, a SwipeRefreshLayout, a TabLayout, three MaterialButtons, a FrameLayout, a
 * LinearLayout and five TextViews. The class has no inflate methods, so a caller must inflate the
 * layout itself and pass the root to bind. bind resolves the thirteen ids in a fixed order, stops
 * at the first one not found and throws a NullPointerException naming it. Only when all thirteen
 * are present does it construct the object.
 */
package ru.sybetra.smarthome.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import ru.sybetra.smarthome.services.telemetry.graphics.CustomBarChart;

import ru.sybetra.smarthome.R;

public final class FragmentTelemetryGraphBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the supplied view to LinearLayout, so the layout the caller
   * inflated must have a LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout cover;

  /**
   * The app's CustomBarChart. bind only finds and stores it, so chart setup and data belong to the
   * code holding the binding.
   */
  @NonNull
  public final CustomBarChart chartTelemetry;

  @NonNull
  public final MaterialButton mbBack;

  @NonNull
  public final MaterialButton mbCorrection;

  @NonNull
  public final MaterialButton mbInfo;

  @NonNull
  public final SwipeRefreshLayout srlTelemetry;

  @NonNull
  public final TabLayout tlGraphPeriods;

  /**
   * A LinearLayout, not a toolbar widget. The view under R.id.toolbar must be a LinearLayout or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvDateFrom;

  @NonNull
  public final TextView tvDateTo;

  @NonNull
  public final TextView tvTelemetryData;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final TextView tvTotalTelemetry;

  private FragmentTelemetryGraphBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout cover, @NonNull CustomBarChart chartTelemetry, @NonNull MaterialButton mbBack, @NonNull MaterialButton mbCorrection, @NonNull MaterialButton mbInfo, @NonNull SwipeRefreshLayout srlTelemetry, @NonNull TabLayout tlGraphPeriods, @NonNull LinearLayout toolbar, @NonNull TextView tvDateFrom, @NonNull TextView tvDateTo, @NonNull TextView tvTelemetryData, @NonNull TextView tvToolbarTitle, @NonNull TextView tvTotalTelemetry) {
    this.rootView = rootView;
    this.cover = cover;
    this.chartTelemetry = chartTelemetry;
    this.mbBack = mbBack;
    this.mbCorrection = mbCorrection;
    this.mbInfo = mbInfo;
    this.srlTelemetry = srlTelemetry;
    this.tlGraphPeriods = tlGraphPeriods;
    this.toolbar = toolbar;
    this.tvDateFrom = tvDateFrom;
    this.tvDateTo = tvDateTo;
    this.tvTelemetryData = tvTelemetryData;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvTotalTelemetry = tvTotalTelemetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTelemetryGraphBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first, so whichever break fires, id names the absent view. With
    // thirteen sequential checks only the first gap is reported, and supplying that view may
    // expose the next one.
    missingId: {
      id = R.id.cover;
      FrameLayout cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.chartTelemetry;
      CustomBarChart chartTelemetry = ViewBindings.findChildViewById(rootView, id);
      if (chartTelemetry == null) {
        break missingId;
      }

      id = R.id.mbBack;
      MaterialButton mbBack = ViewBindings.findChildViewById(rootView, id);
      if (mbBack == null) {
        break missingId;
      }

      id = R.id.mbCorrection;
      MaterialButton mbCorrection = ViewBindings.findChildViewById(rootView, id);
      if (mbCorrection == null) {
        break missingId;
      }

      id = R.id.mbInfo;
      MaterialButton mbInfo = ViewBindings.findChildViewById(rootView, id);
      if (mbInfo == null) {
        break missingId;
      }

      id = R.id.srlTelemetry;
      // Looked up from the root like the others, so it is found anywhere below the root, not only
      // among its direct children.
      SwipeRefreshLayout srlTelemetry = ViewBindings.findChildViewById(rootView, id);
      if (srlTelemetry == null) {
        break missingId;
      }

      id = R.id.tlGraphPeriods;
      TabLayout tlGraphPeriods = ViewBindings.findChildViewById(rootView, id);
      if (tlGraphPeriods == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDateFrom;
      TextView tvDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvDateFrom == null) {
        break missingId;
      }

      id = R.id.tvDateTo;
      TextView tvDateTo = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTo == null) {
        break missingId;
      }

      id = R.id.tvTelemetryData;
      TextView tvTelemetryData = ViewBindings.findChildViewById(rootView, id);
      if (tvTelemetryData == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalTelemetry;
      TextView tvTotalTelemetry = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTelemetry == null) {
        break missingId;
      }

      return new FragmentTelemetryGraphBinding((LinearLayout) rootView, cover, chartTelemetry, mbBack, mbCorrection, mbInfo, srlTelemetry, tlGraphPeriods, toolbar, tvDateFrom, tvDateTo, tvTelemetryData, tvToolbarTitle, tvTotalTelemetry);
    }
    // Only the break path reaches here. For example, a layout lacking tvDateTo fails after nine
    // successful lookups, with id equal to R.id.tvDateTo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
