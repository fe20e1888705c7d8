/*
 * Builds the NavDirections for the global actions of the main graph, each pairing an action id
 * with its arguments. Actions without arguments share one type. Those with arguments get a nested
 * class that fills a private Bundle in its constructor and returns a copy of it from getArguments.
 * Callers either pass the directions to a NavController or read actionId and arguments apart to
 * add keys of their own, as the meter correction helper does.
 */
package ru.sybetra.smarthome;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

/**
 * The global actions of the nav_main graph, in the form Safe Args generates them: actions without
 * arguments return ActionOnlyNavDirections, the others typed classes that build the Bundle.
 */
public class NavMainDirections {
  /**
   * No instances; only the static factories are used.
   */
  private NavMainDirections() {
  }

  /**
   * Each of these returns a fresh object holding only the action id, so the destination's
   * arguments come from the graph's defaults.
   */
  @NonNull
  public static NavDirections actionGlobalSplashFragment2() {
    return new ActionOnlyNavDirections(R.id.action_global_splashFragment2);
  }

  @NonNull
  public static NavDirections actionGlobalProfileWebViewFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_profileWebViewFragment);
  }

  @NonNull
  public static NavDirections actionGlobalActiveDevicesControlFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_activeDevicesControlFragment);
  }

  @NonNull
  public static NavDirections actionGlobalPasswordChangeFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_passwordChangeFragment);
  }

  @NonNull
  public static NavDirections actionGlobalProfileFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_profileFragment);
  }

  @NonNull
  public static NavDirections actionGlobalContractBalanceFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_contractBalanceFragment);
  }

  @NonNull
  public static NavDirections actionGlobalUcamsPaymentFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_ucamsPaymentFragment);
  }

  @NonNull
  public static NavDirections actionGlobalChooseTimezoneFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_chooseTimezoneFragment);
  }

  @NonNull
  public static NavDirections actionGlobalAllSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_allSettingsFragment);
  }

  @NonNull
  public static NavDirections actionGlobalNotificationFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_notificationFragment);
  }

  @NonNull
  public static NavDirections actionGlobalAboutAppFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_aboutAppFragment);
  }

  @NonNull
  public static NavDirections actionGlobalOfficeFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_officeFragment);
  }

  @NonNull
  public static NavDirections actionGlobalCityFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_cityFragment);
  }

  @NonNull
  public static NavDirections actionGlobalUcamsAddCameraFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_ucamsAddCameraFragment);
  }

  @NonNull
  public static NavDirections actionGlobalFavouriteSelectionFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_favouriteSelectionFragment);
  }

  @NonNull
  public static NavDirections actionGlobalPartnersWebViewFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_partnersWebViewFragment);
  }

  /**
   * Both strings may be null; they are stored as given.
   */
  @NonNull
  public static ActionGlobalMainFragment actionGlobalMainFragment(
      @Nullable String argOpenContractAccountingFragment, @Nullable String argSetupTimezoneScreen) {
    return new ActionGlobalMainFragment(argOpenContractAccountingFragment, argSetupTimezoneScreen);
  }

  @NonNull
  public static ActionGlobalDeviceDetailsFragment actionGlobalDeviceDetailsFragment(int sensorId) {
    return new ActionGlobalDeviceDetailsFragment(sensorId);
  }

  @NonNull
  public static ActionGlobalAccessMainFragment actionGlobalAccessMainFragment() {
    return new ActionGlobalAccessMainFragment();
  }

  @NonNull
  public static ActionGlobalMeterCorrectionFragment actionGlobalMeterCorrectionFragment(
      @NonNull String number) {
    return new ActionGlobalMeterCorrectionFragment(number);
  }

  /**
   * Both arguments are nullable strings with no default, so both keys are always written.
   */
  public static class ActionGlobalMainFragment implements NavDirections {
    /**
     * Filled once in the constructor and never handed out itself.
     */
    private final Bundle arguments = new Bundle();

    private ActionGlobalMainFragment(@Nullable String argOpenContractAccountingFragment,
        @Nullable String argSetupTimezoneScreen) {
      arguments.putString("argOpenContractAccountingFragment", argOpenContractAccountingFragment);
      arguments.putString("argSetupTimezoneScreen", argSetupTimezoneScreen);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // A copy, so a caller that adds to the returned bundle leaves these directions unchanged,
      // and a second call starts again from the same two keys.
      return new Bundle(arguments);
    }

    @Override
    public int getActionId() {
      // The same action id that navigateToMainFragment uses directly, where it passes no
      // arguments.
      return R.id.action_global_mainFragment;
    }
  }

  public static class ActionGlobalDeviceDetailsFragment implements NavDirections {
    private final Bundle arguments = new Bundle();

    private ActionGlobalDeviceDetailsFragment(int sensorId) {
      // The key is sensor_id, not the parameter's name, and the details screen must read it under
      // that key.
      arguments.putInt("sensor_id", sensorId);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // Copied for the same reason as in ActionGlobalMainFragment.
      return new Bundle(arguments);
    }

    @Override
    public int getActionId() {
      return R.id.action_global_deviceDetailsFragment;
    }
  }

  /**
   * "tab" keeps the graph's default value.
   */
  public static class ActionGlobalAccessMainFragment implements NavDirections {
    private ActionGlobalAccessMainFragment() {
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // An empty bundle each time, so the destination's "tab" falls back to the graph default; if
      // even that is absent, AccessMainFragment reads 0.
      return new Bundle();
    }

    @Override
    public int getActionId() {
      return R.id.action_global_accessMainFragment;
    }
  }

  public static class ActionGlobalMeterCorrectionFragment implements NavDirections {
    private final Bundle arguments = new Bundle();

    private ActionGlobalMeterCorrectionFragment(@NonNull String number) {
      // The annotation does not stop a Java caller from passing null, so this check fails at
      // construction instead of leaving a null number for the correction screen.
      if (number == null) {
        throw new IllegalArgumentException("Argument \"number\" is marked as non-null but was passed a null value.");
      }
      arguments.putString("number", number);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // navigateToMeterCorrectionFragment adds serviceName to this copy, so the stored bundle
      // keeps only number.
      return new Bundle(arguments);
    }

    @Override
    public int getActionId() {
      return R.id.action_global_meterCorrectionFragment;
    }
  }
}
