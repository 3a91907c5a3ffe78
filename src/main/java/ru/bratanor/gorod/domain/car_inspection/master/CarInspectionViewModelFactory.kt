/*
 * Builds CarInspectionViewModel with the repository and the inspection arguments, which
 * ViewModelProvider cannot pass to a constructor by itself.
 */
package ru.bratanor.gorod.domain.car_inspection.master

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.bratanor.gorod.data.repositories.UserRepository
import ru.bratanor.gorod.domain.models.CarInspectionArgs

class CarInspectionViewModelFactory(
    private val repository: UserRepository,
    private val args: CarInspectionArgs
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only this class, or a requested supertype of it, gets an instance. Any other class
        // throws, naming the requested class.
        if (modelClass.isAssignableFrom(CarInspectionViewModel::class.java)) {
            return CarInspectionViewModel(repository, args) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
