/*
 * Reads the int "skudID" argument from a Bundle and writes it back. fromBundle is the only way to
 * get an instance, and it throws IllegalArgumentException when the key is absent, so every
 * instance holds a skudID.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Holds the one required argument, skudID.
 */
public class IntercomKeysCollectionFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private IntercomKeysCollectionFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static IntercomKeysCollectionFragmentArgs fromBundle(@NonNull Bundle bundle) {
    IntercomKeysCollectionFragmentArgs __result = new IntercomKeysCollectionFragmentArgs();
    bundle.setClassLoader(IntercomKeysCollectionFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("skudID")) {
      int skudID;
      // An int cannot be null, so no null check follows. The value is boxed when it goes into the
      // raw map.
      skudID = bundle.getInt("skudID");
      __result.arguments.put("skudID", skudID);
    } else {
      throw new IllegalArgumentException("Required argument \"skudID\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getSkudID() {
    // The key is always present, so unboxing never meets null.
    return (int) arguments.get("skudID");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("skudID")) {
      int skudID = (int) arguments.get("skudID");
      __result.putInt("skudID", skudID);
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
    IntercomKeysCollectionFragmentArgs that = (IntercomKeysCollectionFragmentArgs) object;
    if (arguments.containsKey("skudID") != that.arguments.containsKey("skudID")) {
      return false;
    }
    // Both sides always hold the key, so this int comparison decides equality.
    if (getSkudID() != that.getSkudID()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // 31 * 1 plus the id: skudID 12 gives 43.
    result = 31 * result + getSkudID();
    return result;
  }

  @Override
  public String toString() {
    return "IntercomKeysCollectionFragmentArgs{"
        + "skudID=" + getSkudID()
        + "}";
  }
}
