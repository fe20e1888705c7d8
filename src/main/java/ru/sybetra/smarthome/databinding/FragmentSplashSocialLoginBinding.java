/*
 * Wraps the fragment_splash_social_login layout, a LinearLayout root with no id-bound children, so
 * the binding exposes only getRoot. Both inflate overloads hand the new view to bind, which just
 * casts it.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.sybetra.smarthome.R;

public final class FragmentSplashSocialLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentSplashSocialLoginBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashSocialLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashSocialLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_splash_social_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashSocialLoginBinding bind(@NonNull View rootView) {
    // No children are looked up, so this cannot throw the missing-view NullPointerException. A
    // root that is not a LinearLayout fails with ClassCastException instead.
    return new FragmentSplashSocialLoginBinding((LinearLayout) rootView);
  }
}
