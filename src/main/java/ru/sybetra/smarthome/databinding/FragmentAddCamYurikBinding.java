/*
 * Holds typed references to the views of a form screen: two text inputs with their layouts, a
 * customer RecyclerView inside a SwipeRefreshLayout with a placeholder, and next and cancel
 * buttons. There is no inflate method, so the caller inflates the layout and passes its root to
 * bind. bind resolves all thirteen children once, after which the object is a fixed set of view
 * references. Every field is non-null after construction, because bind does not build the object
 * if any child is absent.
 */
package ru.sybetra.smarthome.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.sybetra.smarthome.R;

public final class FragmentAddCamYurikBinding implements ViewBinding {
  /**
   * The root view passed to bind, kept as a LinearLayout. bind casts it, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final ConstraintLayout clPlaceholder;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextInputLayout fieldOne;

  @NonNull
  public final TextInputLayout fieldTwo;

  @NonNull
  public final ImageView ivInnContinue;

  @NonNull
  public final RecyclerView rvCustomers;

  @NonNull
  public final TextView rvPlaceholderText;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextInputEditText teOne;

  @NonNull
  public final TextInputEditText teTwo;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentAddCamYurikBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnNext, @NonNull ConstraintLayout clPlaceholder, @NonNull TextView description, @NonNull TextInputLayout fieldOne, @NonNull TextInputLayout fieldTwo, @NonNull ImageView ivInnContinue, @NonNull RecyclerView rvCustomers, @NonNull TextView rvPlaceholderText, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextInputEditText teOne, @NonNull TextInputEditText teTwo, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.clPlaceholder = clPlaceholder;
    this.description = description;
    this.fieldOne = fieldOne;
    this.fieldTwo = fieldTwo;
    this.ivInnContinue = ivInnContinue;
    this.rvCustomers = rvCustomers;
    this.rvPlaceholderText = rvPlaceholderText;
    this.swipeRefresh = swipeRefresh;
    this.teOne = teOne;
    this.teTwo = teTwo;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCamYurikBinding bind(@NonNull View rootView) {
    // id is updated before each lookup. When a lookup fails and the block is exited, id still
    // holds the ID that was missing, and the error message below depends on that.
    int id;
    // The labeled block gives a single exit for any missing view: each break skips the constructor
    // call and falls through to the error path. The checks run in field order, so the first absent
    // view is the one reported. For example, if btnNext is missing, id is R.id.btnNext and the
    // btnCancel already found is discarded.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches below rootView, not rootView itself. The assignment to
      // MaterialButton is a generic cast, so a view with this ID but of a different class fails
      // with ClassCastException instead of the missing-view error.
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.clPlaceholder;
      ConstraintLayout clPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (clPlaceholder == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fieldOne;
      TextInputLayout fieldOne = ViewBindings.findChildViewById(rootView, id);
      if (fieldOne == null) {
        break missingId;
      }

      id = R.id.fieldTwo;
      TextInputLayout fieldTwo = ViewBindings.findChildViewById(rootView, id);
      if (fieldTwo == null) {
        break missingId;
      }

      id = R.id.ivInnContinue;
      ImageView ivInnContinue = ViewBindings.findChildViewById(rootView, id);
      if (ivInnContinue == null) {
        break missingId;
      }

      id = R.id.rvCustomers;
      RecyclerView rvCustomers = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomers == null) {
        break missingId;
      }

      id = R.id.rvPlaceholderText;
      TextView rvPlaceholderText = ViewBindings.findChildViewById(rootView, id);
      if (rvPlaceholderText == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.teOne;
      TextInputEditText teOne = ViewBindings.findChildViewById(rootView, id);
      if (teOne == null) {
        break missingId;
      }

      id = R.id.teTwo;
      TextInputEditText teTwo = ViewBindings.findChildViewById(rootView, id);
      if (teTwo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentAddCamYurikBinding((LinearLayout) rootView, btnCancel, btnNext, clPlaceholder, description, fieldOne, fieldTwo, ivInnContinue, rvCustomers, rvPlaceholderText, swipeRefresh, teOne, teTwo, title);
    }
    // Reached only after a break. getResourceName turns the numeric ID into its package:type/name
    // form, so the exception names the layout element instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the resource name and reports a layout that lacks an
    // expected view; no partial binding is built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
