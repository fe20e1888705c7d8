/*
 * Binds the item_paging_network row: a LinearLayout root with a retry button, a progress bar and
 * an error text. inflate creates the tree without attaching it, attaches it through addView on
 * request and passes the root to bind. bind finds btnPagingRetry, pbPaging and tvPagingError in
 * order and throws a NullPointerException naming the first absent id, so every public field is set
 * on a returned binding.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class ItemPagingNetworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must resolve to a MaterialButton or a subclass; a plain view with this id fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final MaterialButton btnPagingRetry;

  @NonNull
  public final ProgressBar pbPaging;

  @NonNull
  public final TextView tvPagingError;

  private ItemPagingNetworkBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnPagingRetry, @NonNull ProgressBar pbPaging, @NonNull TextView tvPagingError) {
    this.rootView = rootView;
    this.btnPagingRetry = btnPagingRetry;
    this.pbPaging = pbPaging;
    this.tvPagingError = tvPagingError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagingNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagingNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.item_paging_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagingNetworkBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id is the failed lookup's id. If the retry button exists but the progress bar
    // does not, the message names pbPaging and tvPagingError is not searched.
    missingId: {
      id = R.id.btnPagingRetry;
      MaterialButton btnPagingRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnPagingRetry == null) {
        break missingId;
      }

      id = R.id.pbPaging;
      ProgressBar pbPaging = ViewBindings.findChildViewById(rootView, id);
      if (pbPaging == null) {
        break missingId;
      }

      id = R.id.tvPagingError;
      TextView tvPagingError = ViewBindings.findChildViewById(rootView, id);
      if (tvPagingError == null) {
        break missingId;
      }

      // Needs a LinearLayout root; another type throws ClassCastException.
      return new ItemPagingNetworkBinding((LinearLayout) rootView, btnPagingRetry, pbPaging, tvPagingError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
