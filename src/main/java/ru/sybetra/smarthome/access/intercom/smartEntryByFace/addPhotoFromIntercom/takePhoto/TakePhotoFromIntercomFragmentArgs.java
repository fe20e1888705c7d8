/*
 * Reads the camera number that the intercom choice passes to this screen, and throws
 * IllegalArgumentException when it is missing or null.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.takePhoto;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Holds the one required argument, cameraNumber, in the form Safe Args generates it.
 */
public class TakePhotoFromIntercomFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private TakePhotoFromIntercomFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TakePhotoFromIntercomFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TakePhotoFromIntercomFragmentArgs __result = new TakePhotoFromIntercomFragmentArgs();
    // The class loader is set before any value is read, since Bundle needs it for unparcelling.
    bundle.setClassLoader(TakePhotoFromIntercomFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("cameraNumber")) {
      String cameraNumber;
      cameraNumber = bundle.getString("cameraNumber");
      if (cameraNumber == null) {
        throw new IllegalArgumentException("Argument \"cameraNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("cameraNumber", cameraNumber);
    } else {
      // A missing key fails here, so the view model factory in the fragment always receives a
      // camera number.
      throw new IllegalArgumentException("Required argument \"cameraNumber\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCameraNumber() {
    // The cast is sound because fromBundle stores only non-null Strings under this key.
    return (String) arguments.get("cameraNumber");
  }
}
