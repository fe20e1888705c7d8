/*
 * Groups the views of a barrier screen under a FrameLayout root: an InfoBoardView, a progress bar,
 * a RecyclerView list and a MaterialButton for switching views. The two inflate overloads build
 * the layout and pass it to bind. bind resolves each child by ID in declaration order and either
 * returns a complete binding or throws.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.views.InfoBoardView;
import ru.sybetra.smarthome.R;

public final class FragmentBarrierBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final InfoBoardView infoBoardView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvBarrier;

  @NonNull
  public final MaterialButton switchViewBtn;

  private FragmentBarrierBinding(@NonNull FrameLayout rootView, @NonNull InfoBoardView infoBoardView, @NonNull ProgressBar progressBar, @NonNull RecyclerView rvBarrier, @NonNull MaterialButton switchViewBtn) {
    this.rootView = rootView;
    this.infoBoardView = infoBoardView;
    this.progressBar = progressBar;
    this.rvBarrier = rvBarrier;
    this.switchViewBtn = switchViewBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBarrierBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent to supply layout parameters and without
    // attaching the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the root by hand below still gives the root layout parameters
    // from the parent, but keeps inflating and attaching separate. If attachToParent is true and
    // parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.fragment_barrier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBarrierBinding bind(@NonNull View rootView) {
    // Lookups run in the order infoBoardView, progressBar, rvBarrier, switchViewBtn. The first one
    // that returns null leaves its ID in id and exits the labeled block.
    int id;
    missingId: {
      id = R.id.infoBoardView;
      InfoBoardView infoBoardView = ViewBindings.findChildViewById(rootView, id);
      if (infoBoardView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvBarrier;
      RecyclerView rvBarrier = ViewBindings.findChildViewById(rootView, id);
      if (rvBarrier == null) {
        break missingId;
      }

      id = R.id.switchViewBtn;
      MaterialButton switchViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchViewBtn == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a FrameLayout; anything else throws
      // ClassCastException here even when all children were found.
      return new FragmentBarrierBinding((FrameLayout) rootView, infoBoardView, progressBar, rvBarrier, switchViewBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
