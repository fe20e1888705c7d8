/*
 * Binds the fragment_access_intercom_list layout. Its root is a SwipeRefreshLayout containing
 * promo, device, guest, access-request, temporary-access and skud panels, their RecyclerViews,
 * action buttons, two ListButtons and a ShimmerFrameLayout placeholder. inflate builds the tree,
 * optionally attaches it, and passes it to bind, which resolves twenty children by id and builds
 * the binding in one step. The root is exposed twice, through getRoot() and as the swiper field,
 * and both refer to the same object. Any missing id aborts binding with an exception naming it.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.ListButton;

public final class FragmentAccessIntercomListBinding implements ViewBinding {
  /**
   * Returned by getRoot() with its precise type, and holds the same reference as swiper.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MaterialButton btnAddIntercomSmall;

  @NonNull
  public final MaterialButton btnGainAccessFromPromo;

  @NonNull
  public final LinearLayout clTemporaryAccess;

  /**
   * Typed as TextView. The layout's view with this id must be a TextView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView ivGuestIntecomsInfo;

  @NonNull
  public final ListButton lbFaceRecognition;

  @NonNull
  public final ListButton lbManagePhotos;

  @NonNull
  public final MaterialButton mbAddTemporaryAccess;

  /**
   * Typed as plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View panDiv;

  @NonNull
  public final LinearLayout panelAccessRequest;

  @NonNull
  public final LinearLayout panelDevice;

  @NonNull
  public final LinearLayout panelGuest;

  /**
   * A ShimmerFrameLayout from the Facebook shimmer library. bind only checks that it is present.
   */
  @NonNull
  public final ShimmerFrameLayout panelPlaceholder;

  @NonNull
  public final LinearLayout panelPromo;

  @NonNull
  public final LinearLayout panelSkuds;

  @NonNull
  public final RecyclerView rvAccessRequest;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final RecyclerView rvGuestIntercoms;

  @NonNull
  public final RecyclerView rvSkud;

  @NonNull
  public final RecyclerView rvTemporaryKey;

  /**
   * Not looked up by id. bind assigns the root itself here, so this is always the same object as
   * rootView.
   */
  @NonNull
  public final SwipeRefreshLayout swiper;

  @NonNull
  public final TextView tvMyIntercoms;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentAccessIntercomListBinding(@NonNull SwipeRefreshLayout rootView, @NonNull MaterialButton btnAddIntercomSmall, @NonNull MaterialButton btnGainAccessFromPromo, @NonNull LinearLayout clTemporaryAccess, @NonNull TextView ivGuestIntecomsInfo, @NonNull ListButton lbFaceRecognition, @NonNull ListButton lbManagePhotos, @NonNull MaterialButton mbAddTemporaryAccess, @NonNull View panDiv, @NonNull LinearLayout panelAccessRequest, @NonNull LinearLayout panelDevice, @NonNull LinearLayout panelGuest, @NonNull ShimmerFrameLayout panelPlaceholder, @NonNull LinearLayout panelPromo, @NonNull LinearLayout panelSkuds, @NonNull RecyclerView rvAccessRequest, @NonNull RecyclerView rvDevices, @NonNull RecyclerView rvGuestIntercoms, @NonNull RecyclerView rvSkud, @NonNull RecyclerView rvTemporaryKey, @NonNull SwipeRefreshLayout swiper, @NonNull TextView tvMyIntercoms) {
    this.rootView = rootView;
    this.btnAddIntercomSmall = btnAddIntercomSmall;
    this.btnGainAccessFromPromo = btnGainAccessFromPromo;
    this.clTemporaryAccess = clTemporaryAccess;
    this.ivGuestIntecomsInfo = ivGuestIntecomsInfo;
    this.lbFaceRecognition = lbFaceRecognition;
    this.lbManagePhotos = lbManagePhotos;
    this.mbAddTemporaryAccess = mbAddTemporaryAccess;
    this.panDiv = panDiv;
    this.panelAccessRequest = panelAccessRequest;
    this.panelDevice = panelDevice;
    this.panelGuest = panelGuest;
    this.panelPlaceholder = panelPlaceholder;
    this.panelPromo = panelPromo;
    this.panelSkuds = panelSkuds;
    this.rvAccessRequest = rvAccessRequest;
    this.rvDevices = rvDevices;
    this.rvGuestIntercoms = rvGuestIntercoms;
    this.rvSkud = rvSkud;
    this.rvTemporaryKey = rvTemporaryKey;
    this.swiper = swiper;
    this.tvMyIntercoms = tvMyIntercoms;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessIntercomListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessIntercomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the parent only supplies layout
    // params. Attaching happens afterwards so that bind still receives the layout root rather than
    // the parent. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_access_intercom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessIntercomListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, then breaks out on null, so the exception below always names the
    // first missing view in this order. With twenty lookups, a missing rvSkud means the seventeen
    // earlier ones succeeded, and rvTemporaryKey and tvMyIntercoms were never checked.
    missingId: {
      id = R.id.btnAddIntercomSmall;
      MaterialButton btnAddIntercomSmall = ViewBindings.findChildViewById(rootView, id);
      if (btnAddIntercomSmall == null) {
        break missingId;
      }

      id = R.id.btnGainAccessFromPromo;
      MaterialButton btnGainAccessFromPromo = ViewBindings.findChildViewById(rootView, id);
      if (btnGainAccessFromPromo == null) {
        break missingId;
      }

      id = R.id.clTemporaryAccess;
      LinearLayout clTemporaryAccess = ViewBindings.findChildViewById(rootView, id);
      if (clTemporaryAccess == null) {
        break missingId;
      }

      id = R.id.ivGuestIntecomsInfo;
      TextView ivGuestIntecomsInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivGuestIntecomsInfo == null) {
        break missingId;
      }

      id = R.id.lbFaceRecognition;
      ListButton lbFaceRecognition = ViewBindings.findChildViewById(rootView, id);
      if (lbFaceRecognition == null) {
        break missingId;
      }

      id = R.id.lbManagePhotos;
      ListButton lbManagePhotos = ViewBindings.findChildViewById(rootView, id);
      if (lbManagePhotos == null) {
        break missingId;
      }

      id = R.id.mbAddTemporaryAccess;
      MaterialButton mbAddTemporaryAccess = ViewBindings.findChildViewById(rootView, id);
      if (mbAddTemporaryAccess == null) {
        break missingId;
      }

      id = R.id.panDiv;
      View panDiv = ViewBindings.findChildViewById(rootView, id);
      if (panDiv == null) {
        break missingId;
      }

      id = R.id.panelAccessRequest;
      LinearLayout panelAccessRequest = ViewBindings.findChildViewById(rootView, id);
      if (panelAccessRequest == null) {
        break missingId;
      }

      id = R.id.panelDevice;
      LinearLayout panelDevice = ViewBindings.findChildViewById(rootView, id);
      if (panelDevice == null) {
        break missingId;
      }

      id = R.id.panelGuest;
      LinearLayout panelGuest = ViewBindings.findChildViewById(rootView, id);
      if (panelGuest == null) {
        break missingId;
      }

      id = R.id.panelPlaceholder;
      ShimmerFrameLayout panelPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (panelPlaceholder == null) {
        break missingId;
      }

      id = R.id.panelPromo;
      LinearLayout panelPromo = ViewBindings.findChildViewById(rootView, id);
      if (panelPromo == null) {
        break missingId;
      }

      id = R.id.panelSkuds;
      LinearLayout panelSkuds = ViewBindings.findChildViewById(rootView, id);
      if (panelSkuds == null) {
        break missingId;
      }

      id = R.id.rvAccessRequest;
      RecyclerView rvAccessRequest = ViewBindings.findChildViewById(rootView, id);
      if (rvAccessRequest == null) {
        break missingId;
      }

      id = R.id.rvDevices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.rvGuestIntercoms;
      RecyclerView rvGuestIntercoms = ViewBindings.findChildViewById(rootView, id);
      if (rvGuestIntercoms == null) {
        break missingId;
      }

      id = R.id.rvSkud;
      RecyclerView rvSkud = ViewBindings.findChildViewById(rootView, id);
      if (rvSkud == null) {
        break missingId;
      }

      id = R.id.rvTemporaryKey;
      RecyclerView rvTemporaryKey = ViewBindings.findChildViewById(rootView, id);
      if (rvTemporaryKey == null) {
        break missingId;
      }

      // swiper has no lookup; instead, the root itself is cast and used. findChildViewById
      // searches only the root's descendants, so it would not match the root's own id. The cast
      // throws ClassCastException if the root is not a SwipeRefreshLayout.
      SwipeRefreshLayout swiper = (SwipeRefreshLayout) rootView;

      id = R.id.tvMyIntercoms;
      TextView tvMyIntercoms = ViewBindings.findChildViewById(rootView, id);
      if (tvMyIntercoms == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as swiper, matching the constructor's parameter
      // order. The argument order matters because several parameters share a type, such as the
      // five RecyclerViews, and a swap would not be caught at compile time.
      return new FragmentAccessIntercomListBinding((SwipeRefreshLayout) rootView, btnAddIntercomSmall, btnGainAccessFromPromo, clTemporaryAccess, ivGuestIntecomsInfo, lbFaceRecognition, lbManagePhotos, mbAddTemporaryAccess, panDiv, panelAccessRequest, panelDevice, panelGuest, panelPlaceholder, panelPromo, panelSkuds, rvAccessRequest, rvDevices, rvGuestIntercoms, rvSkud, rvTemporaryKey, swiper, tvMyIntercoms);
    }
    // Only reached through break. getResourceName converts the int id to its package:id/name
    // string, which is concatenated into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
