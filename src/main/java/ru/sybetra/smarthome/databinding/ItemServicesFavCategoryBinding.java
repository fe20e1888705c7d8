/*
 * Holds the views of the item_services_fav_category layout: a LinearLayout root with a child
 * RecyclerView, an expand image, an expandable FrameLayout and a title text. inflate builds the
 * tree, optionally attaches it and calls bind. bind finds childRv, expandBtn, expandableLayout and
 * title by id in that order. It throws a NullPointerException with the first missing id's resource
 * name, so no field of a returned binding is null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class ItemServicesFavCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with this id must be a RecyclerView or a subclass; otherwise bind fails with
   * ClassCastException when assigning it.
   */
  @NonNull
  public final RecyclerView childRv;

  @NonNull
  public final ImageView expandBtn;

  @NonNull
  public final FrameLayout expandableLayout;

  @NonNull
  public final TextView title;

  private ItemServicesFavCategoryBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView childRv,
      @NonNull ImageView expandBtn, @NonNull FrameLayout expandableLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.childRv = childRv;
    this.expandBtn = expandBtn;
    this.expandableLayout = expandableLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServicesFavCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only shapes the layout params. The addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_services_fav_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServicesFavCategoryBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the failed lookup. For example, with childRv and expandBtn present but
    // expandableLayout absent, the message names expandableLayout and title is never searched.
    missingId: {
      id = R.id.childRv;
      RecyclerView childRv = ViewBindings.findChildViewById(rootView, id);
      if (childRv == null) {
        break missingId;
      }

      id = R.id.expandBtn;
      ImageView expandBtn = ViewBindings.findChildViewById(rootView, id);
      if (expandBtn == null) {
        break missingId;
      }

      id = R.id.expandableLayout;
      FrameLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ItemServicesFavCategoryBinding((LinearLayout) rootView, childRv, expandBtn,
          expandableLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
