/*
 * Reads the required "screen_info" IntercomSharingKeysArgs from a Bundle and writes it back.
 * fromBundle is the only way to build an instance, and it rejects an absent or null value, so
 * getScreenInfo always returns non-null. The value may travel as a Parcelable or a Serializable,
 * whichever the class implements.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.IntercomSharingKeysArgs;

/**
 * Holds the one required argument, screen_info (read as screenInfo).
 */
public class IntercomSharingKeysFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value. It holds only "screen_info", put there by fromBundle.
   */
  private final HashMap arguments = new HashMap();

  private IntercomSharingKeysFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings({"unchecked", "deprecation"})
  public static IntercomSharingKeysFragmentArgs fromBundle(@NonNull Bundle bundle) {
    IntercomSharingKeysFragmentArgs __result = new IntercomSharingKeysFragmentArgs();
    // Sets this class's loader on the bundle so the argument's class can be found when the value
    // is unmarshalled.
    bundle.setClassLoader(IntercomSharingKeysFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("screen_info")) {
      IntercomSharingKeysArgs screenInfo;
      // Either interface is accepted, so the value is read with the untyped Bundle.get and then
      // cast. That deprecated call is why "deprecation" is suppressed.
      if (Parcelable.class.isAssignableFrom(IntercomSharingKeysArgs.class) || Serializable.class.isAssignableFrom(IntercomSharingKeysArgs.class)) {
        screenInfo = (IntercomSharingKeysArgs) bundle.get("screen_info");
      } else {
        throw new UnsupportedOperationException(IntercomSharingKeysArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A null stored under the key fails like a missing key, with IllegalArgumentException.
      if (screenInfo == null) {
        throw new IllegalArgumentException("Argument \"screen_info\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("screen_info", screenInfo);
    } else {
      throw new IllegalArgumentException("Required argument \"screen_info\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public IntercomSharingKeysArgs getScreenInfo() {
    return (IntercomSharingKeysArgs) arguments.get("screen_info");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("screen_info")) {
      IntercomSharingKeysArgs screenInfo = (IntercomSharingKeysArgs) arguments.get("screen_info");
      // Parcelable wins over Serializable when the class implements both. Here the key is always
      // present and its value non-null.
      if (Parcelable.class.isAssignableFrom(IntercomSharingKeysArgs.class) || screenInfo == null) {
        __result.putParcelable("screen_info", Parcelable.class.cast(screenInfo));
      } else if (Serializable.class.isAssignableFrom(IntercomSharingKeysArgs.class)) {
        __result.putSerializable("screen_info", Serializable.class.cast(screenInfo));
      } else {
        throw new UnsupportedOperationException(IntercomSharingKeysArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    IntercomSharingKeysFragmentArgs that = (IntercomSharingKeysFragmentArgs) object;
    if (arguments.containsKey("screen_info") != that.arguments.containsKey("screen_info")) {
      return false;
    }
    // Delegates to the argument's own equals. Only instances of exactly this class can be equal.
    if (getScreenInfo() != null ? !getScreenInfo().equals(that.getScreenInfo()) : that.getScreenInfo() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Screen info hashing to 7 gives 31 + 7 = 38.
    result = 31 * result + (getScreenInfo() != null ? getScreenInfo().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "IntercomSharingKeysFragmentArgs{"
        + "screenInfo=" + getScreenInfo()
        + "}";
  }
}
