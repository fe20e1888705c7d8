/*
 * Binds the joystick controls layout: a GridLayout root holding five MaterialButtons,
 * mbCentralize, mbDown, mbLeft, mbRight and mbUp. The single inflate method takes a parent and a
 * flag, inflates detached, attaches if asked, and calls bind. bind resolves the buttons in that
 * order and throws NullPointerException naming the first one that is absent.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class LayoutJoystickControlsBinding implements ViewBinding {
  /**
   * Typed as GridLayout, so callers of getRoot get the grid without a cast.
   */
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final MaterialButton mbCentralize;

  @NonNull
  public final MaterialButton mbDown;

  @NonNull
  public final MaterialButton mbLeft;

  @NonNull
  public final MaterialButton mbRight;

  @NonNull
  public final MaterialButton mbUp;

  private LayoutJoystickControlsBinding(@NonNull GridLayout rootView, @NonNull MaterialButton mbCentralize, @NonNull MaterialButton mbDown, @NonNull MaterialButton mbLeft, @NonNull MaterialButton mbRight, @NonNull MaterialButton mbUp) {
    this.rootView = rootView;
    this.mbCentralize = mbCentralize;
    this.mbDown = mbDown;
    this.mbLeft = mbLeft;
    this.mbRight = mbRight;
    this.mbUp = mbUp;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJoystickControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it. With false,
    // the parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.layout_joystick_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJoystickControlsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run mbCentralize, mbDown, mbLeft, mbRight, mbUp. When mbLeft is absent, id is
    // R.id.mbLeft at the break, and mbRight and mbUp are never looked up.
    missingId: {
      id = R.id.mbCentralize;
      MaterialButton mbCentralize = ViewBindings.findChildViewById(rootView, id);
      if (mbCentralize == null) {
        break missingId;
      }

      id = R.id.mbDown;
      MaterialButton mbDown = ViewBindings.findChildViewById(rootView, id);
      if (mbDown == null) {
        break missingId;
      }

      id = R.id.mbLeft;
      MaterialButton mbLeft = ViewBindings.findChildViewById(rootView, id);
      if (mbLeft == null) {
        break missingId;
      }

      id = R.id.mbRight;
      MaterialButton mbRight = ViewBindings.findChildViewById(rootView, id);
      if (mbRight == null) {
        break missingId;
      }

      id = R.id.mbUp;
      MaterialButton mbUp = ViewBindings.findChildViewById(rootView, id);
      if (mbUp == null) {
        break missingId;
      }

      // The GridLayout cast throws ClassCastException for any other root type.
      return new LayoutJoystickControlsBinding((GridLayout) rootView, mbCentralize, mbDown, mbLeft, mbRight, mbUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
