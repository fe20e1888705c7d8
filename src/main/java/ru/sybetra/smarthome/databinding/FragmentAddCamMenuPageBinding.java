/*
 * Binds the add-camera menu page layout. It has a LinearLayout root with a title and description,
 * two LinearLayout entries each holding an ImageView and a TextView title, and an oferta TextView.
 * Only bind is provided, so it wraps a tree the caller has already inflated. bind resolves nine
 * children by id, then reuses the root as rootv, and throws naming the first missing child.
 */
package ru.sybetra.smarthome.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class FragmentAddCamMenuPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btOneTitle;

  @NonNull
  public final TextView btTwoTitle;

  @NonNull
  public final LinearLayout btnOne;

  @NonNull
  public final ImageView btnOneImg;

  @NonNull
  public final LinearLayout btnTwo;

  @NonNull
  public final ImageView btnTwoImg;

  @NonNull
  public final TextView oferta;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout rootv;

  @NonNull
  public final TextView screenDescription;

  @NonNull
  public final TextView screenTitle;

  /**
   * Private, so only bind creates instances, after every argument has been checked for null.
   */
  private FragmentAddCamMenuPageBinding(@NonNull LinearLayout rootView, @NonNull TextView btOneTitle, @NonNull TextView btTwoTitle, @NonNull LinearLayout btnOne, @NonNull ImageView btnOneImg, @NonNull LinearLayout btnTwo, @NonNull ImageView btnTwoImg, @NonNull TextView oferta, @NonNull LinearLayout rootv, @NonNull TextView screenDescription, @NonNull TextView screenTitle) {
    this.rootView = rootView;
    this.btOneTitle = btOneTitle;
    this.btTwoTitle = btTwoTitle;
    this.btnOne = btnOne;
    this.btnOneImg = btnOneImg;
    this.btnTwo = btnTwo;
    this.btnTwoImg = btnTwoImg;
    this.oferta = oferta;
    this.rootv = rootv;
    this.screenDescription = screenDescription;
    this.screenTitle = screenTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCamMenuPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before every lookup so the exception can name whichever view was missing
      // first. The lookups follow field declaration order, skipping rootv.
      id = R.id.btOneTitle;
      TextView btOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (btOneTitle == null) {
        break missingId;
      }

      id = R.id.btTwoTitle;
      TextView btTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (btTwoTitle == null) {
        break missingId;
      }

      id = R.id.btnOne;
      LinearLayout btnOne = ViewBindings.findChildViewById(rootView, id);
      if (btnOne == null) {
        break missingId;
      }

      id = R.id.btnOneImg;
      ImageView btnOneImg = ViewBindings.findChildViewById(rootView, id);
      if (btnOneImg == null) {
        break missingId;
      }

      id = R.id.btnTwo;
      LinearLayout btnTwo = ViewBindings.findChildViewById(rootView, id);
      if (btnTwo == null) {
        break missingId;
      }

      id = R.id.btnTwoImg;
      ImageView btnTwoImg = ViewBindings.findChildViewById(rootView, id);
      if (btnTwoImg == null) {
        break missingId;
      }

      id = R.id.oferta;
      TextView oferta = ViewBindings.findChildViewById(rootView, id);
      if (oferta == null) {
        break missingId;
      }

      id = R.id.screenDescription;
      TextView screenDescription = ViewBindings.findChildViewById(rootView, id);
      if (screenDescription == null) {
        break missingId;
      }

      id = R.id.screenTitle;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      // rootv is never searched for; the root itself is cast and reused, because the child lookup
      // does not match the root view's own id. This cast runs after all nine lookups. As a result,
      // a root that is not a LinearLayout fails with ClassCastException only once every child has
      // been found.
      LinearLayout rootv = (LinearLayout) rootView;

      return new FragmentAddCamMenuPageBinding((LinearLayout) rootView, btOneTitle, btTwoTitle, btnOne, btnOneImg, btnTwo, btnTwoImg, oferta, rootv, screenDescription, screenTitle);
    }
    // For example, if btnTwoImg is absent, the first five lookups succeed, id holds
    // R.id.btnTwoImg, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
