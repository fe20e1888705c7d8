/*
 * Wraps the fragment_splash_acc_item_add layout, whose root is itself a TextView with no id-bound
 * children, in a ViewBinding. Both inflate overloads end in bind, which performs no lookups and
 * only casts the root.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.sybetra.smarthome.R;

public final class FragmentSplashAccItemAddBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private FragmentSplashAccItemAddBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashAccItemAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashAccItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_splash_acc_item_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashAccItemAddBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path. The only failure is a ClassCastException
    // when the view passed in is not a TextView.
    return new FragmentSplashAccItemAddBinding((TextView) rootView);
  }
}
