/*
 * Reads the int "contractID" argument from a Bundle and writes it back. The private constructor
 * leaves fromBundle as the only way in, and it throws when the key is absent, so every instance
 * holds a contractID.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Holds the one required argument, contractID.
 */
public class IntercomChoiceFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private IntercomChoiceFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static IntercomChoiceFragmentArgs fromBundle(@NonNull Bundle bundle) {
    IntercomChoiceFragmentArgs __result = new IntercomChoiceFragmentArgs();
    bundle.setClassLoader(IntercomChoiceFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("contractID")) {
      int contractID;
      // getInt reads the value as an int. It is boxed to an Integer when it goes into the raw map.
      contractID = bundle.getInt("contractID");
      __result.arguments.put("contractID", contractID);
    } else {
      throw new IllegalArgumentException("Required argument \"contractID\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getContractID() {
    // Unboxes the stored Integer. The key is always present, so this never meets null.
    return (int) arguments.get("contractID");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("contractID")) {
      int contractID = (int) arguments.get("contractID");
      __result.putInt("contractID", contractID);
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
    IntercomChoiceFragmentArgs that = (IntercomChoiceFragmentArgs) object;
    if (arguments.containsKey("contractID") != that.arguments.containsKey("contractID")) {
      return false;
    }
    // Both sides always hold the key, so equality comes down to comparing the two ints.
    if (getContractID() != that.getContractID()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // 31 * 1 plus the id: contractID 5 gives 36.
    result = 31 * result + getContractID();
    return result;
  }

  @Override
  public String toString() {
    return "IntercomChoiceFragmentArgs{"
        + "contractID=" + getContractID()
        + "}";
  }
}
