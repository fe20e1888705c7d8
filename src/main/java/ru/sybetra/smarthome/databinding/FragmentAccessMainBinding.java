/*
 * Binds the fragment_access_main layout, a LinearLayout root holding a TabLayout and a ViewPager2,
 * to final fields. Both inflate overloads end in bind. bind resolves the two children in order and
 * throws naming the first one that is absent.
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

public final class FragmentAccessMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tlAccess;

  @NonNull
  public final ViewPager2 vpAccess;

  private FragmentAccessMainBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tlAccess, @NonNull ViewPager2 vpAccess) {
    this.rootView = rootView;
    this.tlAccess = tlAccess;
    this.vpAccess = vpAccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so bind gets the layout root. When attachToParent is
    // true the root is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_access_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tlAccess;
      TabLayout tlAccess = ViewBindings.findChildViewById(rootView, id);
      if (tlAccess == null) {
        break missingId;
      }

      // Reached only if tlAccess was found. If both views are missing, only tlAccess is reported.
      id = R.id.vpAccess;
      ViewPager2 vpAccess = ViewBindings.findChildViewById(rootView, id);
      if (vpAccess == null) {
        break missingId;
      }

      return new FragmentAccessMainBinding((LinearLayout) rootView, tlAccess, vpAccess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
