package ru.bratanor.gorod.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * For a new inspection (isNew) the ids are null; an existing one needs both.
 */
@Parcelize
data class CarInspectionArgs(
    val isNew: Boolean,
    val inspectionId: String?,
    val carId: String?,
    val parkId: String,
    val userId: String
) : Parcelable
