/*
 * Turns each server call into a suspend method whose result is also posted to a LiveData. A method
 * builds a request body from its arguments, the auth token from prefs and a timestamp in seconds.
 * It then runs the body through call() for the backend or fuelCall() for the fuel service. Both
 * helpers turn any failure other than cancellation into a response object. Results are posted with
 * postValue, so these methods may run off the main thread. pingColumn only returns its result. One
 * instance is shared through getRepository(), keyed by the prefs object.
 */
package ru.bratanor.gorod.data.repositories

import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CancellationException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import ru.bratanor.gorod.data.remote.ApiService
import ru.bratanor.gorod.data.remote.models.CarInspectionCarsListBody
import ru.bratanor.gorod.data.remote.models.CarInspectionCarsListResponse
import ru.bratanor.gorod.data.remote.models.CarInspectionCreateBody
import ru.bratanor.gorod.data.remote.models.CarInspectionCreateResponse
import ru.bratanor.gorod.data.remote.models.CarInspectionSettingsBody
import ru.bratanor.gorod.data.remote.models.CarInspectionSettingsResponse
import ru.bratanor.gorod.data.remote.models.CarInspectionSubmitBody
import ru.bratanor.gorod.data.remote.models.CarInspectionSubmitResponse
import ru.bratanor.gorod.data.remote.models.CarInspectionUploadDefectBody
import ru.bratanor.gorod.data.remote.models.CarInspectionUploadGeneralPhotoBody
import ru.bratanor.gorod.data.remote.models.CarInspectionUploadGeneralPhotoResponse
import ru.bratanor.gorod.data.remote.models.CarInspectionUploadNewDefectResponse
import ru.bratanor.gorod.data.remote.models.ProfileSettingsBody
import ru.bratanor.gorod.data.remote.models.ProfileSettingsData
import ru.bratanor.gorod.data.remote.models.ProfileSettingsResponse
import ru.bratanor.gorod.data.remote.models.ProfileSettingsSaveBody
import ru.bratanor.gorod.data.remote.models.StringBody
import ru.bratanor.gorod.data.remote.models_fuels.FuelPingColumnBody
import ru.bratanor.gorod.data.remote.models_fuels.FuelServiceResponse
import ru.bratanor.gorod.utils.showLog

/**
 * Makes the server calls and posts each answer to its LiveData, which screens observe and reset.
 * The auth token comes from the session prefs. A failed call still posts a response: its HTTP
 * code, or 0 when no answer came, with success = false and a message to show.
 */
