/*
 * Inspection settings returned by the server: an inspection id plus equipment, defects and general
 * photos, each null when the JSON lacks it.
 */
package ru.bratanor.gorod.data.remote.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarInspectionSettingsData(
    val inspection_id: String,
    val equipment: List<CarInspectionEquipmentItem>? = null,
    val defects: CarInspectionDefects? = null,
    val general_photos: CarInspectionGeneralPhoto? = null
) {
    override fun toString(): String {
        return "CarInspectionSettingsData(inspection_id=$inspection_id, equipment=$equipment, defects=$defects, general_photos=$general_photos)"
    }
}
