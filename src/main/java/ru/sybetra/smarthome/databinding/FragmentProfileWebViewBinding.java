/*
 * Binds the profile web-view layout, a LinearLayout holding a ToolbarView and a WebView. bind is
 * the sole entry point: it finds both children by id, fails with the missing id's name if either
 * is absent, and stores them with the root.
 */
package ru.sybetra.smarthome.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.ToolbarView;

public final class FragmentProfileWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarView tbProfileWebView;

  @NonNull
  public final WebView wvProfilePromo;

  private FragmentProfileWebViewBinding(@NonNull LinearLayout rootView, @NonNull ToolbarView tbProfileWebView, @NonNull WebView wvProfilePromo) {
    this.rootView = rootView;
    this.tbProfileWebView = tbProfileWebView;
    this.wvProfilePromo = wvProfilePromo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileWebViewBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so the error path after the block reports whichever of the
    // two was not found; the toolbar is checked first.
    int id;
    missingId: {
      id = R.id.tbProfileWebView;
      ToolbarView tbProfileWebView = ViewBindings.findChildViewById(rootView, id);
      if (tbProfileWebView == null) {
        break missingId;
      }

      id = R.id.wvProfilePromo;
      WebView wvProfilePromo = ViewBindings.findChildViewById(rootView, id);
      if (wvProfilePromo == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after both lookups succeed, so a wrong root
      // type surfaces as ClassCastException rather than a missing-id message.
      return new FragmentProfileWebViewBinding((LinearLayout) rootView, tbProfileWebView, wvProfilePromo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
