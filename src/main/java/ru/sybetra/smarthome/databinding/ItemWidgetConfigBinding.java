/*
 * Binds item_widget_config: a LinearLayout row holding the radio button rbWidgetObject. inflate
 * inflates the row, adds it to the parent only when attachToParent is true, and passes it to bind.
 * bind requires the radio button below the root and throws NullPointerException naming
 * R.id.rbWidgetObject if it is absent.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class ItemWidgetConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbWidgetObject;

  private ItemWidgetConfigBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbWidgetObject) {
    this.rootView = rootView;
    this.rbWidgetObject = rbWidgetObject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_widget_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rbWidgetObject;
      // Only the root's descendants are searched, so a root that itself carries this id would not
      // be found.
      RadioButton rbWidgetObject = ViewBindings.findChildViewById(rootView, id);
      if (rbWidgetObject == null) {
        break missingId;
      }

      // Reached only when the button was found; the root cast needs a LinearLayout.
      return new ItemWidgetConfigBinding((LinearLayout) rootView, rbWidgetObject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
