/*
 * Binds the add-photo choice dialog: a LinearLayout root holding two LinearLayout options, one for
 * the intercom and one for the phone. Both inflate overloads end in bind. bind looks up the two
 * option layouts by ID and throws with the first missing resource name. Otherwise it returns a
 * binding whose three fields are all non-null.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class DialogAddPhotoChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFromIntercom;

  @NonNull
  public final LinearLayout llFromPhone;

  private DialogAddPhotoChoiceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFromIntercom, @NonNull LinearLayout llFromPhone) {
    this.rootView = rootView;
    this.llFromIntercom = llFromIntercom;
    this.llFromPhone = llFromPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddPhotoChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddPhotoChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation, so a true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.dialog_add_photo_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddPhotoChoiceBinding bind(@NonNull View rootView) {
    int id;
    // If llFromIntercom is missing, llFromPhone is never searched and id still names
    // llFromIntercom.
    missingId: {
      id = R.id.llFromIntercom;
      LinearLayout llFromIntercom = ViewBindings.findChildViewById(rootView, id);
      if (llFromIntercom == null) {
        break missingId;
      }

      id = R.id.llFromPhone;
      LinearLayout llFromPhone = ViewBindings.findChildViewById(rootView, id);
      if (llFromPhone == null) {
        break missingId;
      }

      // Both options and the root are LinearLayouts; the root cast throws ClassCastException for
      // any other root type.
      return new DialogAddPhotoChoiceBinding((LinearLayout) rootView, llFromIntercom, llFromPhone);
    }
    // Only a failed lookup reaches this point, and the message carries the name of the ID held in
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
