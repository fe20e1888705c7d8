/*
 * Gathers the views of a contract balance screen: toolbar, address block and texts, login text, an
 * InfoBoardView, a services RecyclerView, a change button and an embedded balance layout with its
 * own binding. bind walks the children by ID. For the embedded layout it finds the included root
 * view, passes it to LayoutContractBalanceBinding.bind and keeps the result as a field. There is
 * no inflate method, so the owner inflates the layout and supplies the root.
 */
package ru.sybetra.smarthome.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.InfoBoardView;

public final class FragmentContractBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The cast during lookup requires the element with this ID to be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout clAddress;

  @NonNull
  public final InfoBoardView infoBoardView;

  /**
   * Not a view but the binding for the embedded layout. Its child views are reached through it,
   * and its root is the view found under R.id.layoutBalance.
   */
  @NonNull
  public final LayoutContractBalanceBinding layoutBalance;

  @NonNull
  public final MaterialButton mbChange;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvLogin;

  private FragmentContractBalanceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clAddress, @NonNull InfoBoardView infoBoardView, @NonNull LayoutContractBalanceBinding layoutBalance, @NonNull MaterialButton mbChange, @NonNull RecyclerView rvServices, @NonNull Toolbar toolbar, @NonNull TextView tvAddress, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.clAddress = clAddress;
    this.infoBoardView = infoBoardView;
    this.layoutBalance = layoutBalance;
    this.mbChange = mbChange;
    this.rvServices = rvServices;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContractBalanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clAddress;
      LinearLayout clAddress = ViewBindings.findChildViewById(rootView, id);
      if (clAddress == null) {
        break missingId;
      }

      id = R.id.infoBoardView;
      InfoBoardView infoBoardView = ViewBindings.findChildViewById(rootView, id);
      if (infoBoardView == null) {
        break missingId;
      }

      id = R.id.layoutBalance;
      // Looked up as a plain View, since the whole view is handed to the nested bind.
      View layoutBalance = ViewBindings.findChildViewById(rootView, id);
      if (layoutBalance == null) {
        break missingId;
      }
      // Runs before mbChange and the remaining IDs are looked up, so any exception from the nested
      // bind escapes before the missing-view checks for those later views.
      LayoutContractBalanceBinding binding_layoutBalance = LayoutContractBalanceBinding.bind(layoutBalance);

      id = R.id.mbChange;
      MaterialButton mbChange = ViewBindings.findChildViewById(rootView, id);
      if (mbChange == null) {
        break missingId;
      }

      id = R.id.rvServices;
      RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      return new FragmentContractBalanceBinding((LinearLayout) rootView, clAddress, infoBoardView, binding_layoutBalance, mbChange, rvServices, toolbar, tvAddress, tvLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only lookups made directly in this method lead here. An exception from the nested bind is
    // not caught, so it passes this line by unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
