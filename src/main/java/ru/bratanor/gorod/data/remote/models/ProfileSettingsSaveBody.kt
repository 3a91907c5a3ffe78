package ru.bratanor.gorod.data.remote.models

import com.squareup.moshi.JsonClass

import ru.bratanor.gorod.data.remote.ApiService
import ru.bratanor.gorod.utils.getAppLanguage

@JsonClass(generateAdapter = true)
data class ProfileSettingsSaveBody(
    val auth_token: String,
    val user_id: String,
    val data: ProfileSettingsData,
    val app_id: String = "gorod",
    val version: String = "2.2.44",
    val store: String = "play_market",
    val lang: String = getAppLanguage(),
    val timestamp: Long
) : StringBody {

    override fun toStringBody(): String {
        return "auth_token=$auth_token, app_id=$app_id, version=$version, store=$store, timestamp=$timestamp"
    }

    /**
     * data holds what the user typed, so Moshi writes it; its nulls are written too, so a cleared
     * date reaches the server as null.
     */
    override fun toString(): String {
        val dataJson = ApiService.moshi.adapter(ProfileSettingsData::class.java).serializeNulls().toJson(data)
        return "{\"auth_token\":\"$auth_token\", \"user_id\":\"$user_id\", \"data\":$dataJson, \"app_id\":\"$app_id\", \"version\":\"$version\", \"store\":\"$store\", \"lang\":\"$lang\", \"timestamp\":$timestamp}"
    }
}
