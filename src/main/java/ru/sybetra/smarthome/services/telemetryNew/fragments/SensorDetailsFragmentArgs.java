/*
 * Holds the required int argument sensor_id for the sensor details screen and moves it between a
 * Bundle, a SavedStateHandle and a typed getter. The value lives in one HashMap under the key
 * "sensor_id". The two from-methods fill that map and throw if the key is absent, and the nested
 * Builder fills it from an int or from existing args. The to-methods write the value back under
 * the same key, so reading a bundle made by toBundle yields an equal object.
 */
package ru.sybetra.smarthome.services.telemetryNew.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SensorDetailsFragmentArgs implements NavArgs {
  /**
   * This is a raw map from argument name to boxed value, and every read casts the value back to
   * int.
   */
  private final HashMap arguments = new HashMap();

  private SensorDetailsFragmentArgs() {
  }

  private SensorDetailsFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SensorDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SensorDetailsFragmentArgs __result = new SensorDetailsFragmentArgs();
    bundle.setClassLoader(SensorDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("sensor_id")) {
      int sensorId;
      sensorId = bundle.getInt("sensor_id");
      __result.arguments.put("sensor_id", sensorId);
    } else {
      // sensor_id has no default, so a source without the key is rejected here. Otherwise
      // getSensorId would later unbox a null.
      throw new IllegalArgumentException("Required argument \"sensor_id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SensorDetailsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SensorDetailsFragmentArgs __result = new SensorDetailsFragmentArgs();
    if (savedStateHandle.contains("sensor_id")) {
      int sensorId;
      // get hands back a boxed value that is unboxed into the int, so the stored value must be a
      // non-null Integer.
      sensorId = savedStateHandle.get("sensor_id");
      __result.arguments.put("sensor_id", sensorId);
    } else {
      throw new IllegalArgumentException("Required argument \"sensor_id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getSensorId() {
    // Every instance made by the factories or the Builder has the key set, so this entry is
    // present when it is unboxed.
    return (int) arguments.get("sensor_id");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("sensor_id")) {
      int sensorId = (int) arguments.get("sensor_id");
      __result.putInt("sensor_id", sensorId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("sensor_id")) {
      int sensorId = (int) arguments.get("sensor_id");
      __result.set("sensor_id", sensorId);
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
    SensorDetailsFragmentArgs that = (SensorDetailsFragmentArgs) object;
    // Key presence is compared first, then the int value. For example, two instances holding 7 are
    // equal and both hash to 31 * 1 + 7 = 38.
    if (arguments.containsKey("sensor_id") != that.arguments.containsKey("sensor_id")) {
      return false;
    }
    if (getSensorId() != that.getSensorId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + getSensorId();
    return result;
  }

  @Override
  public String toString() {
    return "SensorDetailsFragmentArgs{"
        + "sensorId=" + getSensorId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(int sensorId) {
      this.arguments.put("sensor_id", sensorId);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SensorDetailsFragmentArgs original) {
      // The original's entries are copied, so a later setSensorId on this builder leaves the
      // original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public SensorDetailsFragmentArgs build() {
      // The private constructor copies this map with putAll, so changing the builder after build
      // does not alter the result.
      SensorDetailsFragmentArgs result = new SensorDetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSensorId(int sensorId) {
      this.arguments.put("sensor_id", sensorId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getSensorId() {
      return (int) arguments.get("sensor_id");
    }
  }
}
