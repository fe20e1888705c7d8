/*
 * Holds references into the item_intercom_by_contract row: a LinearLayout root with a FrameLayout
 * container, a preview image and an intercom number text. inflate builds the tree without
 * attaching it, optionally adds it to the parent, then calls bind. bind searches
 * cvTextviewContainer, ivPreview and tvIntercomNumber in order and throws a NullPointerException
 * naming the first absent one, so no field is null once the binding is built.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class ItemIntercomByContractBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with this id must be a FrameLayout or a subclass; any other type fails with
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final FrameLayout cvTextviewContainer;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvIntercomNumber;

  private ItemIntercomByContractBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout cvTextviewContainer, @NonNull ImageView ivPreview, @NonNull TextView tvIntercomNumber) {
    this.rootView = rootView;
    this.cvTextviewContainer = cvTextviewContainer;
    this.ivPreview = ivPreview;
    this.tvIntercomNumber = tvIntercomNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntercomByContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntercomByContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached separately by addView.
    View root = inflater.inflate(R.layout.item_intercom_by_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntercomByContractBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id as the id just searched. For example, if the container is missing, id is
    // R.id.cvTextviewContainer and the other two views are never looked up.
    missingId: {
      id = R.id.cvTextviewContainer;
      FrameLayout cvTextviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvTextviewContainer == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tvIntercomNumber;
      TextView tvIntercomNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvIntercomNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemIntercomByContractBinding((LinearLayout) rootView, cvTextviewContainer, ivPreview, tvIntercomNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
