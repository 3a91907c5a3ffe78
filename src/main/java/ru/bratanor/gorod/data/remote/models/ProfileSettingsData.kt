package ru.bratanor.gorod.data.remote.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * The user's documents. Dates are "yyyy-MM-dd"; a missing value is null. permissions holds flags
 * such as "edit_itself" (Boolean).
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ProfileSettingsData(
    val passport: String? = null,
    val passport_issue: String? = null,
    val passport_issued_by: String? = null,
    val passport_department_code: String? = null,
    val driver_license: String? = null,
    val driver_license_issue: String? = null,
    val address: String? = null,
    val inn: String? = null,
    val permissions: @RawValue Map<String, Any?> = emptyMap()
) : Parcelable
