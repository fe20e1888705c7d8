/*
 * Binds the fragment_take_recognizable_photo layout, whose FrameLayout root holds a camera
 * PreviewView, an ImageView and four TextViews, to typed final fields. Inflation and binding
 * follow one path: either inflate overload produces the tree and passes it to bind, which resolves
 * the six ids in a fixed order. Any null lookup ends the sequence and raises a
 * NullPointerException naming that id. Otherwise the private constructor stores all six references
 * once.
 */
package ru.sybetra.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sybetra.smarthome.R;

public final class FragmentTakeRecognizablePhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The layout view under R.id.ivBack must be a TextView or a subclass. A different class fails in
   * bind with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final TextView ivBack;

  @NonNull
  public final TextView ivFlashlight;

  @NonNull
  public final TextView ivInvertCamera;

  @NonNull
  public final TextView ivTakePhoto;

  @NonNull
  public final ImageView ivVignette;

  /**
   * An androidx.camera.view PreviewView. bind only locates it, so connecting a camera stream is up
   * to whoever holds the binding.
   */
  @NonNull
  public final PreviewView preview;

  private FragmentTakeRecognizablePhotoBinding(@NonNull FrameLayout rootView, @NonNull TextView ivBack, @NonNull TextView ivFlashlight, @NonNull TextView ivInvertCamera, @NonNull TextView ivTakePhoto, @NonNull ImageView ivVignette, @NonNull PreviewView preview) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFlashlight = ivFlashlight;
    this.ivInvertCamera = ivInvertCamera;
    this.ivTakePhoto = ivTakePhoto;
    this.ivVignette = ivVignette;
    this.preview = preview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTakeRecognizablePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTakeRecognizablePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_take_recognizable_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTakeRecognizablePhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFlashlight;
      TextView ivFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashlight == null) {
        break missingId;
      }

      id = R.id.ivInvertCamera;
      TextView ivInvertCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivInvertCamera == null) {
        break missingId;
      }

      id = R.id.ivTakePhoto;
      TextView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.ivVignette;
      ImageView ivVignette = ViewBindings.findChildViewById(rootView, id);
      if (ivVignette == null) {
        break missingId;
      }

      id = R.id.preview;
      // Last lookup. Once it succeeds, every required child exists, and the cast of the root to
      // FrameLayout is the only step left that can fail.
      PreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      return new FragmentTakeRecognizablePhotoBinding((FrameLayout) rootView, ivBack, ivFlashlight, ivInvertCamera, ivTakePhoto, ivVignette, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
