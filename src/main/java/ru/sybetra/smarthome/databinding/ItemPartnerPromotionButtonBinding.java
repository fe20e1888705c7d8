/*
 * Wraps the item_partner_promotion_button layout, whose root is itself a PromoButton. bind does no
 * id lookup: it casts the given view and stores it as both rootView and promoButton, so the two
 * fields always hold the same object.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.sybetra.partnerspromotions.feature.presentation.PromoButton;
import ru.sybetra.smarthome.R;

public final class ItemPartnerPromotionButtonBinding implements ViewBinding {
  @NonNull
  private final PromoButton rootView;

  @NonNull
  public final PromoButton promoButton;

  private ItemPartnerPromotionButtonBinding(@NonNull PromoButton rootView, @NonNull PromoButton promoButton) {
    this.rootView = rootView;
    this.promoButton = promoButton;
  }

  @Override
  @NonNull
  public PromoButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartnerPromotionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView does, and a true attachToParent with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_partner_promotion_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartnerPromotionButtonBinding bind(@NonNull View rootView) {
    // A root that is not a PromoButton throws ClassCastException here.
    PromoButton promoButton = (PromoButton) rootView;

    return new ItemPartnerPromotionButtonBinding((PromoButton) rootView, promoButton);
  }
}
