/*
 * Inflates or wraps the barrier widget configuration layout and keeps direct references to its
 * save button, barrier list and empty-state text. Both inflate overloads end in bind, which looks
 * up each required view by ID under a LinearLayout root. If any lookup returns null, bind stops
 * and throws with that view's resource name. Callers show getRoot and wire up the public fields,
 * which are never null once a binding exists.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class ActivityBarrierWidgetConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final RecyclerView rvBarriers;

  @NonNull
  public final TextView tvEmpty;

  private ActivityBarrierWidgetConfigBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSave, @NonNull RecyclerView rvBarriers, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.rvBarriers = rvBarriers;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarrierWidgetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root's layout attributes have no parent to
    // resolve against and the caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarrierWidgetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can resolve against it. Attaching
    // is done in the next step, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_barrier_widget_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarrierWidgetConfigBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    // For example, a null rvBarriers leaves R.id.rvBarriers here.
    int id;
    missingId: {
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.rvBarriers;
      RecyclerView rvBarriers = ViewBindings.findChildViewById(rootView, id);
      if (rvBarriers == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityBarrierWidgetConfigBinding((LinearLayout) rootView, btnSave, rvBarriers, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
