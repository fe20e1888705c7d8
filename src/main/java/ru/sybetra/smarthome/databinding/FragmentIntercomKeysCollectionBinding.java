/*
 * Binds an intercom key-collection screen under a LinearLayout root: an error banner with text,
 * description and retry button, a timer with its title and text, a key prompt and a toolbar.
 * inflate builds the layout and delegates to bind, which resolves eight children by id in a fixed
 * sequence. The private constructor runs only after every lookup succeeds, so all public fields of
 * a returned binding are non-null, and the fields are final and set once.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class FragmentIntercomKeysCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout field, so the view with this id must be that type or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout errorToast;

  @NonNull
  public final MaterialButton mbRetry;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvErrorDescription;

  @NonNull
  public final TextView tvErrorText;

  @NonNull
  public final TextView tvKeyPropmpt;

  @NonNull
  public final TextView tvTimerTitle;

  /**
   * Argument order must match the single call in bind. Several parameters share the TextView type,
   * so swapping two of them would still compile but bind the wrong views.
   */
  private FragmentIntercomKeysCollectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout errorToast, @NonNull MaterialButton mbRetry, @NonNull TextView timerText, @NonNull MaterialToolbar toolbar, @NonNull TextView tvErrorDescription, @NonNull TextView tvErrorText, @NonNull TextView tvKeyPropmpt, @NonNull TextView tvTimerTitle) {
    this.rootView = rootView;
    this.errorToast = errorToast;
    this.mbRetry = mbRetry;
    this.timerText = timerText;
    this.toolbar = toolbar;
    this.tvErrorDescription = tvErrorDescription;
    this.tvErrorText = tvErrorText;
    this.tvKeyPropmpt = tvKeyPropmpt;
    this.tvTimerTitle = tvTimerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntercomKeysCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntercomKeysCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind gets the layout root itself; the optional addView below needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_intercom_keys_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntercomKeysCollectionBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check skips the constructor, and id keeps the value of the failed lookup
    // for the message.
    missingId: {
      id = R.id.errorToast;
      LinearLayout errorToast = ViewBindings.findChildViewById(rootView, id);
      if (errorToast == null) {
        break missingId;
      }

      id = R.id.mbRetry;
      MaterialButton mbRetry = ViewBindings.findChildViewById(rootView, id);
      if (mbRetry == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvErrorDescription;
      // Lookups search below rootView, so these text views are found wherever they are nested in
      // the layout.
      TextView tvErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDescription == null) {
        break missingId;
      }

      id = R.id.tvErrorText;
      TextView tvErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorText == null) {
        break missingId;
      }

      id = R.id.tvKeyPropmpt;
      TextView tvKeyPropmpt = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyPropmpt == null) {
        break missingId;
      }

      id = R.id.tvTimerTitle;
      TextView tvTimerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerTitle == null) {
        break missingId;
      }

      // Cast to LinearLayout; another root type fails here with ClassCastException even after all
      // lookups pass.
      return new FragmentIntercomKeysCollectionBinding((LinearLayout) rootView, errorToast, mbRetry, timerText, toolbar, tvErrorDescription, tvErrorText, tvKeyPropmpt, tvTimerTitle);
    }
    // Example: if only tvKeyPropmpt is absent, the first six lookups succeed, id ends as
    // R.id.tvKeyPropmpt and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
