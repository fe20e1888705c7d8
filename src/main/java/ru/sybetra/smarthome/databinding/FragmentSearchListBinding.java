/*
 * Binds fragment_search_list: the search EditText, clear and close icons, a RecyclerView, and an
 * included empty-state layout that is wrapped in its own LayoutSearchEmptyBinding. inflate builds
 * the tree and calls bind, which resolves each id in order and throws naming the first absent one;
 * the root must be a LinearLayout.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class FragmentSearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivClose;

  /**
   * A nested binding rather than a view; the empty-state layout's children are reached through
   * this object's own fields.
   */
  @NonNull
  public final LayoutSearchEmptyBinding layoutEmpty;

  @NonNull
  public final RecyclerView rv;

  private FragmentSearchListBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch, @NonNull ImageView ivClear, @NonNull ImageView ivClose, @NonNull LayoutSearchEmptyBinding layoutEmpty, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivClose = ivClose;
    this.layoutEmpty = layoutEmpty;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      // Looked up as a plain View because only the included layout's root is needed here; its
      // contents are resolved by the nested bind call below.
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The nested binding is built as soon as the include is found and before rv is checked, so
      // if this call throws, a missing rv is never reported.
      LayoutSearchEmptyBinding binding_layoutEmpty = LayoutSearchEmptyBinding.bind(layoutEmpty);

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw include view, into the layoutEmpty field.
      return new FragmentSearchListBinding((LinearLayout) rootView, etSearch, ivClear, ivClose, binding_layoutEmpty, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
