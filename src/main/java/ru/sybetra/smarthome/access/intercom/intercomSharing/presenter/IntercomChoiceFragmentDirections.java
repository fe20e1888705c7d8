/*
 * Builds the navigation action from the intercom choice screen to the sharing and keys screen. The
 * static factory returns an action that holds a non-null IntercomSharingKeysArgs under
 * "screen_info". getArguments packs it into a Bundle for the navigator, and getActionId names
 * `R.id.intercomChoiceFragment_to_intercomSharingKeysFragment`. Instances come only from the
 * factory, and the setter can replace the value before navigating.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.IntercomSharingKeysArgs;

/**
 * Navigation actions that leave the intercom choice screen.
 */
public class IntercomChoiceFragmentDirections {
  private IntercomChoiceFragmentDirections() {
  }

  @NonNull
  public static IntercomChoiceFragmentToIntercomSharingKeysFragment intercomChoiceFragmentToIntercomSharingKeysFragment(
      @NonNull IntercomSharingKeysArgs screenInfo) {
    return new IntercomChoiceFragmentToIntercomSharingKeysFragment(screenInfo);
  }

  /**
   * Carries the required "screen_info" argument.
   */
  public static class IntercomChoiceFragmentToIntercomSharingKeysFragment implements NavDirections {
    /**
     * Raw map from argument name to value. The constructor always puts "screen_info", and the
     * setter only replaces it.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private IntercomChoiceFragmentToIntercomSharingKeysFragment(
        @NonNull IntercomSharingKeysArgs screenInfo) {
      // @NonNull does not stop a Java caller from passing null. This check throws
      // IllegalArgumentException now rather than later, when the Bundle is built.
      if (screenInfo == null) {
        throw new IllegalArgumentException("Argument \"screen_info\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("screen_info", screenInfo);
    }

    /**
     * Returns this, so the call can be chained onto the factory's result.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public IntercomChoiceFragmentToIntercomSharingKeysFragment setScreenInfo(
        @NonNull IntercomSharingKeysArgs screenInfo) {
      if (screenInfo == null) {
        throw new IllegalArgumentException("Argument \"screen_info\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("screen_info", screenInfo);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("screen_info")) {
        IntercomSharingKeysArgs screenInfo = (IntercomSharingKeysArgs) arguments.get("screen_info");
        // Parcelable is tried before Serializable, so a class implementing both is stored as a
        // Parcelable. A class implementing neither throws UnsupportedOperationException.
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

    @NonNull
    @SuppressWarnings("unchecked")
    public IntercomSharingKeysArgs getScreenInfo() {
      return (IntercomSharingKeysArgs) arguments.get("screen_info");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      IntercomChoiceFragmentToIntercomSharingKeysFragment that = (IntercomChoiceFragmentToIntercomSharingKeysFragment) object;
      if (arguments.containsKey("screen_info") != that.arguments.containsKey("screen_info")) {
        return false;
      }
      if (getScreenInfo() != null ? !getScreenInfo().equals(that.getScreenInfo()) : that.getScreenInfo() != null) {
        return false;
      }
      // Two actions match only with equal screen info and the same action id. The action id is the
      // same constant for every instance.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getScreenInfo() != null ? getScreenInfo().hashCode() : 0);
      // Same fold as equals: for screen info hashing to 7, the running value is 31 + 7 = 38, then
      // 38 * 31 plus the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "IntercomChoiceFragmentToIntercomSharingKeysFragment(actionId=" + getActionId() + "){"
          + "screenInfo=" + getScreenInfo()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.intercomChoiceFragment_to_intercomSharingKeysFragment;
    }
  }
}
