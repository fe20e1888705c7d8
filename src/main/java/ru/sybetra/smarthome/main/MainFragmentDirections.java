/*
 * Builds the navigation directions that lead out of the main screen. Actions with no arguments are
 * returned as ActionOnlyNavDirections wrapping an action id, and global actions are forwarded to
 * NavMainDirections. The five local actions that take an argument return an inner builder class.
 * Each builder keeps its argument in a HashMap under the destination's argument name, and its
 * setters overwrite the value and return this for chaining. getArguments turns the map into a
 * Bundle when navigation asks for it. equals and hashCode compare the argument and the action id,
 * so two directions built with equal values are interchangeable.
 */
package ru.sybetra.smarthome.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.sybetra.skudmodule.Models.SkudRequestModel;
import ru.sybetra.smarthome.NavMainDirections;
import ru.sybetra.smarthome.NavMainDirections.ActionGlobalAccessMainFragment;
import ru.sybetra.smarthome.NavMainDirections.ActionGlobalDeviceDetailsFragment;
import ru.sybetra.smarthome.NavMainDirections.ActionGlobalMainFragment;
import ru.sybetra.smarthome.NavMainDirections.ActionGlobalMeterCorrectionFragment;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.IntercomSharingKeysArgs;

public class MainFragmentDirections {
  /**
   * The private constructor means the class is only used through its static factory methods.
   */
  private MainFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionMainFragmentToStoryFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_storyFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToUcamsAddCameraFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_ucamsAddCameraFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToAddIntercomFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_addIntercomFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToSmartEntryByFaceFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_smartEntryByFaceFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToAccessStatusFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_accessStatusFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToQrReaderFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_qrReaderFragment);
  }

  @NonNull
  public static ActionMainFragmentToApplicationDetailsFragment actionMainFragmentToApplicationDetailsFragment(
      @NonNull SkudRequestModel application) {
    return new ActionMainFragmentToApplicationDetailsFragment(application);
  }

  @NonNull
  public static ActionMainFragmentToIntercomChoiceFragment actionMainFragmentToIntercomChoiceFragment(
      int contractID) {
    return new ActionMainFragmentToIntercomChoiceFragment(contractID);
  }

  @NonNull
  public static ActionMainFragmentToIntercomSharingKeysFragment actionMainFragmentToIntercomSharingKeysFragment(
      @NonNull IntercomSharingKeysArgs screenInfo) {
    return new ActionMainFragmentToIntercomSharingKeysFragment(screenInfo);
  }

  @NonNull
  public static ActionMainFragmentToDeviceDetailsFragment actionMainFragmentToDeviceDetailsFragment(
      int sensorId) {
    return new ActionMainFragmentToDeviceDetailsFragment(sensorId);
  }

  @NonNull
  public static ActionMainFragmentToTelemetryGraphFragment actionMainFragmentToTelemetryGraphFragment(
      int meterId) {
    return new ActionMainFragmentToTelemetryGraphFragment(meterId);
  }

  @NonNull
  public static NavDirections actionGlobalSplashFragment2() {
    return NavMainDirections.actionGlobalSplashFragment2();
  }

  @NonNull
  public static NavDirections actionGlobalProfileWebViewFragment() {
    return NavMainDirections.actionGlobalProfileWebViewFragment();
  }

  @NonNull
  public static NavDirections actionGlobalActiveDevicesControlFragment() {
    return NavMainDirections.actionGlobalActiveDevicesControlFragment();
  }

  @NonNull
  public static NavDirections actionGlobalPasswordChangeFragment() {
    return NavMainDirections.actionGlobalPasswordChangeFragment();
  }

  @NonNull
  public static NavDirections actionGlobalProfileFragment() {
    return NavMainDirections.actionGlobalProfileFragment();
  }

  @NonNull
  public static NavDirections actionGlobalContractBalanceFragment() {
    return NavMainDirections.actionGlobalContractBalanceFragment();
  }

  @NonNull
  public static NavDirections actionGlobalUcamsPaymentFragment() {
    return NavMainDirections.actionGlobalUcamsPaymentFragment();
  }

  @NonNull
  public static ActionGlobalMainFragment actionGlobalMainFragment(
      @Nullable String argOpenContractAccountingFragment, @Nullable String argSetupTimezoneScreen) {
    return NavMainDirections.actionGlobalMainFragment(argOpenContractAccountingFragment, argSetupTimezoneScreen);
  }

  @NonNull
  public static NavDirections actionGlobalChooseTimezoneFragment() {
    return NavMainDirections.actionGlobalChooseTimezoneFragment();
  }

  @NonNull
  public static NavDirections actionGlobalAllSettingsFragment() {
    return NavMainDirections.actionGlobalAllSettingsFragment();
  }

  @NonNull
  public static NavDirections actionGlobalNotificationFragment() {
    return NavMainDirections.actionGlobalNotificationFragment();
  }

  @NonNull
  public static NavDirections actionGlobalAboutAppFragment() {
    return NavMainDirections.actionGlobalAboutAppFragment();
  }

  @NonNull
  public static NavDirections actionGlobalOfficeFragment() {
    return NavMainDirections.actionGlobalOfficeFragment();
  }

  @NonNull
  public static NavDirections actionGlobalCityFragment() {
    return NavMainDirections.actionGlobalCityFragment();
  }

  @NonNull
  public static ActionGlobalDeviceDetailsFragment actionGlobalDeviceDetailsFragment(int sensorId) {
    return NavMainDirections.actionGlobalDeviceDetailsFragment(sensorId);
  }

  @NonNull
  public static ActionGlobalAccessMainFragment actionGlobalAccessMainFragment() {
    return NavMainDirections.actionGlobalAccessMainFragment();
  }

  @NonNull
  public static NavDirections actionGlobalUcamsAddCameraFragment() {
    return NavMainDirections.actionGlobalUcamsAddCameraFragment();
  }

  @NonNull
  public static NavDirections actionGlobalFavouriteSelectionFragment() {
    return NavMainDirections.actionGlobalFavouriteSelectionFragment();
  }

  @NonNull
  public static ActionGlobalMeterCorrectionFragment actionGlobalMeterCorrectionFragment(
      @NonNull String serviceName) {
    return NavMainDirections.actionGlobalMeterCorrectionFragment(serviceName);
  }

  @NonNull
  public static NavDirections actionGlobalPartnersWebViewFragment() {
    return NavMainDirections.actionGlobalPartnersWebViewFragment();
  }

  /**
   * Carries one required SkudRequestModel under the key "application".
   */
  public static class ActionMainFragmentToApplicationDetailsFragment implements NavDirections {
    /**
     * A raw HashMap keyed by argument name. Int arguments in the sibling classes are stored boxed
     * here and unboxed in their getters.
     */
    private final HashMap arguments = new HashMap();

    private ActionMainFragmentToApplicationDetailsFragment(@NonNull SkudRequestModel application) {
      // The @NonNull annotation is not enforced at runtime, hence the explicit check. Together
      // with the same check in setApplication, it keeps "application" from ever holding null.
      if (application == null) {
        throw new IllegalArgumentException("Argument \"application\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("application", application);
    }

    @NonNull
    public ActionMainFragmentToApplicationDetailsFragment setApplication(
        @NonNull SkudRequestModel application) {
      if (application == null) {
        throw new IllegalArgumentException("Argument \"application\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("application", application);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // The storage method is chosen by the SkudRequestModel class, not the instance:
      // putParcelable if it implements Parcelable, otherwise putSerializable if it is
      // Serializable. If it is neither, UnsupportedOperationException is thrown when the bundle is
      // built, not when the directions are created. A null value would take the Parcelable branch,
      // but the constructor and setter keep null out.
      Bundle __result = new Bundle();
      if (arguments.containsKey("application")) {
        SkudRequestModel application = (SkudRequestModel) arguments.get("application");
        if (Parcelable.class.isAssignableFrom(SkudRequestModel.class) || application == null) {
          __result.putParcelable("application", Parcelable.class.cast(application));
        } else if (Serializable.class.isAssignableFrom(SkudRequestModel.class)) {
          __result.putSerializable("application", Serializable.class.cast(application));
        } else {
          throw new UnsupportedOperationException(SkudRequestModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SkudRequestModel getApplication() {
      return (SkudRequestModel) arguments.get("application");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMainFragmentToApplicationDetailsFragment that = (ActionMainFragmentToApplicationDetailsFragment) object;
      // Two instances are equal only if both hold the argument, the models are equal by
      // SkudRequestModel's own equals, and the action ids match.
      if (arguments.containsKey("application") != that.arguments.containsKey("application")) {
        return false;
      }
      if (getApplication() != null ? !getApplication().equals(that.getApplication()) : that.getApplication() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Combines the values with the usual 31 multiplier; int arithmetic wraps silently on
      // overflow. A null model would contribute 0.
      int result = 1;
      result = 31 * result + (getApplication() != null ? getApplication().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMainFragmentToApplicationDetailsFragment(actionId=" + getActionId() + "){"
          + "application=" + getApplication()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_mainFragment_to_applicationDetailsFragment;
    }
  }

  /**
   * Carries the contract id as an int under "contractID".
   */
  public static class ActionMainFragmentToIntercomChoiceFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionMainFragmentToIntercomChoiceFragment(int contractID) {
      this.arguments.put("contractID", contractID);
    }

    @NonNull
    public ActionMainFragmentToIntercomChoiceFragment setContractID(int contractID) {
      this.arguments.put("contractID", contractID);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("contractID")) {
        // The cast unboxes the stored Integer. The constructor always puts the key, so the branch
        // is always taken and the value is never null.
        int contractID = (int) arguments.get("contractID");
        __result.putInt("contractID", contractID);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getContractID() {
      // Unboxing would throw NullPointerException only if the key were absent, which the
      // constructor prevents.
      return (int) arguments.get("contractID");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMainFragmentToIntercomChoiceFragment that = (ActionMainFragmentToIntercomChoiceFragment) object;
      if (arguments.containsKey("contractID") != that.arguments.containsKey("contractID")) {
        return false;
      }
      if (getContractID() != that.getContractID()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Worked example: contractID 5 gives 31 * 1 + 5 = 36, then 36 * 31 + actionId = 1116 +
      // actionId.
      result = 31 * result + getContractID();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMainFragmentToIntercomChoiceFragment(actionId=" + getActionId() + "){"
          + "contractID=" + getContractID()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_mainFragment_to_intercomChoiceFragment;
    }
  }

  /**
   * Carries an IntercomSharingKeysArgs under the key "screen_info", while its accessors are named
   * screenInfo.
   */
  public static class ActionMainFragmentToIntercomSharingKeysFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionMainFragmentToIntercomSharingKeysFragment(
        @NonNull IntercomSharingKeysArgs screenInfo) {
      // Null is rejected both here and in setScreenInfo, which is what lets getScreenInfo be
      // marked @NonNull.
      if (screenInfo == null) {
        throw new IllegalArgumentException("Argument \"screen_info\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("screen_info", screenInfo);
    }

    @NonNull
    public ActionMainFragmentToIntercomSharingKeysFragment setScreenInfo(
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
        // Uses the same Parcelable-then-Serializable choice as the application model, decided here
        // by the IntercomSharingKeysArgs class.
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
      ActionMainFragmentToIntercomSharingKeysFragment that = (ActionMainFragmentToIntercomSharingKeysFragment) object;
      if (arguments.containsKey("screen_info") != that.arguments.containsKey("screen_info")) {
        return false;
      }
      // Compares the two argument objects with their own equals, so equality of these directions
      // depends on how IntercomSharingKeysArgs defines it.
      if (getScreenInfo() != null ? !getScreenInfo().equals(that.getScreenInfo()) : that.getScreenInfo() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getScreenInfo() != null ? getScreenInfo().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMainFragmentToIntercomSharingKeysFragment(actionId=" + getActionId() + "){"
          + "screenInfo=" + getScreenInfo()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_mainFragment_to_intercomSharingKeysFragment;
    }
  }

  /**
   * Carries the sensor id as an int under "sensor_id".
   */
  public static class ActionMainFragmentToDeviceDetailsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionMainFragmentToDeviceDetailsFragment(int sensorId) {
      this.arguments.put("sensor_id", sensorId);
    }

    @NonNull
    public ActionMainFragmentToDeviceDetailsFragment setSensorId(int sensorId) {
      // Overwrites the stored id; returning this allows chaining onto the factory call.
      this.arguments.put("sensor_id", sensorId);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("sensor_id")) {
        int sensorId = (int) arguments.get("sensor_id");
        __result.putInt("sensor_id", sensorId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getSensorId() {
      return (int) arguments.get("sensor_id");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMainFragmentToDeviceDetailsFragment that = (ActionMainFragmentToDeviceDetailsFragment) object;
      if (arguments.containsKey("sensor_id") != that.arguments.containsKey("sensor_id")) {
        return false;
      }
      // The ints are compared directly with !=, after unboxing in getSensorId.
      if (getSensorId() != that.getSensorId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Worked example: sensorId 0 gives 31 * 1 + 0 = 31, then 31 * 31 + actionId = 961 +
      // actionId.
      result = 31 * result + getSensorId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMainFragmentToDeviceDetailsFragment(actionId=" + getActionId() + "){"
          + "sensorId=" + getSensorId()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_mainFragment_to_deviceDetailsFragment;
    }
  }

  /**
   * Carries the meter id as an int under "meter_id".
   */
  public static class ActionMainFragmentToTelemetryGraphFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionMainFragmentToTelemetryGraphFragment(int meterId) {
      this.arguments.put("meter_id", meterId);
    }

    @NonNull
    public ActionMainFragmentToTelemetryGraphFragment setMeterId(int meterId) {
      this.arguments.put("meter_id", meterId);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The resulting bundle always contains "meter_id", because the constructor stores it and
      // nothing removes it.
      if (arguments.containsKey("meter_id")) {
        int meterId = (int) arguments.get("meter_id");
        __result.putInt("meter_id", meterId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getMeterId() {
      return (int) arguments.get("meter_id");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMainFragmentToTelemetryGraphFragment that = (ActionMainFragmentToTelemetryGraphFragment) object;
      if (arguments.containsKey("meter_id") != that.arguments.containsKey("meter_id")) {
        return false;
      }
      if (getMeterId() != that.getMeterId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getMeterId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // For example, meterId 12 renders as the class name with its action id, followed by
      // {meterId=12}.
      return "ActionMainFragmentToTelemetryGraphFragment(actionId=" + getActionId() + "){"
          + "meterId=" + getMeterId()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_mainFragment_to_telemetryGraphFragment;
    }
  }
}
