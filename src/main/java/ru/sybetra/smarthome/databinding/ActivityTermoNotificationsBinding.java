/*
 * Binds the thermostat notifications layout: a LinearLayout root with a toolbar, an add button, a
 * swipe-to-refresh container, a notification list and a placeholder text. Only the no-parent
 * inflate exists, so the root always comes back detached and goes straight to bind. bind resolves
 * the five children in a fixed order. It throws a NullPointerException naming the first ID that is
 * absent; otherwise every field is set and final.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class ActivityTermoNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addBtn;

  @NonNull
  public final RecyclerView notifRV;

  @NonNull
  public final SwipeRefreshLayout swiper;

  @NonNull
  public final TextView textHolder;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTermoNotificationsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton addBtn, @NonNull RecyclerView notifRV, @NonNull SwipeRefreshLayout swiper, @NonNull TextView textHolder, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.notifRV = notifRV;
    this.swiper = swiper;
    this.textHolder = textHolder;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermoNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters from a
    // container.
    return bind(inflater.inflate(R.layout.activity_termo_notifications, null, false));
  }

  @NonNull
  public static ActivityTermoNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss, and id keeps that view's ID for the message. If both swiper
    // and toolbar are absent, only swiper is reported.
    missingId: {
      id = R.id.addBtn;
      MaterialButton addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.notifRV;
      RecyclerView notifRV = ViewBindings.findChildViewById(rootView, id);
      if (notifRV == null) {
        break missingId;
      }

      id = R.id.swiper;
      SwipeRefreshLayout swiper = ViewBindings.findChildViewById(rootView, id);
      if (swiper == null) {
        break missingId;
      }

      id = R.id.textHolder;
      TextView textHolder = ViewBindings.findChildViewById(rootView, id);
      if (textHolder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only with every child found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityTermoNotificationsBinding((LinearLayout) rootView, addBtn, notifRV, swiper, textHolder, toolbar);
    }
    // Only a broken-out lookup reaches this point, and the message carries the resource name of
    // the ID held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
