/*
 * Binds fragment_partners_web_view, whose whole layout is a single WebView, so the root and
 * wvPartners are the same view. inflate builds the tree and bind only casts it; there is no child
 * lookup and no missing-id check.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class FragmentPartnersWebViewBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView wvPartners;

  private FragmentPartnersWebViewBinding(@NonNull WebView rootView, @NonNull WebView wvPartners) {
    this.rootView = rootView;
    this.wvPartners = wvPartners;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnersWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnersWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_partners_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnersWebViewBinding bind(@NonNull View rootView) {
      // The root itself is the WebView; if the layout root is any other type this cast throws
      // ClassCastException.
      WebView wvPartners = (WebView) rootView;

    // Both arguments are the same object, so getRoot() and wvPartners always return identical
    // references.
    return new FragmentPartnersWebViewBinding((WebView) rootView, wvPartners);
  }
}
