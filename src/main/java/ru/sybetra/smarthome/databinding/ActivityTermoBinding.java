/*
 * Binds the thermostat screen layout: a LinearLayout root with a toolbar, a device list and a
 * notification button. It offers only the no-parent inflate, which always returns a detached root
 * to pass to bind. bind looks up the three children by ID and throws with the first missing
 * resource name. Otherwise it returns a binding whose fields are all non-null.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class ActivityTermoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView devicesRV;

  @NonNull
  public final MaterialButton notifBtn;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTermoBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView devicesRV, @NonNull MaterialButton notifBtn, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.devicesRV = devicesRV;
    this.notifBtn = notifBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root's layout parameters are not
    // resolved against any container. Callers needing a parent can inflate themselves and call
    // bind.
    return bind(inflater.inflate(R.layout.activity_termo, null, false));
  }

  @NonNull
  public static ActivityTermoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup updates id before searching, so a break leaves the ID of the absent view. For
    // example, a missing notifBtn stops the lookups before toolbar is searched.
    missingId: {
      id = R.id.devicesRV;
      RecyclerView devicesRV = ViewBindings.findChildViewById(rootView, id);
      if (devicesRV == null) {
        break missingId;
      }

      id = R.id.notifBtn;
      MaterialButton notifBtn = ViewBindings.findChildViewById(rootView, id);
      if (notifBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and is reached only when all three children were
      // found.
      return new ActivityTermoBinding((LinearLayout) rootView, devicesRV, notifBtn, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
