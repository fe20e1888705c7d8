/*
 * Binds the fragment_splash_acc_item layout, a LinearLayout row holding an ImageView and a
 * TextView, to typed final fields. The inflate overloads create the view tree and pass it to bind.
 * bind resolves delBtn before title and throws naming the first one missing, so a returned binding
 * always has both children.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class FragmentSplashAccItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delBtn;

  @NonNull
  public final TextView title;

  private FragmentSplashAccItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView delBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.delBtn = delBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashAccItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashAccItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the row the parent's layout
    // params without adding it. The addView below attaches it only when asked to.
    View root = inflater.inflate(R.layout.fragment_splash_acc_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashAccItemBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups share one exit. id is overwritten before each lookup, so the message after the
    // block names whichever view was absent, and delBtn is reported when both are missing.
    missingId: {
      id = R.id.delBtn;
      ImageView delBtn = ViewBindings.findChildViewById(rootView, id);
      if (delBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentSplashAccItemBinding((LinearLayout) rootView, delBtn, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
