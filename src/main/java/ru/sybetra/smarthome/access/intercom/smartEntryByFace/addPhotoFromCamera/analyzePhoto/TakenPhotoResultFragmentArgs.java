/*
 * Reads the photo path that a navigation to the taken-photo result carries, and fails at once when
 * the path is absent or null.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.analyzePhoto;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Holds the one required argument, photoPath, in the form Safe Args generates it.
 */
public class TakenPhotoResultFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private TakenPhotoResultFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TakenPhotoResultFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TakenPhotoResultFragmentArgs __result = new TakenPhotoResultFragmentArgs();
    // The bundle's class loader is set to this class's before any value is read, so values can be
    // unparcelled with the app's classes.
    bundle.setClassLoader(TakenPhotoResultFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("photoPath")) {
      String photoPath;
      photoPath = bundle.getString("photoPath");
      if (photoPath == null) {
        throw new IllegalArgumentException("Argument \"photoPath\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("photoPath", photoPath);
    } else {
      // A bundle without the key throws here, so a caller never gets an args object that lacks
      // photoPath.
      throw new IllegalArgumentException("Required argument \"photoPath\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getPhotoPath() {
    // The cast cannot fail, since fromBundle only stores a non-null String under this key.
    return (String) arguments.get("photoPath");
  }
}
