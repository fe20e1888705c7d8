/*
 * Wraps a layout whose root is itself a RecyclerView and exposes that list to callers.
 */
package ru.sybetra.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentAddCamSelectModelBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rv;

  private FragmentAddCamSelectModelBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCamSelectModelBinding bind(@NonNull View rootView) {
    // No child lookup happens here. The root is cast directly, so rootView and rv always hold the
    // same object, and a root of any other type fails with ClassCastException.
    RecyclerView rv = (RecyclerView) rootView;

    return new FragmentAddCamSelectModelBinding((RecyclerView) rootView, rv);
  }
}