class UserRepository private constructor(
    private val api: ApiService,
    private val apiTest: ApiService,
    private val database: SQLiteDatabase,
    private val prefs: SharedPreferences
) {
    /**
     * Each field holds the latest answer of one call, or null before the first call and after a
     * reset, so an observer that skips null acts once per answer.
     */
    private val carInspectionCarsList = MutableLiveData<CarInspectionCarsListResponse?>()
    private val carInspectionCreate = MutableLiveData<CarInspectionCreateResponse?>()
    private val carInspectionSettings = MutableLiveData<CarInspectionSettingsResponse?>()
    private val carInspectionAddNewDefect = MutableLiveData<CarInspectionUploadNewDefectResponse?>()
    private val carInspectionUploadGeneralPhoto = MutableLiveData<CarInspectionUploadGeneralPhotoResponse?>()
    private val carInspectionSubmit = MutableLiveData<CarInspectionSubmitResponse?>()
    /**
     * Both fuel fields hold a FuelServiceResponse, and the observer casts its response to the list
     * type of that call.
     */
    private val stationStructure = MutableLiveData<FuelServiceResponse?>()
    private val stationFuelPrices = MutableLiveData<FuelServiceResponse?>()
    /**
     * This field has no reset, so a newly attached observer receives the last profile answer
     * again.
     */
    private val profileSettings = MutableLiveData<ProfileSettingsResponse?>()
    private val profileSettingsSave = MutableLiveData<ProfileSettingsResponse?>()

    /**
     * The getters expose read-only LiveData, so only this class writes the fields.
     */
    fun getCarInspectionCarsListResponse(): LiveData<CarInspectionCarsListResponse?> = carInspectionCarsList
    fun getCarInspectionCreateResponse(): LiveData<CarInspectionCreateResponse?> = carInspectionCreate
    fun getCarInspectionSettingsResponse(): LiveData<CarInspectionSettingsResponse?> = carInspectionSettings
    fun getCarInspectionAddNewDefectResponse(): LiveData<CarInspectionUploadNewDefectResponse?> = carInspectionAddNewDefect
    fun getCarInspectionUploadGeneralPhotoResponse(): LiveData<CarInspectionUploadGeneralPhotoResponse?> = carInspectionUploadGeneralPhoto
    fun getCarInspectionSubmitResponse(): LiveData<CarInspectionSubmitResponse?> = carInspectionSubmit
    fun getStationStructureResponse(): LiveData<FuelServiceResponse?> = stationStructure
    fun getStationFuelPricesResponse(): LiveData<FuelServiceResponse?> = stationFuelPrices
    fun getProfileSettingsResponse(): LiveData<ProfileSettingsResponse?> = profileSettings
    fun getProfileSettingsSaveResponse(): LiveData<ProfileSettingsResponse?> = profileSettingsSave

    /** Resets are called on the main thread (from observers), so the value clears at once. */
    fun resetCarInspectionCarsList() { carInspectionCarsList.value = null }
    fun resetCarInspectionCreate() { carInspectionCreate.value = null }
    fun resetCarInspectionSettings() { carInspectionSettings.value = null }
    fun resetCarInspectionAddNewDefect() { carInspectionAddNewDefect.value = null }
    fun resetCarInspectionUploadGeneralPhoto() { carInspectionUploadGeneralPhoto.value = null }
    fun resetCarInspectionSubmit() { carInspectionSubmit.value = null }
    fun resetProfileSettingsSave() { profileSettingsSave.value = null }

    /**
     * Read from prefs on every access, so a token saved after the repository was built is used by
     * the next call.
     */
    private val authToken: String get() = prefs.getString("auth_token", "") ?: ""
    /**
     * Used only by the two profile calls; the inspection methods take their own userId parameter,
     * which shadows this property.
     */
    private val userId: String get() = prefs.getString("user_id", "") ?: ""

    /**
     * Unix time in whole seconds, so 12_345 ms gives 12. Each call reads it again, so a failed
     * answer's timestamp can differ from the request's.
     */
    private fun now(): Long = System.currentTimeMillis() / 1000

    /**
     * The first lambda builds a failed answer from a code and a message. The second copies the
     * HTTP code into an error body that parsed, because code would otherwise read 200 whenever the
     * JSON omits it. The result is posted after call() returns, whether it failed or not.
     */
    suspend fun getCarInspectionCarsList(parkId: String, userId: String): CarInspectionCarsListResponse =
        call(
            CarInspectionCarsListBody(auth_token = authToken, cabinet_id = parkId, user_id = userId, timestamp = now()),
            { code, message -> CarInspectionCarsListResponse(false, message, now(), code) },
            { response, code -> response.copy(code = code) }
        ) { api.carInspectionCarsList(it) }.also { carInspectionCarsList.postValue(it) }

    suspend fun carInspectionCreate(parkId: String, userId: String, carId: String, inspectionType: String): CarInspectionCreateResponse =
        call(
            CarInspectionCreateBody(
                auth_token = authToken, cabinet_id = parkId, user_id = userId, car_id = carId,
                inspection_type = inspectionType, timestamp = now()
            ),
            { code, message -> CarInspectionCreateResponse(false, message, now(), code) },
            { response, code -> response.copy(code = code) }
        ) { api.carInspectionCreate(it) }.also { carInspectionCreate.postValue(it) }

    /**
     * inspectionId is sent as checkup_id, and the answer goes to carInspectionSettings.
     */
    suspend fun carInspectionSettings(parkId: String, userId: String, carId: String, inspectionId: String): CarInspectionSettingsResponse =
        call(
            CarInspectionSettingsBody(
                auth_token = authToken, cabinet_id = parkId, user_id = userId, car_id = carId,
                checkup_id = inspectionId, timestamp = now()
            ),
            { code, message -> CarInspectionSettingsResponse(false, message, now(), code) },
            { response, code -> response.copy(code = code) }
        ) { api.carInspectionSettings(it) }.also { carInspectionSettings.postValue(it) }

    /**
     * The answer carries the request's view, x, y and area, so a failure can remove that point.
     */
    suspend fun carInspectionUploadDefectPhoto(
        parkId: String, userId: String, inspectionId: String, photo: String,
        x: Float, y: Float, view: String, area: String, type: String, level: String
    ): CarInspectionUploadNewDefectResponse =
        call(
            CarInspectionUploadDefectBody(
                auth_token = authToken, cabinet_id = parkId, user_id = userId, checkup_id = inspectionId,
                photo = photo, x = x, y = y, view = view, area = area, type = type, level = level, timestamp = now()
            ),
            { code, message -> CarInspectionUploadNewDefectResponse(false, message, now(), code) },
            { response, code -> response.copy(code = code) }
        ) { api.carInspectionUploadDefectPhoto(it) }
            .copy(view = view, x = x, y = y, area = area)
            .also { carInspectionAddNewDefect.postValue(it) }

    /**
     * view is copied onto the answer after call(), on success and on failure alike, so an observer
     * can tell which side an answer belongs to even when the server omits it.
     */
    suspend fun carInspectionUploadGeneralPhoto(
        parkId: String, userId: String, inspectionId: String, photo: String, view: String
    ): CarInspectionUploadGeneralPhotoResponse =
        call(
            CarInspectionUploadGeneralPhotoBody(
                auth_token = authToken, cabinet_id = parkId, user_id = userId, checkup_id = inspectionId,
                photo = photo, view = view, timestamp = now()
            ),
            { code, message -> CarInspectionUploadGeneralPhotoResponse(false, message, now(), code) },
            { response, code -> response.copy(code = code) }
        ) { api.carInspectionUploadGeneralPhoto(it) }
            .copy(view = view)
            .also { carInspectionUploadGeneralPhoto.postValue(it) }

    /**
     * The JSON body goes through call() as the "body" part, and the sign is sent as a separate
     * text/plain part. The log line covers only the JSON body's summary, never the sign.
     */
    suspend fun carInspectionSubmit(parkId: String, userId: String, inspectionId: String, sign: String): CarInspectionSubmitResponse =
        call(
            CarInspectionSubmitBody(
                auth_token = authToken, cabinet_id = parkId, user_id = userId, checkup_id = inspectionId, timestamp = now()
            ),
            { code, message -> CarInspectionSubmitResponse(false, message, now(), code) },
            { response, code -> response.copy(code = code) }
        ) { api.carInspectionSubmit(it, sign.toRequestBody(TEXT)) }.also { carInspectionSubmit.postValue(it) }

    /**
     * Sends the user id from prefs rather than a parameter; a failed answer has data null.
     */
    suspend fun getProfileSettings(): ProfileSettingsResponse =
        call(
            ProfileSettingsBody(auth_token = authToken, user_id = userId, timestamp = now()),
            { code, message -> ProfileSettingsResponse(false, message, now(), code) },
            { response, code -> response.copy(code = code) }
        ) { api.getProfileSettings(it) }.also { profileSettings.postValue(it) }

    /**
     * The answer goes to profileSettingsSave, not to profileSettings, so the two screens'
     * observers stay apart.
     */
    suspend fun saveProfileSettings(data: ProfileSettingsData): ProfileSettingsResponse =
        call(
            ProfileSettingsSaveBody(auth_token = authToken, user_id = userId, data = data, timestamp = now()),
            { code, message -> ProfileSettingsResponse(false, message, now(), code) },
            { response, code -> response.copy(code = code) }
        ) { api.saveProfileSettings(it) }.also { profileSettingsSave.postValue(it) }

    /**
     * Fuel calls go to apiTest, and the posted response holds the column list only on a 2xx
     * answer.
     */
    suspend fun getStationStructure(stationId: String, apiKey: String, service: String): FuelServiceResponse =
        fuelCall { apiTest.getStationStructure(service, stationId, apiKey) }.also { stationStructure.postValue(it) }

    suspend fun getStationFuelPrices(stationId: String, apiKey: String, service: String): FuelServiceResponse =
        fuelCall { apiTest.getStationFuelPrices(service, stationId, apiKey) }.also { stationFuelPrices.postValue(it) }

    /**
     * Posted nowhere. Its body is Unit, which fuelCall() does not accept as a list, so response is
     * always null and only the code tells the outcome.
     */
    suspend fun pingColumn(stationId: String, columnNumber: String, fuelType: String, apiKey: String, service: String): FuelServiceResponse =
        fuelCall {
            // columnNumber is sent in the column field, inside the JSON written by
            // FuelPingColumnBody's hand-written toString().
            apiTest.pingColumn(service, stationId, apiKey, FuelPingColumnBody(columnNumber, fuelType).toString().toRequestBody(JSON))
        }

    /**
     * Sends body as JSON. A non-2xx answer is read from its error body when that is JSON of the
     * same shape, else failed() builds one; withCode puts the HTTP code into it.
     */
    private inline fun <reified T : Any> call(
        body: StringBody,
        failed: (code: Int, message: String) -> T,
        withCode: (T, Int) -> T,
        request: (RequestBody) -> Response<T>
    ): T {
        // The log shows toStringBody(), which leaves out the photo and most ids; the JSON itself
        // is never logged.
        showLog("request ${body.javaClass.simpleName}: ${body.toStringBody()}")
        return try {
            // body.toString() is the hand-written JSON. Because call() is inline, request runs as
            // a suspend call in the caller's coroutine.
            val response = request(body.toString().toRequestBody(JSON))
            // Retrofit gives a null body for non-2xx answers, and a 2xx answer without a body also
            // falls to the else branch.
            val answer = response.body()
            if (response.isSuccessful && answer != null) {
                answer
            } else {
                // string() reads and closes the error stream, so it can be read only once. A
                // missing error body becomes text that Moshi cannot parse, so failed() is used.
                val error = response.errorBody()?.string().orEmpty()
                // The adapter for T comes from the reified type, and any parse error is caught, so
                // an HTML page or JSON lacking the required fields gives null. For example, a 401
                // whose body is {"success":false,"message":"m","timestamp":1} parses, and withCode
                // then sets code to 401.
                val parsed = runCatching { ApiService.moshi.adapter(T::class.java).fromJson(error) }.getOrNull()
                if (parsed != null) withCode(parsed, response.code())
                else failed(response.code(), "Ошибка сервера: ${response.code()} ${response.message()}")
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops; otherwise it would become a code-0
            // answer and be posted.
            throw e
        } catch (e: Exception) {
            showLog("request ${body.javaClass.simpleName} failed: $e")
            // Any other exception, such as a network IOException or a body Moshi could not decode,
            // gives code 0 with the exception's message, or its class name when the message is
            // null.
            failed(0, "Нет связи с сервером: ${e.message ?: e.javaClass.simpleName}")
        }
    }

    /**
     * The fuel services answer with bare lists; anything else (an error, a ping) gives null.
     */
    private inline fun fuelCall(request: () -> Response<*>): FuelServiceResponse = try {
        val response = request()
        // A non-2xx answer keeps its code with a null response, and a 2xx answer whose body is not
        // a list also gives null.
        FuelServiceResponse(response.code(), if (response.isSuccessful) response.body() as? List<*> else null)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // The failure is logged and not rethrown, so observers see only code 0.
        showLog("fuel request failed: $e")
        FuelServiceResponse(0, null)
    }

    companion object {
        /**
         * Backend bodies and the ping are sent as UTF-8 JSON; TEXT is used only for the submit's
         * sign part.
         */
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val TEXT = "text/plain; charset=utf-8".toMediaType()

        private var instance: UserRepository? = null

        /**
         * One repository per session prefs: a different prefs object gives a new one.
         */
        @Synchronized
        fun getRepository(
            api: ApiService,
            apiTest: ApiService,
            database: SQLiteDatabase,
            prefs: SharedPreferences
        ): UserRepository =
            instance?.takeIf { it.prefs === prefs }
                ?: UserRepository(api, apiTest, database, prefs).also { instance = it }
    }
}
