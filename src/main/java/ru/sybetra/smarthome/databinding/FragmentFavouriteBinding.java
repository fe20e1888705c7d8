/*
 * Binds a favourites screen held in a NestedScrollView: an included discounts block, an edit
 * button, a favourites list and a stories list. inflate builds the layout and forwards it to bind.
 * bind finds each required child by id, wraps the included block in its own
 * ItemDiscountsFromPartnersBinding and calls the private constructor. Any absent view makes bind
 * throw rather than return a partial object.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class FragmentFavouriteBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A nested binding object rather than a plain view, so the included layout's own children are
   * reached through it.
   */
  @NonNull
  public final ItemDiscountsFromPartnersBinding incDiscountsPartners;

  @NonNull
  public final MaterialButton mbEditFavourites;

  @NonNull
  public final RecyclerView rvFavourites;

  @NonNull
  public final RecyclerView rvStories;

  private FragmentFavouriteBinding(@NonNull NestedScrollView rootView, @NonNull ItemDiscountsFromPartnersBinding incDiscountsPartners,
      @NonNull MaterialButton mbEditFavourites, @NonNull RecyclerView rvFavourites, @NonNull RecyclerView rvStories) {
    this.rootView = rootView;
    this.incDiscountsPartners = incDiscountsPartners;
    this.mbEditFavourites = mbEditFavourites;
    this.rvFavourites = rvFavourites;
    this.rvStories = rvStories;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Passing
    // false keeps the root detached, and it is attached below only on request. When attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_favourite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouriteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.incDiscountsPartners;
      View incDiscountsPartners = ViewBindings.findChildViewById(rootView, id);
      if (incDiscountsPartners == null) {
        break missingId;
      }
      // The included block is bound as soon as it is found, before the remaining ids are checked,
      // so anything thrown by that call surfaces ahead of a missing button or list.
      ItemDiscountsFromPartnersBinding binding_incDiscountsPartners = ItemDiscountsFromPartnersBinding.bind(incDiscountsPartners);

      id = R.id.mbEditFavourites;
      MaterialButton mbEditFavourites = ViewBindings.findChildViewById(rootView, id);
      if (mbEditFavourites == null) {
        break missingId;
      }

      id = R.id.rvFavourites;
      RecyclerView rvFavourites = ViewBindings.findChildViewById(rootView, id);
      if (rvFavourites == null) {
        break missingId;
      }

      id = R.id.rvStories;
      RecyclerView rvStories = ViewBindings.findChildViewById(rootView, id);
      if (rvStories == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a NestedScrollView; another root type throws
      // ClassCastException.
      return new FragmentFavouriteBinding((NestedScrollView) rootView, binding_incDiscountsPartners,
          mbEditFavourites, rvFavourites, rvStories);
    }
    // Example: if rvStories alone is missing, the first three lookups succeed, id ends as
    // R.id.rvStories and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
