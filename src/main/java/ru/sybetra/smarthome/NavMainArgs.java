/*
 * Carries one required navigation argument, a SensorModel under the key "sensor", for an AndroidX
 * Navigation destination. fromBundle and fromSavedStateHandle read the value in and throw
 * IllegalArgumentException when the key is missing or its value is null. toBundle and
 * toSavedStateHandle write it back under the same key. Builder is the other way to create
 * instances and copies its map into each one it builds. In every case the value lives in a private
 * HashMap keyed by argument name.
 */
package ru.sybetra.smarthome;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.sybetra.telemetrymodule.newtelemetry.models.SensorModel;

public class NavMainArgs implements NavArgs {
    /**
     * Keyed by argument name, and only "sensor" is used. Copies between instances are shallow, so
     * instances made from one another share the same SensorModel object.
     */
    private final HashMap arguments = new HashMap();

    private NavMainArgs() {
    }

    private NavMainArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static ru.sybetra.smarthome.NavMainArgs fromBundle(Bundle bundle) {
        ru.sybetra.smarthome.NavMainArgs __result = new ru.sybetra.smarthome.NavMainArgs();
        // Sets the class loader before any read, so the bundle can unparcel SensorModel, an app
        // class the default loader may not resolve.
        bundle.setClassLoader(ru.sybetra.smarthome.NavMainArgs.class.getClassLoader());
        if (bundle.containsKey("sensor")) {
            SensorModel sensor;
            // This test depends only on SensorModel's declared type, so for a given build it
            // either always passes or always throws. The cast that follows throws
            // ClassCastException if the stored value is of another type.
            if (Parcelable.class.isAssignableFrom(SensorModel.class) || Serializable.class.isAssignableFrom(SensorModel.class)) {
                sensor = (SensorModel) bundle.get("sensor");
            } else {
                throw new UnsupportedOperationException(SensorModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that is present with a null value is rejected just like a missing key, so an
            // instance made here always holds a sensor.
            if (sensor == null) {
                throw new IllegalArgumentException("Argument \"sensor\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("sensor", sensor);
        } else {
            throw new IllegalArgumentException("Required argument \"sensor\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public static ru.sybetra.smarthome.NavMainArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
        ru.sybetra.smarthome.NavMainArgs __result = new ru.sybetra.smarthome.NavMainArgs();
        // Unlike fromBundle, this method makes no Parcelable or Serializable check; the value
        // comes from an unchecked generic get.
        if (savedStateHandle.contains("sensor")) {
            SensorModel sensor;
            sensor = savedStateHandle.get("sensor");
            if (sensor == null) {
                throw new IllegalArgumentException("Argument \"sensor\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("sensor", sensor);
        } else {
            throw new IllegalArgumentException("Required argument \"sensor\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SensorModel getSensor() {
        // Returns null only when the map lacks the key, which the factory methods and
        // Builder(SensorModel) never allow.
        return (SensorModel) arguments.get("sensor");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("sensor")) {
            SensorModel sensor = (SensorModel) arguments.get("sensor");
            // Parcelable is chosen when SensorModel implements both interfaces. A null value also
            // takes this branch, because Parcelable.class.cast(null) returns null.
            if (Parcelable.class.isAssignableFrom(SensorModel.class) || sensor == null) {
                __result.putParcelable("sensor", (Parcelable) Parcelable.class.cast(sensor));
            } else if (Serializable.class.isAssignableFrom(SensorModel.class)) {
                __result.putSerializable("sensor", (Serializable) Serializable.class.cast(sensor));
            } else {
                throw new UnsupportedOperationException(SensorModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("sensor")) {
            SensorModel sensor = (SensorModel) arguments.get("sensor");
            if (Parcelable.class.isAssignableFrom(SensorModel.class) || sensor == null) {
                // Same branch order as toBundle, so a given sensor is stored as Parcelable or
                // Serializable in the same way in both places.
                __result.set("sensor", (Parcelable) Parcelable.class.cast(sensor));
            } else if (Serializable.class.isAssignableFrom(SensorModel.class)) {
                __result.set("sensor", (Serializable) Serializable.class.cast(sensor));
            } else {
                throw new UnsupportedOperationException(SensorModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ru.sybetra.smarthome.NavMainArgs that = (ru.sybetra.smarthome.NavMainArgs) object;
        // Key presence is compared first, so an instance without "sensor" never equals one that
        // has it, even when getSensor on the latter returns null.
        if (arguments.containsKey("sensor") != that.arguments.containsKey("sensor")) {
            return false;
        }
        // Delegates to SensorModel.equals, so whether two sensors count as equal depends on how
        // that class defines equality.
        if (getSensor() != null ? !getSensor().equals(that.getSensor()) : that.getSensor() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts from 1 and folds in the sensor's hash. A sensor hashing to 5 gives 31 * 1 + 5 =
        // 36, and a null sensor gives 31.
        result = 31 * result + (getSensor() != null ? getSensor().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NavMainArgs{"
                + "sensor=" + getSensor()
                + "}";
    }

    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(ru.sybetra.smarthome.NavMainArgs original) {
            // Copies the original's entries into the builder's own map, so later setSensor calls
            // leave the original unchanged.
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull SensorModel sensor) {
            if (sensor == null) {
                throw new IllegalArgumentException("Argument \"sensor\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("sensor", sensor);
        }

        @NonNull
        public ru.sybetra.smarthome.NavMainArgs build() {
            // The private constructor copies the map again, so a Builder can keep being changed
            // and reused after build without affecting instances it already built.
            ru.sybetra.smarthome.NavMainArgs result = new ru.sybetra.smarthome.NavMainArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setSensor(@NonNull SensorModel sensor) {
            // Null is rejected when the value is set, because @NonNull is only a hint to tools and
            // does not stop a null at runtime.
            if (sensor == null) {
                throw new IllegalArgumentException("Argument \"sensor\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("sensor", sensor);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public SensorModel getSensor() {
            return (SensorModel) arguments.get("sensor");
        }
    }
}
