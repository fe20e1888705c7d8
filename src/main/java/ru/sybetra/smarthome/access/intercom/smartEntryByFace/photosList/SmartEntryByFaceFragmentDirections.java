/*
 * Static factories for the three navigation actions out of the face-entry photo list: taking a
 * recognizable photo, confirming photos and choosing a photo. Each returns an
 * ActionOnlyNavDirections that holds only the action id, since none of these actions carries
 * arguments. The private constructor leaves the static methods as the only way in.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.R;

/**
 * The actions that leave the face-entry photo list, in the form Safe Args generates them.
 */
public class SmartEntryByFaceFragmentDirections {
  private SmartEntryByFaceFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSmartEntryByFaceFragmentToTakeRecognizablePhotoFragment() {
    return new ActionOnlyNavDirections(R.id.action_smartEntryByFaceFragment_to_takeRecognizablePhotoFragment);
  }

  @NonNull
  public static NavDirections actionSmartEntryByFaceFragmentToConfirmPhotosFragment() {
    return new ActionOnlyNavDirections(R.id.action_smartEntryByFaceFragment_to_confirmPhotosFragment);
  }

  @NonNull
  public static NavDirections actionSmartEntryByFaceFragmentToChoosePhotoFragment() {
    return new ActionOnlyNavDirections(R.id.action_smartEntryByFaceFragment_to_choosePhotoFragment);
  }
}
