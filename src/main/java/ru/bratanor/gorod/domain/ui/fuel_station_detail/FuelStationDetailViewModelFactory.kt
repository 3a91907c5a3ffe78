/*
 * Supplies FuelStationDetailViewModel with its repository and station arguments, which
 * ViewModelProvider cannot pass to a constructor by itself.
 */
package ru.bratanor.gorod.domain.ui.fuel_station_detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.bratanor.gorod.data.repositories.UserRepository

class FuelStationDetailViewModelFactory(
    private val repository: UserRepository,
    private val args: FuelStationDetailFragmentArgs
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only this class, or a requested supertype of it, gets an instance. Anything else throws
        // below.
        if (modelClass.isAssignableFrom(FuelStationDetailViewModel::class.java)) {
            return FuelStationDetailViewModel(repository, args) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
