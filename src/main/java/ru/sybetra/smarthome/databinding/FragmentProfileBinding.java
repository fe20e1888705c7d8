/*
 * Binds fragment_profile, whose root is a ScrollView, to twenty-seven typed child references: list
 * buttons, promo banner pieces, several LinearLayout and TextView children, two MaterialButtons
 * and the toolbar container. inflate creates the tree and delegates to bind. bind looks up each id
 * in a fixed order, stops at the first one that is absent and reports it, and otherwise passes
 * every view to the private constructor. A binding holds only final references, so it describes
 * one inflated tree and cannot be repointed at another.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.views.ListButton;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Despite the btn prefix, this reference is a LinearLayout, so only LinearLayout and View
   * methods are available on it without a cast.
   */
  @NonNull
  public final LinearLayout btnDeta2il;

  @NonNull
  public final ConstraintLayout clToolbarContainer;

  @NonNull
  public final FrameLayout flPromoBanner;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPromoBackground;

  @NonNull
  public final ListButton lbAbout;

  @NonNull
  public final ListButton lbDevices;

  @NonNull
  public final ListButton lbNotification;

  @NonNull
  public final ListButton lbSetting;

  @NonNull
  public final ListButton lbSupport;

  @NonNull
  public final LinearLayout llFacebook;

  @NonNull
  public final LinearLayout llLdin;

  @NonNull
  public final LinearLayout llOk;

  @NonNull
  public final LinearLayout llSite;

  @NonNull
  public final LinearLayout llTelegram;

  @NonNull
  public final LinearLayout llVacancies;

  @NonNull
  public final LinearLayout llVk;

  @NonNull
  public final MaterialButton mbDetail;

  @NonNull
  public final MaterialButton mbLogout;

  @NonNull
  public final TextView tvContract;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvLdin;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvPromoTitle;

  @NonNull
  public final TextView tvSite;

  @NonNull
  public final TextView tvTelegram;

  @NonNull
  public final TextView tvVk;

  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull LinearLayout btnDeta2il, @NonNull ConstraintLayout clToolbarContainer, @NonNull FrameLayout flPromoBanner, @NonNull ImageView ivLogo, @NonNull ImageView ivPromoBackground, @NonNull ListButton lbAbout, @NonNull ListButton lbDevices, @NonNull ListButton lbNotification, @NonNull ListButton lbSetting, @NonNull ListButton lbSupport, @NonNull LinearLayout llFacebook, @NonNull LinearLayout llLdin, @NonNull LinearLayout llOk, @NonNull LinearLayout llSite, @NonNull LinearLayout llTelegram, @NonNull LinearLayout llVacancies, @NonNull LinearLayout llVk, @NonNull MaterialButton mbDetail, @NonNull MaterialButton mbLogout, @NonNull TextView tvContract, @NonNull TextView tvFacebook, @NonNull TextView tvLdin, @NonNull TextView tvOk, @NonNull TextView tvPromoTitle, @NonNull TextView tvSite, @NonNull TextView tvTelegram, @NonNull TextView tvVk) {
    this.rootView = rootView;
    this.btnDeta2il = btnDeta2il;
    this.clToolbarContainer = clToolbarContainer;
    this.flPromoBanner = flPromoBanner;
    this.ivLogo = ivLogo;
    this.ivPromoBackground = ivPromoBackground;
    this.lbAbout = lbAbout;
    this.lbDevices = lbDevices;
    this.lbNotification = lbNotification;
    this.lbSetting = lbSetting;
    this.lbSupport = lbSupport;
    this.llFacebook = llFacebook;
    this.llLdin = llLdin;
    this.llOk = llOk;
    this.llSite = llSite;
    this.llTelegram = llTelegram;
    this.llVacancies = llVacancies;
    this.llVk = llVk;
    this.mbDetail = mbDetail;
    this.mbLogout = mbLogout;
    this.tvContract = tvContract;
    this.tvFacebook = tvFacebook;
    this.tvLdin = tvLdin;
    this.tvOk = tvOk;
    this.tvPromoTitle = tvPromoTitle;
    this.tvSite = tvSite;
    this.tvTelegram = tvTelegram;
    this.tvVk = tvVk;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView root; every other field lies somewhere beneath it, because bind
    // searches only below the root.
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the result stays detached until the caller adds
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root, which is
    // what bind needs; passing the parent still lets inflate compute layout params from the
    // parent's type.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // parent is dereferenced only on this branch; calling with attachToParent true and a null
    // parent throws NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a single exit: a null lookup breaks out with id still set to the
    // failed id, and control can never fall off the end because the last statement inside returns.
    missingId: {
      // Lookups run in alphabetical order of field name, which decides which id is reported when
      // several are absent: with both ivLogo and tvVk gone, only ivLogo appears in the message.
      id = R.id.btnDeta2il;
      // The found view is typed by the variable it is assigned to; a view that exists with this id
      // but is of another class fails with ClassCastException at this assignment instead of taking
      // the missing-id path.
      LinearLayout btnDeta2il = ViewBindings.findChildViewById(rootView, id);
      if (btnDeta2il == null) {
        break missingId;
      }

      id = R.id.clToolbarContainer;
      ConstraintLayout clToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (clToolbarContainer == null) {
        break missingId;
      }

      id = R.id.flPromoBanner;
      FrameLayout flPromoBanner = ViewBindings.findChildViewById(rootView, id);
      if (flPromoBanner == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivPromoBackground;
      ImageView ivPromoBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivPromoBackground == null) {
        break missingId;
      }

      id = R.id.lbAbout;
      ListButton lbAbout = ViewBindings.findChildViewById(rootView, id);
      if (lbAbout == null) {
        break missingId;
      }

      id = R.id.lbDevices;
      ListButton lbDevices = ViewBindings.findChildViewById(rootView, id);
      if (lbDevices == null) {
        break missingId;
      }

      id = R.id.lbNotification;
      ListButton lbNotification = ViewBindings.findChildViewById(rootView, id);
      if (lbNotification == null) {
        break missingId;
      }

      id = R.id.lbSetting;
      ListButton lbSetting = ViewBindings.findChildViewById(rootView, id);
      if (lbSetting == null) {
        break missingId;
      }

      id = R.id.lbSupport;
      ListButton lbSupport = ViewBindings.findChildViewById(rootView, id);
      if (lbSupport == null) {
        break missingId;
      }

      id = R.id.llFacebook;
      LinearLayout llFacebook = ViewBindings.findChildViewById(rootView, id);
      if (llFacebook == null) {
        break missingId;
      }

      id = R.id.llLdin;
      LinearLayout llLdin = ViewBindings.findChildViewById(rootView, id);
      if (llLdin == null) {
        break missingId;
      }

      id = R.id.llOk;
      LinearLayout llOk = ViewBindings.findChildViewById(rootView, id);
      if (llOk == null) {
        break missingId;
      }

      id = R.id.llSite;
      LinearLayout llSite = ViewBindings.findChildViewById(rootView, id);
      if (llSite == null) {
        break missingId;
      }

      id = R.id.llTelegram;
      LinearLayout llTelegram = ViewBindings.findChildViewById(rootView, id);
      if (llTelegram == null) {
        break missingId;
      }

      id = R.id.llVacancies;
      LinearLayout llVacancies = ViewBindings.findChildViewById(rootView, id);
      if (llVacancies == null) {
        break missingId;
      }

      id = R.id.llVk;
      LinearLayout llVk = ViewBindings.findChildViewById(rootView, id);
      if (llVk == null) {
        break missingId;
      }

      id = R.id.mbDetail;
      MaterialButton mbDetail = ViewBindings.findChildViewById(rootView, id);
      if (mbDetail == null) {
        break missingId;
      }

      id = R.id.mbLogout;
      MaterialButton mbLogout = ViewBindings.findChildViewById(rootView, id);
      if (mbLogout == null) {
        break missingId;
      }

      id = R.id.tvContract;
      TextView tvContract = ViewBindings.findChildViewById(rootView, id);
      if (tvContract == null) {
        break missingId;
      }

      id = R.id.tvFacebook;
      TextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tvLdin;
      TextView tvLdin = ViewBindings.findChildViewById(rootView, id);
      if (tvLdin == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvPromoTitle;
      TextView tvPromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoTitle == null) {
        break missingId;
      }

      id = R.id.tvSite;
      TextView tvSite = ViewBindings.findChildViewById(rootView, id);
      if (tvSite == null) {
        break missingId;
      }

      id = R.id.tvTelegram;
      TextView tvTelegram = ViewBindings.findChildViewById(rootView, id);
      if (tvTelegram == null) {
        break missingId;
      }

      id = R.id.tvVk;
      TextView tvVk = ViewBindings.findChildViewById(rootView, id);
      if (tvVk == null) {
        break missingId;
      }

      // Twenty-seven arguments in constructor order; many neighbours share a type (eight
      // LinearLayouts, eight TextViews, five ListButtons), so an out-of-order argument would
      // compile and bind views to the wrong fields. The ScrollView cast is checked only here,
      // after every lookup has succeeded.
      return new FragmentProfileBinding((ScrollView) rootView, btnDeta2il, clToolbarContainer, flPromoBanner, ivLogo, ivPromoBackground, lbAbout, lbDevices, lbNotification, lbSetting, lbSupport, llFacebook, llLdin, llOk, llSite, llTelegram, llVacancies, llVk, mbDetail, mbLogout, tvContract, tvFacebook, tvLdin, tvOk, tvPromoTitle, tvSite, tvTelegram, tvVk);
    }
    // For example, if the promo title is absent, id holds R.id.tvPromoTitle and the exception
    // message ends with id/tvPromoTitle, in the package-qualified form that getResourceName
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
