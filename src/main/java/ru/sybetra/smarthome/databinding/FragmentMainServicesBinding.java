/*
 * Binds a services screen whose LinearLayout root holds a TabLayout and a ViewPager2. inflate
 * creates the layout and forwards it to bind, which finds both children by id, tabs first. The
 * object is built only if both exist; otherwise bind throws with the first missing id's resource
 * name.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.sybetra.smarthome.R;

public final class FragmentMainServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tlServices;

  @NonNull
  public final ViewPager2 vpServices;

  private FragmentMainServicesBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tlServices, @NonNull ViewPager2 vpServices) {
    this.rootView = rootView;
    this.tlServices = tlServices;
    this.vpServices = vpServices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot false keeps the view detached. It is
    // added below only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainServicesBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup; for example, without vpServices, id is
    // R.id.vpServices when the throw runs.
    missingId: {
      id = R.id.tlServices;
      TabLayout tlServices = ViewBindings.findChildViewById(rootView, id);
      if (tlServices == null) {
        break missingId;
      }

      id = R.id.vpServices;
      ViewPager2 vpServices = ViewBindings.findChildViewById(rootView, id);
      if (vpServices == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new FragmentMainServicesBinding((LinearLayout) rootView, tlServices, vpServices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
