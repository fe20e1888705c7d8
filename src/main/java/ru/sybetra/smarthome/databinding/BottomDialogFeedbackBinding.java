/*
 * Binds the feedback bottom-dialog layout: a LinearLayout root and one text view. Both inflate
 * overloads end in bind. bind looks up that text view by ID and throws with its resource name if
 * it is absent.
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

import ru.sybetra.smarthome.R;

public final class BottomDialogFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFeedbackSite;

  private BottomDialogFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFeedbackSite) {
    this.rootView = rootView;
    this.tvFeedbackSite = tvFeedbackSite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters; adding happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break always leaves R.id.tvFeedbackSite in id.
    missingId: {
      id = R.id.tvFeedbackSite;
      TextView tvFeedbackSite = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackSite == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type throws ClassCastException.
      return new BottomDialogFeedbackBinding((LinearLayout) rootView, tvFeedbackSite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
