/*
 * Binds the dialog_tariff_banner layout, a LinearLayout root holding an ImageView and two
 * MaterialButtons, to typed final fields. inflate creates the view tree and hands it to bind. bind
 * resolves the three children in field order and throws if any is absent.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class DialogTariffBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final MaterialButton mbCloseBanner;

  @NonNull
  public final MaterialButton mbLinkButton;

  private DialogTariffBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBanner, @NonNull MaterialButton mbCloseBanner, @NonNull MaterialButton mbLinkButton) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.mbCloseBanner = mbCloseBanner;
    this.mbLinkButton = mbLinkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTariffBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this three-argument inflate exists here. The inflater never attaches, so bind receives
    // the layout root. Passing attachToParent true requires a non-null parent, since addView is
    // then called on it.
    View root = inflater.inflate(R.layout.dialog_tariff_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTariffBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.mbCloseBanner;
      MaterialButton mbCloseBanner = ViewBindings.findChildViewById(rootView, id);
      if (mbCloseBanner == null) {
        break missingId;
      }

      id = R.id.mbLinkButton;
      MaterialButton mbLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (mbLinkButton == null) {
        break missingId;
      }

      return new DialogTariffBannerBinding((LinearLayout) rootView, ivBanner, mbCloseBanner, mbLinkButton);
    }
    // Reached only through break, when id still holds the first lookup that returned null.
    // getResourceName turns it into the readable package:type/name form for the message. For
    // example, a missing mbCloseBanner is reported by name, and mbLinkButton is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
