/*
 * Builds the navigation action from the sharing and keys screen to the key collection screen,
 * carrying the intercom's int skudID. getArguments puts it in a Bundle under "skudID" for the
 * navigator. getActionId names
 * `R.id.intercomSharingKeysFragment_to_intercomKeysCollectionFragment`.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.sybetra.smarthome.R;

/**
 * Navigation actions that leave the sharing and keys screen.
 */
public class IntercomSharingKeysFragmentDirections {
  private IntercomSharingKeysFragmentDirections() {
  }

  @NonNull
  public static IntercomSharingKeysFragmentToIntercomKeysCollectionFragment intercomSharingKeysFragmentToIntercomKeysCollectionFragment(
      int skudID) {
    return new IntercomSharingKeysFragmentToIntercomKeysCollectionFragment(skudID);
  }

  /**
   * Carries the int "skudID" argument.
   */
  public static class IntercomSharingKeysFragmentToIntercomKeysCollectionFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private IntercomSharingKeysFragmentToIntercomKeysCollectionFragment(int skudID) {
      // An int argument needs no null check. It is boxed into the raw map, and the constructor
      // always puts it there.
      this.arguments.put("skudID", skudID);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public IntercomSharingKeysFragmentToIntercomKeysCollectionFragment setSkudID(int skudID) {
      // Replaces the id and returns this, so it can be chained onto the factory call before
      // navigating.
      this.arguments.put("skudID", skudID);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true, since the constructor puts the key, so the Bundle always carries "skudID".
      if (arguments.containsKey("skudID")) {
        int skudID = (int) arguments.get("skudID");
        __result.putInt("skudID", skudID);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getSkudID() {
      // Unboxes the stored value. The key is always present, so it never meets null.
      return (int) arguments.get("skudID");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      IntercomSharingKeysFragmentToIntercomKeysCollectionFragment that = (IntercomSharingKeysFragmentToIntercomKeysCollectionFragment) object;
      if (arguments.containsKey("skudID") != that.arguments.containsKey("skudID")) {
        return false;
      }
      if (getSkudID() != that.getSkudID()) {
        return false;
      }
      // The action id is a constant, so equality rests on skudID.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getSkudID();
      // skudID 12 gives 31 + 12 = 43, then 43 * 31 plus the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "IntercomSharingKeysFragmentToIntercomKeysCollectionFragment(actionId=" + getActionId() + "){"
          + "skudID=" + getSkudID()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.intercomSharingKeysFragment_to_intercomKeysCollectionFragment;
    }
  }
}
