package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class FragmentFavouriteBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ItemDiscountsFromPartnersBinding incDiscountsPartners;

  private FragmentFavouriteBinding(@NonNull NestedScrollView rootView, @NonNull ItemDiscountsFromPartnersBinding incDiscountsPartners) {
    this.rootView = rootView;
    this.incDiscountsPartners = incDiscountsPartners;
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
      ItemDiscountsFromPartnersBinding binding_incDiscountsPartners = ItemDiscountsFromPartnersBinding.bind(incDiscountsPartners);

      return new FragmentFavouriteBinding((NestedScrollView) rootView, binding_incDiscountsPartners);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
