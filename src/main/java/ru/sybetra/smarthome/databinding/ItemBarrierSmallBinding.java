/*
 * Holds direct references to the views of the item_barrier_small layout: a LinearLayout root with
 * an open button and a title text. Callers either use inflate, which builds the view tree and then
 * calls bind, or pass an existing root straight to bind. bind looks up each child by id and throws
 * as soon as one is missing, so a returned instance always has every field set.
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
import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class ItemBarrierSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton mbOpen;

  @NonNull
  public final TextView tvTitle;

  private ItemBarrierSmallBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton mbOpen, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.mbOpen = mbOpen;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBarrierSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater gives the root no parent layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBarrierSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, so the parent only supplies layout params
    // and the addView below does the attaching. That means attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_barrier_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBarrierSmallBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it was
    // searching for. For example, if mbOpen is found but tvTitle is not, id is R.id.tvTitle and
    // the exception names that view.
    missingId: {
      id = R.id.mbOpen;
      MaterialButton mbOpen = ViewBindings.findChildViewById(rootView, id);
      if (mbOpen == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ItemBarrierSmallBinding((LinearLayout) rootView, mbOpen, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
