/*
 * Binds fragment_select_account to three children of a LinearLayout root: the RecyclerView accs,
 * the ImageView imageView and the TextView vers. inflate creates the tree from the layout and
 * defers to bind, which finds each id in that order and either builds the binding or throws a
 * NullPointerException naming the first absent id.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class FragmentSelectAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView accs;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView vers;

  private FragmentSelectAccountBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView accs, @NonNull ImageView imageView, @NonNull TextView vers) {
    this.rootView = rootView;
    this.accs = accs;
    this.imageView = imageView;
    this.vers = vers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout params; attachToRoot stays false so the returned view
    // is this layout's root, which bind requires.
    View root = inflater.inflate(R.layout.fragment_select_account, parent, false);
    // attachToParent true with a null parent fails here with NullPointerException, before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accs;
      RecyclerView accs = ViewBindings.findChildViewById(rootView, id);
      if (accs == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.vers;
      TextView vers = ViewBindings.findChildViewById(rootView, id);
      if (vers == null) {
        break missingId;
      }

      return new FragmentSelectAccountBinding((LinearLayout) rootView, accs, imageView, vers);
    }
    // If vers alone is absent, accs and imageView were already found, id holds R.id.vers, and the
    // message names id/vers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
