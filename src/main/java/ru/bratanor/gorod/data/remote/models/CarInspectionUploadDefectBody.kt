package ru.bratanor.gorod.data.remote.models

import com.squareup.moshi.JsonClass

import ru.bratanor.gorod.data.remote.ApiService
import ru.bratanor.gorod.utils.getAppLanguage

/**
 * photo is a Base64 JPEG; x and y are the point in the schema view's frame; view is a
 * CarInspectionView tag, area the touched part, type the defect's kind and level its grade.
 */
@JsonClass(generateAdapter = true)
data class CarInspectionUploadDefectBody(
    val auth_token: String,
    val cabinet_id: String,
    val user_id: String,
    val checkup_id: String,
    val photo: String,
    val x: Float,
    val y: Float,
    val view: String,
    val area: String,
    val type: String,
    val level: String,
    val app_id: String = "gorod",
    val version: String = "2.2.44",
    val store: String = "play_market",
    val lang: String = getAppLanguage(),
    val timestamp: Long
) : StringBody {

    /**
     * Leaves out the photo, like the other bodies leave out their ids.
     */
    override fun toStringBody(): String {
        return "auth_token=$auth_token, view=$view, area=$area, x=$x, y=$y, app_id=$app_id, version=$version, store=$store, timestamp=$timestamp"
    }

    /**
     * Hand-written JSON of all fields; x, y and timestamp stay unquoted. area, type and level are
     * texts that may hold quotes, so Moshi writes them.
     */
    override fun toString(): String {
        val text = ApiService.moshi.adapter(String::class.java)
        return "{\"auth_token\":\"$auth_token\", \"cabinet_id\":\"$cabinet_id\", \"user_id\":\"$user_id\", \"checkup_id\":\"$checkup_id\", \"photo\":\"$photo\", \"x\":$x, \"y\":$y, \"view\":\"$view\", \"area\":${text.toJson(area)}, \"type\":${text.toJson(type)}, \"level\":${text.toJson(level)}, \"app_id\":\"$app_id\", \"version\":\"$version\", \"store\":\"$store\", \"lang\":\"$lang\", \"timestamp\":$timestamp}"
    }
}
