/*
 * Holds typed references to the views of the fragment_smart_entry_by_face layout: a LinearLayout
 * root with a MaterialToolbar, a RecyclerView and a CircularProgressIndicator. Both inflate
 * overloads end in bind. bind looks up each child by id in a fixed order and either builds the
 * binding or throws, naming the first id it could not find. The fields are final and set once in
 * the private constructor, so a binding always reflects the view tree it was built from.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.sybetra.smarthome.R;

public final class FragmentSmartEntryByFaceBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, so a root of any other
   * class fails with ClassCastException before a binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final CircularProgressIndicator progress;

  private FragmentSmartEntryByFaceBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar topAppBar, @NonNull RecyclerView rvPhotos, @NonNull CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.topAppBar = topAppBar;
    this.rvPhotos = rvPhotos;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartEntryByFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartEntryByFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent still supplies layout params, and inflate
    // returns the new root rather than the parent, which is the view bind needs. Attaching happens
    // only through the addView below.
    View root = inflater.inflate(R.layout.fragment_smart_entry_by_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartEntryByFaceBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after any break it names the view that was absent.
    // The labelled block gives all three checks a single exit to the exception.
    missingId: {
      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.rvPhotos;
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new FragmentSmartEntryByFaceBinding((LinearLayout) rootView, topAppBar, rvPhotos, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
