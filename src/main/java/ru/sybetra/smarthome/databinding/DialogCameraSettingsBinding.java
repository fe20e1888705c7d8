/*
 * Binds the dialog_camera_settings layout, exposing twenty-two views: a ChipGroup with three
 * Chips, four LinearLayout rows, six SwitchMaterial toggles, a divider and seven TextViews. Only
 * the three-argument inflate exists, and it hands the inflated tree to bind. bind looks each view
 * up from the root in field order, then either builds the binding with all of them or throws
 * naming the first id it failed to find. The fields are final and never null, so callers can
 * attach listeners right after binding without checks.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.sybetra.smarthome.R;

public final class DialogCameraSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found independently of option1 to option3. bind does not verify that the chips are children of
   * this group, only that each id exists somewhere under the root.
   */
  @NonNull
  public final ChipGroup cgVideofeedType;

  /**
   * Like the other three cl fields, this is typed LinearLayout. If the layout held a different
   * view class under this id, the lookup's implicit cast would throw ClassCastException instead of
   * the missing-view NullPointerException.
   */
  @NonNull
  public final LinearLayout clBitrate;

  @NonNull
  public final LinearLayout clNightMode;

  @NonNull
  public final LinearLayout clResolution;

  @NonNull
  public final LinearLayout clTimezone;

  /**
   * Plain View: bind requires only that the id exists, not any widget type.
   */
  @NonNull
  public final View dialogDivider;

  /**
   * The six SwitchMaterial fields are separate lookups. bind neither reads nor sets their checked
   * state, so each stays as inflated until a caller changes it.
   */
  @NonNull
  public final SwitchMaterial enableMotionControl;

  @NonNull
  public final SwitchMaterial enableSound;

  @NonNull
  public final SwitchMaterial enableVideofeed;

  @NonNull
  public final SwitchMaterial noDelay;

  /**
   * option1 to option3 are checked in numeric order right after noDelay. If several are missing,
   * only the first of them in that order is reported.
   */
  @NonNull
  public final Chip option1;

  @NonNull
  public final Chip option2;

  @NonNull
  public final Chip option3;

  @NonNull
  public final SwitchMaterial plRtsp;

  @NonNull
  public final TextView plRtspHint;

  @NonNull
  public final SwitchMaterial transport;

  @NonNull
  public final TextView tvBitrate;

  @NonNull
  public final TextView tvMotionControlHint;

  @NonNull
  public final TextView tvNightMode;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvTimezone;

  @NonNull
  public final TextView tvVideofeedType;

  /**
   * Private, so bind is the only way to get an instance, and bind passes all twenty-two arguments
   * only after each has been confirmed non-null.
   */
  private DialogCameraSettingsBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup cgVideofeedType, @NonNull LinearLayout clBitrate, @NonNull LinearLayout clNightMode, @NonNull LinearLayout clResolution, @NonNull LinearLayout clTimezone, @NonNull View dialogDivider, @NonNull SwitchMaterial enableMotionControl, @NonNull SwitchMaterial enableSound, @NonNull SwitchMaterial enableVideofeed, @NonNull SwitchMaterial noDelay, @NonNull Chip option1, @NonNull Chip option2, @NonNull Chip option3, @NonNull SwitchMaterial plRtsp, @NonNull TextView plRtspHint, @NonNull SwitchMaterial transport, @NonNull TextView tvBitrate, @NonNull TextView tvMotionControlHint, @NonNull TextView tvNightMode, @NonNull TextView tvResolution, @NonNull TextView tvTimezone, @NonNull TextView tvVideofeedType) {
    this.rootView = rootView;
    this.cgVideofeedType = cgVideofeedType;
    this.clBitrate = clBitrate;
    this.clNightMode = clNightMode;
    this.clResolution = clResolution;
    this.clTimezone = clTimezone;
    this.dialogDivider = dialogDivider;
    this.enableMotionControl = enableMotionControl;
    this.enableSound = enableSound;
    this.enableVideofeed = enableVideofeed;
    this.noDelay = noDelay;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.plRtsp = plRtsp;
    this.plRtspHint = plRtspHint;
    this.transport = transport;
    this.tvBitrate = tvBitrate;
    this.tvMotionControlHint = tvMotionControlHint;
    this.tvNightMode = tvNightMode;
    this.tvResolution = tvResolution;
    this.tvTimezone = tvTimezone;
    this.tvVideofeedType = tvVideofeedType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCameraSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so the return value is this layout's root and parent only lends
    // layout params. The optional attach happens through addView below, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_camera_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCameraSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves the failing id in place for the
    // error path after the block. Later steps are never reached.
    missingId: {
      id = R.id.cgVideofeedType;
      ChipGroup cgVideofeedType = ViewBindings.findChildViewById(rootView, id);
      if (cgVideofeedType == null) {
        break missingId;
      }

      id = R.id.clBitrate;
      LinearLayout clBitrate = ViewBindings.findChildViewById(rootView, id);
      if (clBitrate == null) {
        break missingId;
      }

      id = R.id.clNightMode;
      LinearLayout clNightMode = ViewBindings.findChildViewById(rootView, id);
      if (clNightMode == null) {
        break missingId;
      }

      id = R.id.clResolution;
      LinearLayout clResolution = ViewBindings.findChildViewById(rootView, id);
      if (clResolution == null) {
        break missingId;
      }

      id = R.id.clTimezone;
      LinearLayout clTimezone = ViewBindings.findChildViewById(rootView, id);
      if (clTimezone == null) {
        break missingId;
      }

      id = R.id.dialogDivider;
      View dialogDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivider == null) {
        break missingId;
      }

      id = R.id.enableMotionControl;
      SwitchMaterial enableMotionControl = ViewBindings.findChildViewById(rootView, id);
      if (enableMotionControl == null) {
        break missingId;
      }

      id = R.id.enableSound;
      SwitchMaterial enableSound = ViewBindings.findChildViewById(rootView, id);
      if (enableSound == null) {
        break missingId;
      }

      id = R.id.enableVideofeed;
      SwitchMaterial enableVideofeed = ViewBindings.findChildViewById(rootView, id);
      if (enableVideofeed == null) {
        break missingId;
      }

      id = R.id.noDelay;
      SwitchMaterial noDelay = ViewBindings.findChildViewById(rootView, id);
      if (noDelay == null) {
        break missingId;
      }

      id = R.id.option1;
      Chip option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option2;
      Chip option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      // If option1 and option2 resolve but option3 does not, id is R.id.option3 at the break and
      // the exception names that entry. plRtsp and everything after it are never tried.
      id = R.id.option3;
      Chip option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.plRtsp;
      SwitchMaterial plRtsp = ViewBindings.findChildViewById(rootView, id);
      if (plRtsp == null) {
        break missingId;
      }

      id = R.id.plRtspHint;
      TextView plRtspHint = ViewBindings.findChildViewById(rootView, id);
      if (plRtspHint == null) {
        break missingId;
      }

      id = R.id.transport;
      SwitchMaterial transport = ViewBindings.findChildViewById(rootView, id);
      if (transport == null) {
        break missingId;
      }

      id = R.id.tvBitrate;
      TextView tvBitrate = ViewBindings.findChildViewById(rootView, id);
      if (tvBitrate == null) {
        break missingId;
      }

      id = R.id.tvMotionControlHint;
      TextView tvMotionControlHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionControlHint == null) {
        break missingId;
      }

      id = R.id.tvNightMode;
      TextView tvNightMode = ViewBindings.findChildViewById(rootView, id);
      if (tvNightMode == null) {
        break missingId;
      }

      id = R.id.tvResolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tvTimezone;
      TextView tvTimezone = ViewBindings.findChildViewById(rootView, id);
      if (tvTimezone == null) {
        break missingId;
      }

      id = R.id.tvVideofeedType;
      TextView tvVideofeedType = ViewBindings.findChildViewById(rootView, id);
      if (tvVideofeedType == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new DialogCameraSettingsBinding((LinearLayout) rootView, cgVideofeedType, clBitrate, clNightMode, clResolution, clTimezone, dialogDivider, enableMotionControl, enableSound, enableVideofeed, noDelay, option1, option2, option3, plRtsp, plRtspHint, transport, tvBitrate, tvMotionControlHint, tvNightMode, tvResolution, tvTimezone, tvVideofeedType);
    }
    // Converts the int id back to its full resource name so the message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
