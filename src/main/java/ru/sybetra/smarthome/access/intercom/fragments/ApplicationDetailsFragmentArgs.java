/*
 * Reads the screen's one argument, a SkudRequestModel under "application", out of a Bundle and
 * writes it back. fromBundle is the only way to get an instance, and it rejects a missing or null
 * value, so every instance holds a non-null model. equals, hashCode and toString all go through
 * getApplication.
 */
package ru.sybetra.smarthome.access.intercom.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.sybetra.skudmodule.Models.SkudRequestModel;

/**
 * Holds the one required argument, application (a Serializable SkudRequestModel).
 */
public class ApplicationDetailsFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value. Only fromBundle fills it, and only with the "application"
   * key.
   */
  private final HashMap arguments = new HashMap();

  private ApplicationDetailsFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings({"unchecked", "deprecation"})
  public static ApplicationDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ApplicationDetailsFragmentArgs __result = new ApplicationDetailsFragmentArgs();
    // Sets this class's loader on the bundle so the model's class can be found when its serialized
    // value is read back.
    bundle.setClassLoader(ApplicationDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("application")) {
      SkudRequestModel application;
      // Checked at run time: if SkudRequestModel were not Serializable, reading fails with
      // UnsupportedOperationException instead of a cast error.
      if (Serializable.class.isAssignableFrom(SkudRequestModel.class)) {
        application = (SkudRequestModel) bundle.getSerializable("application");
      } else {
        throw new UnsupportedOperationException(SkudRequestModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null is rejected just like a missing key, which keeps
      // getApplication non-null.
      if (application == null) {
        throw new IllegalArgumentException("Argument \"application\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("application", application);
    } else {
      throw new IllegalArgumentException("Required argument \"application\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SkudRequestModel getApplication() {
    return (SkudRequestModel) arguments.get("application");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("application")) {
      SkudRequestModel application = (SkudRequestModel) arguments.get("application");
      // The key is always present here, so the returned Bundle always holds "application" again.
      if (Serializable.class.isAssignableFrom(SkudRequestModel.class) || application == null) {
        __result.putSerializable("application", Serializable.class.cast(application));
      } else {
        throw new UnsupportedOperationException(SkudRequestModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ApplicationDetailsFragmentArgs that = (ApplicationDetailsFragmentArgs) object;
    if (arguments.containsKey("application") != that.arguments.containsKey("application")) {
      return false;
    }
    if (getApplication() != null ? !getApplication().equals(that.getApplication()) : that.getApplication() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and folds in the model's hash: a model hashing to 7 gives 31 + 7 = 38.
    result = 31 * result + (getApplication() != null ? getApplication().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ApplicationDetailsFragmentArgs{"
        + "application=" + getApplication()
        + "}";
  }
}
