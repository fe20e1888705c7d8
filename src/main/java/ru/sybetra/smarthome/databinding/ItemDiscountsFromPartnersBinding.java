/*
 * Binds the item_discounts_from_partners layout, whose root is a CardView, to typed fields.
 * inflate creates the layout detached and passes its root to bind. bind casts the root, looks up
 * the three children by id, and throws a NullPointerException that names the first one missing.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class ItemDiscountsFromPartnersBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView object as rootView, since bind assigns both from the one root.
   */
  @NonNull
  public final CardView flRoot;

  @NonNull
  public final Guideline glEndText;

  @NonNull
  public final ImageView ivDiscountImage;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so only bind creates instances, once all three children have been found.
   */
  private ItemDiscountsFromPartnersBinding(@NonNull CardView rootView, @NonNull CardView flRoot,
      @NonNull Guideline glEndText, @NonNull ImageView ivDiscountImage,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.glEndText = glEndText;
    this.ivDiscountImage = ivDiscountImage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountsFromPartnersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscountsFromPartnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to parent by hand when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_discounts_from_partners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the layout's CardView root. The cast runs before any lookup, so a root of another type
   * throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ItemDiscountsFromPartnersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    CardView flRoot = (CardView) rootView;

    int id;
    // All three children are required. When several are missing, the lookup order decides which id
    // the exception names.
    missingId: {
      id = R.id.glEndText;
      Guideline glEndText = ViewBindings.findChildViewById(rootView, id);
      if (glEndText == null) {
        break missingId;
      }

      id = R.id.ivDiscountImage;
      ImageView ivDiscountImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscountImage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemDiscountsFromPartnersBinding((CardView) rootView, flRoot, glEndText,
          ivDiscountImage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
