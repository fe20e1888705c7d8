/*
 * Binds the item_termo layout: a LinearLayout root with a title, a chart container, a content
 * layout, a ContentLoadingProgressBar named wait, and period, today and yesterday buttons. inflate
 * inflates the layout and passes it to bind. bind resolves the seven children one by one and
 * throws on the first one that is absent. The binding only hands out these views and holds no
 * other state.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.sybetra.smarthome.R;

public final class ItemTermoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final MaterialButton periodBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton todayBtn;

  @NonNull
  public final ContentLoadingProgressBar wait;

  @NonNull
  public final MaterialButton yesterdayBtn;

  private ItemTermoBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout chartContainer, @NonNull LinearLayout content, @NonNull MaterialButton periodBtn, @NonNull TextView title, @NonNull MaterialButton todayBtn, @NonNull ContentLoadingProgressBar wait, @NonNull MaterialButton yesterdayBtn) {
    this.rootView = rootView;
    this.chartContainer = chartContainer;
    this.content = content;
    this.periodBtn = periodBtn;
    this.title = title;
    this.todayBtn = todayBtn;
    this.wait = wait;
    this.yesterdayBtn = yesterdayBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTermoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTermoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the inflater build the root's layout
    // params from the parent's type without attaching it. Attaching is done by addView below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_termo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTermoBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share one exit, and id is reassigned before each. If todayBtn is absent while
    // the first four were found, id equals R.id.todayBtn at the break and the message names it.
    missingId: {
      id = R.id.chartContainer;
      FrameLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.periodBtn;
      MaterialButton periodBtn = ViewBindings.findChildViewById(rootView, id);
      if (periodBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.todayBtn;
      MaterialButton todayBtn = ViewBindings.findChildViewById(rootView, id);
      if (todayBtn == null) {
        break missingId;
      }

      id = R.id.wait;
      // A view under R.id.wait that is not a ContentLoadingProgressBar throws ClassCastException
      // at this assignment.
      ContentLoadingProgressBar wait = ViewBindings.findChildViewById(rootView, id);
      if (wait == null) {
        break missingId;
      }

      id = R.id.yesterdayBtn;
      MaterialButton yesterdayBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayBtn == null) {
        break missingId;
      }

      // The root cast needs the top element of item_termo to be a LinearLayout.
      return new ItemTermoBinding((LinearLayout) rootView, chartContainer, content, periodBtn, title, todayBtn, wait, yesterdayBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with the full resource name of the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
