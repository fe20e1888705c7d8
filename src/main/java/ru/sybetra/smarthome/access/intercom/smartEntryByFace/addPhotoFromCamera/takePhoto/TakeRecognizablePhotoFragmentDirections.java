/*
 * Builds the navigation action from the camera screen to the taken-photo result, carrying the path
 * of the photo just saved.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.takePhoto;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.R;

/**
 * The actions that leave the camera screen, in the form Safe Args generates them.
 */
public class TakeRecognizablePhotoFragmentDirections {
  private TakeRecognizablePhotoFragmentDirections() {
  }

  @NonNull
  public static ActionTakeRecognizablePhotoFragmentToTakenPhotoResultFragment actionTakeRecognizablePhotoFragmentToTakenPhotoResultFragment(
      @NonNull String photoPath) {
    return new ActionTakeRecognizablePhotoFragmentToTakenPhotoResultFragment(photoPath);
  }

  public static class ActionTakeRecognizablePhotoFragmentToTakenPhotoResultFragment implements NavDirections {
    private final Bundle arguments = new Bundle();

    private ActionTakeRecognizablePhotoFragmentToTakenPhotoResultFragment(@NonNull String photoPath) {
      // A null path from a Java caller is refused at once, so the receiving args never meet a
      // null.
      if (photoPath == null) {
        throw new IllegalArgumentException("Argument \"photoPath\" is marked as non-null but was passed a null value.");
      }
      arguments.putString("photoPath", photoPath);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // A copy is returned, so a caller that changes the bundle leaves this action's arguments as
      // they were.
      return new Bundle(arguments);
    }

    @Override
    public int getActionId() {
      // The graph action this ID names delivers the bundle, and TakenPhotoResultFragmentArgs reads
      // it under the same photoPath key.
      return R.id.action_takeRecognizablePhotoFragment_to_takenPhotoResultFragment;
    }
  }
}
