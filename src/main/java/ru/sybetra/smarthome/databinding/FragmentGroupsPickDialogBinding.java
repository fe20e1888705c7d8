/*
 * Binds a group-picking dialog whose LinearLayout root holds an apply button and a group list.
 * inflate creates the layout and calls bind, which resolves both children by id, button first. The
 * object is constructed only when both exist; otherwise bind throws naming the first absent id.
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
import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class FragmentGroupsPickDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnApplyGroups;

  @NonNull
  public final RecyclerView rvGroups;

  private FragmentGroupsPickDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnApplyGroups, @NonNull RecyclerView rvGroups) {
    this.rootView = rootView;
    this.btnApplyGroups = btnApplyGroups;
    this.rvGroups = rvGroups;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupsPickDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupsPickDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params without adding the
    // view. The add happens below only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_groups_pick_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupsPickDialogBinding bind(@NonNull View rootView) {
    int id;
    // On a break, control falls to the code after this block with id set to the failing lookup;
    // for example, a missing rvGroups leaves id at R.id.rvGroups.
    missingId: {
      id = R.id.btnApplyGroups;
      MaterialButton btnApplyGroups = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyGroups == null) {
        break missingId;
      }

      id = R.id.rvGroups;
      RecyclerView rvGroups = ViewBindings.findChildViewById(rootView, id);
      if (rvGroups == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new FragmentGroupsPickDialogBinding((LinearLayout) rootView, btnApplyGroups, rvGroups);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
