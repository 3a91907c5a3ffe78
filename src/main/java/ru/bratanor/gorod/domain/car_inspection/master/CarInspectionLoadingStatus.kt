/*
 * Holds one in-progress flag per load, all false by default; use copy to change one flag.
 */
package ru.bratanor.gorod.domain.car_inspection.master

data class CarInspectionLoadingStatus(
    val carsList: Boolean = false,
    val createSettings: Boolean = false,
    val submit: Boolean = false,
)
