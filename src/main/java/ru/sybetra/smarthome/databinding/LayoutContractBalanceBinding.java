/*
 * Binds the contract balance layout, whose root is a ShimmerFrameLayout wrapping a card layout, a
 * pay button and three text views for the balance, the amount to pay and a no-money notice. It
 * offers only bind, so the caller must supply a view tree that is already inflated. bind looks up
 * the five children in order and throws on the first one that is absent, so a returned binding has
 * every field non-null.
 */
package ru.sybetra.smarthome.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class LayoutContractBalanceBinding implements ViewBinding {
  /**
   * Kept as ShimmerFrameLayout so callers of getRoot can reach the shimmer methods without a cast.
   */
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final LinearLayout cardLinearLayout;

  @NonNull
  public final MaterialButton mbPay;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceToPay;

  @NonNull
  public final TextView tvNoMoney;

  private LayoutContractBalanceBinding(@NonNull ShimmerFrameLayout rootView, @NonNull LinearLayout cardLinearLayout, @NonNull MaterialButton mbPay, @NonNull TextView tvBalance, @NonNull TextView tvBalanceToPay, @NonNull TextView tvNoMoney) {
    this.rootView = rootView;
    this.cardLinearLayout = cardLinearLayout;
    this.mbPay = mbPay;
    this.tvBalance = tvBalance;
    this.tvBalanceToPay = tvBalanceToPay;
    this.tvNoMoney = tvNoMoney;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContractBalanceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. If tvBalance and tvNoMoney are both absent, the break happens at
    // tvBalance and only that name appears in the message.
    missingId: {
      id = R.id.cardLinearLayout;
      LinearLayout cardLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLinearLayout == null) {
        break missingId;
      }

      id = R.id.mbPay;
      MaterialButton mbPay = ViewBindings.findChildViewById(rootView, id);
      if (mbPay == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvBalanceToPay;
      TextView tvBalanceToPay = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceToPay == null) {
        break missingId;
      }

      id = R.id.tvNoMoney;
      TextView tvNoMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMoney == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the view passed in is a ShimmerFrameLayout.
      return new LayoutContractBalanceBinding((ShimmerFrameLayout) rootView, cardLinearLayout, mbPay, tvBalance, tvBalanceToPay, tvNoMoney);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
