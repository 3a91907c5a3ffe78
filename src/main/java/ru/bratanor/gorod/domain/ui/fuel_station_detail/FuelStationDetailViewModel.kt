package ru.bratanor.gorod.domain.ui.fuel_station_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.bratanor.gorod.data.remote.models_fuels.FuelServiceResponse
import ru.bratanor.gorod.data.repositories.UserRepository

/**
 * The station's columns and prices, read by the stages from the repository's LiveData.
 */
class FuelStationDetailViewModel(
    private val repository: UserRepository,
    private val args: FuelStationDetailFragmentArgs
) : ViewModel() {

    val stationStructure: LiveData<FuelServiceResponse?> = repository.getStationStructureResponse()
    val stationFuelPrices: LiveData<FuelServiceResponse?> = repository.getStationFuelPricesResponse()

    /**
     * Prices are applied to the columns already shown, so they are asked only after the
     * structure has been answered.
     */
    init {
        viewModelScope.launch {
            repository.getStationStructure(args.stationId, args.apiKey, args.service)
            repository.getStationFuelPrices(args.stationId, args.apiKey, args.service)
        }
    }

    fun pingColumn(stationId: String, columnNumber: String, fuelType: String, apiKey: String, service: String) {
        viewModelScope.launch {
            repository.pingColumn(stationId, columnNumber, fuelType, apiKey, service)
        }
    }
}
