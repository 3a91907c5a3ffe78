package ru.bratanor.gorod.domain.ui.fuel_station_detail

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the fuel station: four required strings, as the deep link
 * gorod://fuel_station?stationId=...&address=...&apiKey=...&service=... passes them.
 */
data class FuelStationDetailFragmentArgs(
    val address: String,
    val stationId: String,
    val apiKey: String,
    val service: String
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("address", address)
        result.putString("stationId", stationId)
        result.putString("apiKey", apiKey)
        result.putString("service", service)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FuelStationDetailFragmentArgs {
            bundle.setClassLoader(FuelStationDetailFragmentArgs::class.java.classLoader)
            return FuelStationDetailFragmentArgs(
                address = bundle.requireString("address"),
                stationId = bundle.requireString("stationId"),
                apiKey = bundle.requireString("apiKey"),
                service = bundle.requireString("service")
            )
        }

        // A missing key and a key holding null are rejected alike.
        private fun Bundle.requireString(key: String): String =
            getString(key) ?: throw IllegalArgumentException("Required argument \"$key\" is missing or null")
    }
}
