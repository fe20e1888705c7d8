/*
 * Wraps the dialog_telemetry_device_info layout: a LinearLayout root with a copy MaterialButton
 * and five TextViews for device address, install date, model, number and type. inflate always
 * builds a detached tree and passes it to bind. bind resolves all six children before constructing
 * the binding. There is no overload taking a parent, so placing the root in a container is left to
 * whoever calls inflate.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class DialogTelemetryDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton mbCopyButton;

  @NonNull
  public final TextView tvDeviceAddressHolder;

  @NonNull
  public final TextView tvDeviceInstallDateHolder;

  @NonNull
  public final TextView tvDeviceModelHolder;

  @NonNull
  public final TextView tvDeviceNumberHolder;

  @NonNull
  public final TextView tvDeviceTypeHolder;

  private DialogTelemetryDeviceInfoBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton mbCopyButton, @NonNull TextView tvDeviceAddressHolder, @NonNull TextView tvDeviceInstallDateHolder, @NonNull TextView tvDeviceModelHolder, @NonNull TextView tvDeviceNumberHolder, @NonNull TextView tvDeviceTypeHolder) {
    this.rootView = rootView;
    this.mbCopyButton = mbCopyButton;
    this.tvDeviceAddressHolder = tvDeviceAddressHolder;
    this.tvDeviceInstallDateHolder = tvDeviceInstallDateHolder;
    this.tvDeviceModelHolder = tvDeviceModelHolder;
    this.tvDeviceNumberHolder = tvDeviceNumberHolder;
    this.tvDeviceTypeHolder = tvDeviceTypeHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTelemetryDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout_ attributes have no container to apply
    // to. The returned tree is unattached.
    return bind(inflater.inflate(R.layout.dialog_telemetry_device_info, null, false));
  }

  @NonNull
  public static DialogTelemetryDeviceInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for every failed lookup: each break skips the constructor
    // and falls through to the exception, with id holding the missing view. With six lookups, if
    // tvDeviceModelHolder is absent, the first three succeed, the fourth breaks, and the last two
    // are never tried.
    missingId: {
      id = R.id.mbCopyButton;
      MaterialButton mbCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (mbCopyButton == null) {
        break missingId;
      }

      id = R.id.tvDeviceAddressHolder;
      TextView tvDeviceAddressHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAddressHolder == null) {
        break missingId;
      }

      id = R.id.tvDeviceInstallDateHolder;
      TextView tvDeviceInstallDateHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceInstallDateHolder == null) {
        break missingId;
      }

      id = R.id.tvDeviceModelHolder;
      TextView tvDeviceModelHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceModelHolder == null) {
        break missingId;
      }

      id = R.id.tvDeviceNumberHolder;
      TextView tvDeviceNumberHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNumberHolder == null) {
        break missingId;
      }

      id = R.id.tvDeviceTypeHolder;
      TextView tvDeviceTypeHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTypeHolder == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException
      // here even when all children were found.
      return new DialogTelemetryDeviceInfoBinding((LinearLayout) rootView, mbCopyButton, tvDeviceAddressHolder, tvDeviceInstallDateHolder, tvDeviceModelHolder, tvDeviceNumberHolder, tvDeviceTypeHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
