/*
 * Binds the share-by-link result layout, whose root is itself a swipe-to-refresh container holding
 * an OK button, a status image and two text views. Both inflate overloads end in bind. bind looks
 * up the four children by ID and treats the root as the refresh container. It throws with the
 * resource name of the first child it cannot find. Because of this, the rootView field and
 * srlShareResultActivity always refer to the same object.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class ActivityShareByLinkResultBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final ImageView ivCatStatus;

  @NonNull
  public final SwipeRefreshLayout srlShareResultActivity;

  @NonNull
  public final TextView tvAccessGainResult;

  @NonNull
  public final TextView tvStatus;

  private ActivityShareByLinkResultBinding(@NonNull SwipeRefreshLayout rootView, @NonNull MaterialButton btnOk, @NonNull ImageView ivCatStatus, @NonNull SwipeRefreshLayout srlShareResultActivity, @NonNull TextView tvAccessGainResult, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivCatStatus = ivCatStatus;
    this.srlShareResultActivity = srlShareResultActivity;
    this.tvAccessGainResult = tvAccessGainResult;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareByLinkResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareByLinkResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachment follows separately and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_share_by_link_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareByLinkResultBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and each miss breaks out with id naming that view. For
    // example, if tvStatus alone is absent, the earlier three succeed and the message names
    // tvStatus.
    missingId: {
      id = R.id.btnOk;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ivCatStatus;
      ImageView ivCatStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCatStatus == null) {
        break missingId;
      }

      // The refresh layout is the root view itself, so it is taken by a cast rather than looked up
      // and has no failure branch. A root of another type throws ClassCastException here, before
      // tvAccessGainResult is searched.
      SwipeRefreshLayout srlShareResultActivity = (SwipeRefreshLayout) rootView;

      id = R.id.tvAccessGainResult;
      TextView tvAccessGainResult = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessGainResult == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Passes the same root object twice: once as the root and once as srlShareResultActivity.
      return new ActivityShareByLinkResultBinding((SwipeRefreshLayout) rootView, btnOk, ivCatStatus, srlShareResultActivity, tvAccessGainResult, tvStatus);
    }
    // Only a failed child lookup reaches this point, since the root cast throws its own exception
    // instead of breaking.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
