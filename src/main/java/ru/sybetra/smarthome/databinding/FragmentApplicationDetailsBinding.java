/*
 * Holds typed references to a details screen's toolbar, two text views for address and number, and
 * a ListButton for calling. Callers either use the inflate overloads, which end in bind, or pass
 * an already inflated root straight to bind. Either way, all four children are resolved once.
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

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.ListButton;

public final class FragmentApplicationDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListButton lbCall;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvNumber;

  private FragmentApplicationDetailsBinding(@NonNull LinearLayout rootView, @NonNull ListButton lbCall, @NonNull MaterialToolbar toolbar, @NonNull TextView tvAddress, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.lbCall = lbCall;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplicationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplicationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the parent produce layout
    // parameters for the root, while attaching is left to the next step. If attachToParent is
    // true, parent must be non-null, because parent.addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_application_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplicationDetailsBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so the error path below can name whichever of lbCall, toolbar,
    // tvAddress or tvNumber was the first one absent.
    int id;
    missingId: {
      id = R.id.lbCall;
      ListButton lbCall = ViewBindings.findChildViewById(rootView, id);
      if (lbCall == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      return new FragmentApplicationDetailsBinding((LinearLayout) rootView, lbCall, toolbar, tvAddress, tvNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly filled binding, so every public field is non-null
    // whenever an instance exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
