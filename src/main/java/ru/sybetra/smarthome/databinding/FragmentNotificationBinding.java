/*
 * Binds a notifications screen whose LinearLayout root holds an info board, an empty-state
 * container, a progress bar, a notification list and a ToolbarView. inflate creates the layout and
 * forwards it to bind, which resolves the five children by id in a fixed order. The private
 * constructor is called only when all are present, so a returned binding never has a null field,
 * and the first absent view aborts with an exception naming it.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.InfoBoardView;
import ru.sybetra.smarthome.views.ToolbarView;

public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InfoBoardView infoBoardView;

  /**
   * A LinearLayout, so the view with this id must be one, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvNotification;

  /**
   * Declared as ToolbarView, so the view with this id must be that class or a subclass of it.
   */
  @NonNull
  public final ToolbarView toolbar;

  private FragmentNotificationBinding(@NonNull LinearLayout rootView, @NonNull InfoBoardView infoBoardView, @NonNull LinearLayout llEmpty, @NonNull ProgressBar progressBar, @NonNull RecyclerView rvNotification, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.infoBoardView = infoBoardView;
    this.llEmpty = llEmpty;
    this.progressBar = progressBar;
    this.rvNotification = rvNotification;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The add below happens when attachToParent is
    // true and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go info board, empty container, progress bar, list, then toolbar; when several are
    // missing, the earliest in this order is named.
    missingId: {
      id = R.id.infoBoardView;
      InfoBoardView infoBoardView = ViewBindings.findChildViewById(rootView, id);
      if (infoBoardView == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvNotification;
      RecyclerView rvNotification = ViewBindings.findChildViewById(rootView, id);
      if (rvNotification == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new FragmentNotificationBinding((LinearLayout) rootView, infoBoardView, llEmpty, progressBar, rvNotification, toolbar);
    }
    // Example: a layout lacking llEmpty leaves id at R.id.llEmpty, and the message ends with its
    // package:id/llEmpty name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
