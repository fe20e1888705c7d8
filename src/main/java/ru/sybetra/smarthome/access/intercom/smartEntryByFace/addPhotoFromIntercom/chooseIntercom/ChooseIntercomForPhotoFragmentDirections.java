/*
 * Builds the navigation action from the intercom choice to the intercom photo screen, carrying the
 * chosen intercom's camera number.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ru.sybetra.smarthome.R;

/**
 * The actions that leave the intercom choice for a photo, in the form Safe Args generates them.
 */
public class ChooseIntercomForPhotoFragmentDirections {
  private ChooseIntercomForPhotoFragmentDirections() {
  }

  @NonNull
  public static ActionChooseIntercomPhotoFragmentToTakePhotoFromIntercomFragment actionChooseIntercomPhotoFragmentToTakePhotoFromIntercomFragment(
      @NonNull String cameraNumber) {
    return new ActionChooseIntercomPhotoFragmentToTakePhotoFromIntercomFragment(cameraNumber);
  }

  public static class ActionChooseIntercomPhotoFragmentToTakePhotoFromIntercomFragment implements NavDirections {
    private final Bundle arguments = new Bundle();

    private ActionChooseIntercomPhotoFragmentToTakePhotoFromIntercomFragment(@NonNull String cameraNumber) {
      // A null camera number from a Java caller is refused here, before it reaches
      // TakePhotoFromIntercomFragmentArgs, which would also refuse it.
      if (cameraNumber == null) {
        throw new IllegalArgumentException("Argument \"cameraNumber\" is marked as non-null but was passed a null value.");
      }
      arguments.putString("cameraNumber", cameraNumber);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // Each call returns a copy, so the stored arguments cannot be changed from outside.
      return new Bundle(arguments);
    }

    @Override
    public int getActionId() {
      // The bundle travels under the key cameraNumber, which is the key
      // TakePhotoFromIntercomFragmentArgs.fromBundle looks for.
      return R.id.action_chooseIntercomPhotoFragment_to_takePhotoFromIntercomFragment;
    }
  }
}
