/*
 * Holds typed references to the views of a contracts-list screen whose root is a LinearLayout. A
 * caller passes an already inflated root to bind. bind finds the info board, progress bar,
 * contract list and toolbar by id, in that order, and passes them to the private constructor. All
 * fields are final, so the references stay fixed for the life of the object, and bind throws
 * rather than return a partial binding.
 */
package ru.sybetra.smarthome.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.InfoBoardView;

public final class FragmentContractsListBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout; callers reach it only through getRoot, which returns the
   * same object that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InfoBoardView infoBoardView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvContracts;

  @NonNull
  public final Toolbar toolbar;

  private FragmentContractsListBinding(@NonNull LinearLayout rootView, @NonNull InfoBoardView infoBoardView, @NonNull ProgressBar progressBar, @NonNull RecyclerView rvContracts, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.infoBoardView = infoBoardView;
    this.progressBar = progressBar;
    this.rvContracts = rvContracts;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContractsListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping construction and landing on
    // the throw below. id still holds the id being searched, so the error names the first absent
    // view and later ids are never tried.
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

      id = R.id.rvContracts;
      RecyclerView rvContracts = ViewBindings.findChildViewById(rootView, id);
      if (rvContracts == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException here even when every child was found.
      return new FragmentContractsListBinding((LinearLayout) rootView, infoBoardView, progressBar, rvContracts, toolbar);
    }
    // Example: with no progressBar, id equals R.id.progressBar and the message ends with a name of
    // the form package:id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
