/*
 * Request body for uploading a whole-side photo of an inspection, serialised by a Moshi-generated
 * adapter or by its own toString. toStringBody gives a short one-line description, and toString
 * gives the JSON text with every field.
 */
package ru.bratanor.gorod.data.remote.models

import com.squareup.moshi.JsonClass

import ru.bratanor.gorod.utils.getAppLanguage

/**
 * photo is a Base64 JPEG of the whole side; view is a CarInspectionView tag.
 */
@JsonClass(generateAdapter = true)
data class CarInspectionUploadGeneralPhotoBody(
    val auth_token: String,
    val cabinet_id: String,
    val user_id: String,
    val checkup_id: String,
    val photo: String,
    val view: String,
    val app_id: String = "gorod",
    val version: String = "2.2.44",
    val store: String = "play_market",
    val lang: String = getAppLanguage(),
    val timestamp: Long
) : StringBody {

    /**
     * Leaves out the photo.
     */
    override fun toStringBody(): String {
        // Besides the photo, this also leaves out cabinet_id, user_id, checkup_id and lang.
        return "auth_token=$auth_token, view=$view, app_id=$app_id, version=$version, store=$store, timestamp=$timestamp"
    }

    /**
     * Hand-written JSON of all eleven fields: the ten text fields are placed in quotes as they
     * stand, and only timestamp is written as a bare number.
     */
    override fun toString(): String {
        return "{\"auth_token\":\"$auth_token\", \"cabinet_id\":\"$cabinet_id\", \"user_id\":\"$user_id\", \"checkup_id\":\"$checkup_id\", \"photo\":\"$photo\", \"view\":\"$view\", \"app_id\":\"$app_id\", \"version\":\"$version\", \"store\":\"$store\", \"lang\":\"$lang\", \"timestamp\":$timestamp}"
    }
}
