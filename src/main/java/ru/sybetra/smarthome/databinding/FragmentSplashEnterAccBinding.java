/*
 * Binds the views of the fragment_splash_enter_acc layout to typed fields so callers can use them
 * without their own id lookups. Each inflate overload inflates the layout and passes the root to
 * bind. bind looks up every child by id, throws on the first required one that is absent, and
 * otherwise builds the holder. The included region is wrapped in its own
 * FragmentSplashSocialLoginBinding, so that region's required views are checked as well. guideline
 * and view are the only fields bind allows to be null.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.sybetra.smarthome.R;

public final class FragmentSplashEnterAccBinding implements ViewBinding {
  /**
   * The view given to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoCompleteTextView code;

  @NonNull
  public final TextInputLayout codeTIL;

  @NonNull
  public final TextView country;

  @NonNull
  public final LinearLayout countrySelector;

  @NonNull
  public final TextView coutryTitle;

  /**
   * Null when the inflated layout has no view with this id, because bind looks it up without
   * requiring it.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView;

  /**
   * Holds a binding for the included region rather than a plain View; it is built from the child
   * found under R.id.include2.
   */
  @NonNull
  public final FragmentSplashSocialLoginBinding include2;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final TextInputEditText login;

  @NonNull
  public final RelativeLayout loginLL;

  @NonNull
  public final MaterialButton nextBtn;

  @NonNull
  public final TextInputEditText passField;

  @NonNull
  public final TextInputLayout passTIL;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAgreeing;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView vers;

  /**
   * Optional like guideline: null if the layout has no R.id.view child.
   */
  @Nullable
  public final View view;

  @NonNull
  public final View view1;

  private FragmentSplashEnterAccBinding(@NonNull View rootView,
      @NonNull AutoCompleteTextView code, @NonNull TextInputLayout codeTIL, @NonNull TextView country,
      @NonNull LinearLayout countrySelector, @NonNull TextView coutryTitle,
      @Nullable Guideline guideline, @NonNull ImageView imageView,
      @NonNull FragmentSplashSocialLoginBinding include2, @NonNull ImageView ivFlag,
      @NonNull TextInputEditText login, @NonNull RelativeLayout loginLL,
      @NonNull MaterialButton nextBtn, @NonNull TextInputEditText passField,
      @NonNull TextInputLayout passTIL, @NonNull TabLayout tabs,
      @NonNull TextInputLayout textInputLayout, @NonNull Toolbar toolbar,
      @NonNull TextView tvAgreeing, @NonNull TextView tvTerms, @NonNull TextView vers,
      @Nullable View view, @NonNull View view1) {
    this.rootView = rootView;
    this.code = code;
    this.codeTIL = codeTIL;
    this.country = country;
    this.countrySelector = countrySelector;
    this.coutryTitle = coutryTitle;
    this.guideline = guideline;
    this.imageView = imageView;
    this.include2 = include2;
    this.ivFlag = ivFlag;
    this.login = login;
    this.loginLL = loginLL;
    this.nextBtn = nextBtn;
    this.passField = passField;
    this.passTIL = passTIL;
    this.tabs = tabs;
    this.textInputLayout = textInputLayout;
    this.toolbar = toolbar;
    this.tvAgreeing = tvAgreeing;
    this.tvTerms = tvTerms;
    this.vers = vers;
    this.view = view;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashEnterAccBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashEnterAccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so parent only supplies layout params. Attaching
    // is done by hand below, which means bind always receives the layout's own root and never the
    // parent.
    View root = inflater.inflate(R.layout.fragment_splash_enter_acc, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashEnterAccBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // Required lookups run in field order, and id is set before each one so the message after the
    // block names the view that failed. For example, if code and codeTIL are found but country is
    // absent, id holds R.id.country at the break.
    missingId: {
      id = R.id.code;
      AutoCompleteTextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.codeTIL;
      TextInputLayout codeTIL = ViewBindings.findChildViewById(rootView, id);
      if (codeTIL == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.countrySelector;
      LinearLayout countrySelector = ViewBindings.findChildViewById(rootView, id);
      if (countrySelector == null) {
        break missingId;
      }

      id = R.id.coutryTitle;
      TextView coutryTitle = ViewBindings.findChildViewById(rootView, id);
      if (coutryTitle == null) {
        break missingId;
      }

      // Looked up without updating id or breaking, so a missing guideline leaves the field null
      // instead of failing.
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // Binding the include checks that region's own required views; a view missing there throws
      // from the nested bind, not from this block.
      FragmentSplashSocialLoginBinding binding_include2 = FragmentSplashSocialLoginBinding.bind(include2);

      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.login;
      TextInputEditText login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.loginLL;
      RelativeLayout loginLL = ViewBindings.findChildViewById(rootView, id);
      if (loginLL == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      MaterialButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.passField;
      TextInputEditText passField = ViewBindings.findChildViewById(rootView, id);
      if (passField == null) {
        break missingId;
      }

      id = R.id.passTIL;
      TextInputLayout passTIL = ViewBindings.findChildViewById(rootView, id);
      if (passTIL == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAgreeing;
      TextView tvAgreeing = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeing == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.vers;
      TextView vers = ViewBindings.findChildViewById(rootView, id);
      if (vers == null) {
        break missingId;
      }

      // Optional in the same way as guideline: there is no check and no break.
      View view = ViewBindings.findChildViewById(rootView, R.id.view);

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only when every required lookup has returned a view.
      return new FragmentSplashEnterAccBinding((View) rootView, code, codeTIL, country,
          countrySelector, coutryTitle, guideline, imageView, binding_include2, ivFlag, login,
          loginLL, nextBtn, passField, passTIL, tabs, textInputLayout, toolbar, tvAgreeing, tvTerms,
          vers, view, view1);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
