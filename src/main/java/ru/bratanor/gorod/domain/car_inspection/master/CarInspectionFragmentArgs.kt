/*
 * Carries one CarInspectionArgs value between navigation destinations under the fixed key
 * "carInspectionArgs". Both writers store it as Parcelable if the declared type implements that,
 * otherwise as Serializable, and otherwise throw. Both readers require the key to be present with
 * a non-null value, throwing IllegalArgumentException otherwise. All four methods must use the
 * same key string, or a written value cannot be read back.
 */
package ru.bratanor.gorod.domain.car_inspection.master

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.bratanor.gorod.domain.models.CarInspectionArgs

data class CarInspectionFragmentArgs(
  val carInspectionArgs: CarInspectionArgs
) : NavArgs {
  /**
   * The branch depends on the declared class, not the runtime instance, so it resolves the same
   * way on every call.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tried first, so a type implementing both interfaces is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(CarInspectionArgs::class.java)) {
      result.putParcelable("carInspectionArgs", this.carInspectionArgs as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CarInspectionArgs::class.java)) {
      result.putSerializable("carInspectionArgs", this.carInspectionArgs as Serializable)
    } else {
      throw UnsupportedOperationException(CarInspectionArgs::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(CarInspectionArgs::class.java)) {
      result.set("carInspectionArgs", this.carInspectionArgs as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CarInspectionArgs::class.java)) {
      result.set("carInspectionArgs", this.carInspectionArgs as Serializable)
    } else {
      throw UnsupportedOperationException(CarInspectionArgs::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CarInspectionFragmentArgs {
      // Parcelled values are rebuilt with this loader, so the app's CarInspectionArgs class can be
      // found.
      bundle.setClassLoader(CarInspectionFragmentArgs::class.java.getClassLoader())
      val __carInspectionArgs : CarInspectionArgs?
      if (bundle.containsKey("carInspectionArgs")) {
        if (Parcelable::class.java.isAssignableFrom(CarInspectionArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(CarInspectionArgs::class.java)) {
          // The untyped get is cast to the nullable type, so a null stored value reaches the check
          // below.
          __carInspectionArgs = bundle.get("carInspectionArgs") as CarInspectionArgs?
        } else {
          throw UnsupportedOperationException(CarInspectionArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Present with a null value is rejected just like a missing key.
        if (__carInspectionArgs == null) {
          throw IllegalArgumentException("Argument \"carInspectionArgs\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"carInspectionArgs\" is missing and does not have an android:defaultValue")
      }
      return CarInspectionFragmentArgs(__carInspectionArgs)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CarInspectionFragmentArgs {
      val __carInspectionArgs : CarInspectionArgs?
      if (savedStateHandle.contains("carInspectionArgs")) {
        if (Parcelable::class.java.isAssignableFrom(CarInspectionArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(CarInspectionArgs::class.java)) {
          // The value is read with a cast to the nullable type declared above; a null value is
          // then rejected below.
          __carInspectionArgs = savedStateHandle["carInspectionArgs"]
        } else {
          throw UnsupportedOperationException(CarInspectionArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__carInspectionArgs == null) {
          throw IllegalArgumentException("Argument \"carInspectionArgs\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"carInspectionArgs\" is missing and does not have an android:defaultValue")
      }
      return CarInspectionFragmentArgs(__carInspectionArgs)
    }
  }
}
