/*
 * Binds the item_barrier_big layout to typed final fields. The layout is a LinearLayout holding a
 * FrameLayout, a TabLayout, a ViewPager2, a MaterialButton, a TextView and an included block bound
 * through ItemCameraErrorBinding. Inflation ends in bind, which looks up the six ids in a fixed
 * order and throws naming the first missing one. The included block is found as a plain View and
 * handed to ItemCameraErrorBinding.bind, and the nested binding object, not the raw view, is
 * stored.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import ru.sybetra.smarthome.R;

public final class ItemBarrierBigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCameraBlock;

  /**
   * Holds a nested binding object rather than a view. bind builds it from the view found under
   * R.id.itemCameraError.
   */
  @NonNull
  public final ItemCameraErrorBinding itemCameraError;

  @NonNull
  public final MaterialButton mbOpen;

  @NonNull
  public final TabLayout tlBarrierCameras;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpCameras;

  private ItemBarrierBigBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flCameraBlock, @NonNull ItemCameraErrorBinding itemCameraError, @NonNull MaterialButton mbOpen, @NonNull TabLayout tlBarrierCameras, @NonNull TextView tvTitle, @NonNull ViewPager2 vpCameras) {
    this.rootView = rootView;
    this.flCameraBlock = flCameraBlock;
    this.itemCameraError = itemCameraError;
    this.mbOpen = mbOpen;
    this.tlBarrierCameras = tlBarrierCameras;
    this.tvTitle = tvTitle;
    this.vpCameras = vpCameras;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBarrierBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBarrierBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_barrier_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBarrierBigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flCameraBlock;
      FrameLayout flCameraBlock = ViewBindings.findChildViewById(rootView, id);
      if (flCameraBlock == null) {
        break missingId;
      }

      id = R.id.itemCameraError;
      // Found as a plain View because its typed wrapper comes from the nested bind call below, not
      // from this lookup.
      View itemCameraError = ViewBindings.findChildViewById(rootView, id);
      if (itemCameraError == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even when a later view
      // such as mbOpen turns out to be missing and bind throws.
      ItemCameraErrorBinding binding_itemCameraError = ItemCameraErrorBinding.bind(itemCameraError);

      id = R.id.mbOpen;
      MaterialButton mbOpen = ViewBindings.findChildViewById(rootView, id);
      if (mbOpen == null) {
        break missingId;
      }

      id = R.id.tlBarrierCameras;
      TabLayout tlBarrierCameras = ViewBindings.findChildViewById(rootView, id);
      if (tlBarrierCameras == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup. After it passes, the constructor receives binding_itemCameraError in place of
      // the raw included view.
      id = R.id.vpCameras;
      ViewPager2 vpCameras = ViewBindings.findChildViewById(rootView, id);
      if (vpCameras == null) {
        break missingId;
      }

      return new ItemBarrierBigBinding((LinearLayout) rootView, flCameraBlock, binding_itemCameraError, mbOpen, tlBarrierCameras, tvTitle, vpCameras);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
