/*
 * Names the three loads the inspection flow tracks, matching the flags in
 * CarInspectionLoadingStatus.
 */
package ru.bratanor.gorod.domain.car_inspection.master

enum class CarInspectionLoadingParams {
    CARS_LIST,
    CREATE_SETTINGS,
    SUBMIT
}
