/*
 * Gives typed access to a status screen for a Wi-Fi connection step: title, icon, message and
 * extra message texts, a progress bar, and retry and next buttons. There is no inflate method, so
 * the owner inflates the layout and calls bind with its root. bind returns all seven views at once
 * or throws an exception naming the first missing one. This class only stores the references;
 * showing or hiding the buttons and the progress bar is done by the holder of the binding.
 */
package ru.sybetra.smarthome.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class FragmentConnectToWifiProcessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageExtra;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  private FragmentConnectToWifiProcessBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnNext, @NonNull MaterialButton btnRetry, @NonNull ImageView icon, @NonNull TextView message, @NonNull TextView messageExtra, @NonNull ProgressBar progress, @NonNull TextView title) {
    // Stores the references already checked by bind without further validation. The constructor is
    // private, so bind is its only caller.
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnRetry = btnRetry;
    this.icon = icon;
    this.message = message;
    this.messageExtra = messageExtra;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectToWifiProcessBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btnNext, btnRetry, icon, message, messageExtra, progress, title. If
    // both btnRetry and title are missing, only R.id.btnRetry is reported, because the block exits
    // at the first null.
    missingId: {
      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageExtra;
      TextView messageExtra = ViewBindings.findChildViewById(rootView, id);
      if (messageExtra == null) {
        break missingId;
      }

      id = R.id.progress;
      // This view must be an android.widget.ProgressBar or a subclass; the typed assignment
      // enforces this with a ClassCastException.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentConnectToWifiProcessBinding((LinearLayout) rootView, btnNext, btnRetry, icon, message, messageExtra, progress, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
