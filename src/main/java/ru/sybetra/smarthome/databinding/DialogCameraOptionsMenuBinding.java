/*
 * Binds the dialog_camera_options_menu layout, turning a placeholder view, a LinearLayout and six
 * MaterialButtons into public final fields once bind has found them all under the root. The only
 * inflate overload takes a parent argument, which may be null, and routes the new tree through
 * bind. bind checks the views in field order and throws on the first one it cannot find, so every
 * existing binding holds every view.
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

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class DialogCameraOptionsMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget class may sit behind this id; bind checks only that it is
   * present.
   */
  @NonNull
  public final View cameraOptionsShimmer;

  /**
   * Looked up on its own, and each button below is searched from rootView. The buttons are
   * therefore found anywhere in the tree, whether or not they sit inside this container.
   */
  @NonNull
  public final LinearLayout llLoadedOptions;

  @NonNull
  public final MaterialButton mbCameraInfo;

  @NonNull
  public final MaterialButton mbCameraSettings;

  @NonNull
  public final MaterialButton mbRebootCamera;

  @NonNull
  public final MaterialButton mbRenameCamera;

  @NonNull
  public final MaterialButton mbRenameIntercom;

  @NonNull
  public final MaterialButton mbUpgradeCamera;

  private DialogCameraOptionsMenuBinding(@NonNull LinearLayout rootView, @NonNull View cameraOptionsShimmer, @NonNull LinearLayout llLoadedOptions, @NonNull MaterialButton mbCameraInfo, @NonNull MaterialButton mbCameraSettings, @NonNull MaterialButton mbRebootCamera, @NonNull MaterialButton mbRenameCamera, @NonNull MaterialButton mbRenameIntercom, @NonNull MaterialButton mbUpgradeCamera) {
    this.rootView = rootView;
    this.cameraOptionsShimmer = cameraOptionsShimmer;
    this.llLoadedOptions = llLoadedOptions;
    this.mbCameraInfo = mbCameraInfo;
    this.mbCameraSettings = mbCameraSettings;
    this.mbRebootCamera = mbRebootCamera;
    this.mbRenameCamera = mbRenameCamera;
    this.mbRenameIntercom = mbRenameIntercom;
    this.mbUpgradeCamera = mbUpgradeCamera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCameraOptionsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params, because attach is passed as false. The
    // tree joins parent through addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_camera_options_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCameraOptionsMenuBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code, with id still
    // holding the id that was tried last.
    missingId: {
      id = R.id.cameraOptionsShimmer;
      View cameraOptionsShimmer = ViewBindings.findChildViewById(rootView, id);
      if (cameraOptionsShimmer == null) {
        break missingId;
      }

      id = R.id.llLoadedOptions;
      LinearLayout llLoadedOptions = ViewBindings.findChildViewById(rootView, id);
      if (llLoadedOptions == null) {
        break missingId;
      }

      id = R.id.mbCameraInfo;
      MaterialButton mbCameraInfo = ViewBindings.findChildViewById(rootView, id);
      if (mbCameraInfo == null) {
        break missingId;
      }

      id = R.id.mbCameraSettings;
      MaterialButton mbCameraSettings = ViewBindings.findChildViewById(rootView, id);
      if (mbCameraSettings == null) {
        break missingId;
      }

      id = R.id.mbRebootCamera;
      MaterialButton mbRebootCamera = ViewBindings.findChildViewById(rootView, id);
      if (mbRebootCamera == null) {
        break missingId;
      }

      id = R.id.mbRenameCamera;
      MaterialButton mbRenameCamera = ViewBindings.findChildViewById(rootView, id);
      if (mbRenameCamera == null) {
        break missingId;
      }

      id = R.id.mbRenameIntercom;
      MaterialButton mbRenameIntercom = ViewBindings.findChildViewById(rootView, id);
      if (mbRenameIntercom == null) {
        break missingId;
      }

      id = R.id.mbUpgradeCamera;
      MaterialButton mbUpgradeCamera = ViewBindings.findChildViewById(rootView, id);
      if (mbUpgradeCamera == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all eight lookups have passed.
      return new DialogCameraOptionsMenuBinding((LinearLayout) rootView, cameraOptionsShimmer, llLoadedOptions, mbCameraInfo, mbCameraSettings, mbRebootCamera, mbRenameCamera, mbRenameIntercom, mbUpgradeCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id into its package:type/entry name. When mbRebootCamera is
    // the first view missing, the message therefore reads like
    // ru.sybetra.smarthome:id/mbRebootCamera.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
