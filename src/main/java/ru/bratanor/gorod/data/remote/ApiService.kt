/*
 * Declares the Retrofit calls to two servers and builds clients for them. Backend calls POST a
 * prebuilt RequestBody and get back a typed response that Moshi decodes; only the submit call is
 * multipart. Fuel calls put the service name and station id in the path and send the key as a
 * header. The companion's moshi is shared: Retrofit decodes with it, and request bodies use it to
 * write parts of their JSON. getRetrofitApi() and getRetrofitApiTest() differ only in the system
 * property they read for the base URL.
 */
package ru.bratanor.gorod.data.remote

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import ru.bratanor.gorod.data.remote.models.CarInspectionCarsListResponse
import ru.bratanor.gorod.data.remote.models.CarInspectionCreateResponse
import ru.bratanor.gorod.data.remote.models.CarInspectionSettingsResponse
import ru.bratanor.gorod.data.remote.models.CarInspectionSubmitResponse
import ru.bratanor.gorod.data.remote.models.CarInspectionUploadGeneralPhotoResponse
import ru.bratanor.gorod.data.remote.models.CarInspectionUploadNewDefectResponse
import ru.bratanor.gorod.data.remote.models.ProfileSettingsResponse
import ru.bratanor.gorod.data.remote.models_fuels.ColumnInfoBenzuber
import ru.bratanor.gorod.data.remote.models_fuels.FuelPriceFuelUp

/**
 * The backend's calls take a JSON body (a body class's toString()); the fuel service's take the
 * station's api key in a header. Every call returns the Response, so the repository can read
 * the code and the error body.
 */
interface ApiService {

    /**
     * Every backend call takes a ready RequestBody, so the caller chooses the media type and the
     * JSON text; the converter factory does not write it.
     */
    @POST("car_inspection/cars_list")
    suspend fun carInspectionCarsList(@Body body: RequestBody): Response<CarInspectionCarsListResponse>

    @POST("car_inspection/create")
    suspend fun carInspectionCreate(@Body body: RequestBody): Response<CarInspectionCreateResponse>

    @POST("car_inspection/settings")
    suspend fun carInspectionSettings(@Body body: RequestBody): Response<CarInspectionSettingsResponse>

    @POST("car_inspection/upload_defect")
    suspend fun carInspectionUploadDefectPhoto(@Body body: RequestBody): Response<CarInspectionUploadNewDefectResponse>

    @POST("car_inspection/upload_general_photo")
    suspend fun carInspectionUploadGeneralPhoto(@Body body: RequestBody): Response<CarInspectionUploadGeneralPhotoResponse>

    /**
     * The sign (a Base64 JPEG) goes as its own part beside the JSON body part.
     */
    @Multipart
    @POST("car_inspection/submit")
    suspend fun carInspectionSubmit(
        @Part("body") body: RequestBody,
        @Part("sign") sign: RequestBody
    ): Response<CarInspectionSubmitResponse>

    @POST("profile/settings")
    suspend fun getProfileSettings(@Body body: RequestBody): Response<ProfileSettingsResponse>

    @POST("profile/settings/save")
    suspend fun saveProfileSettings(@Body body: RequestBody): Response<ProfileSettingsResponse>

    /**
     * Retrofit fills {service} and {stationId} from the arguments and percent-encodes them, so an
     * id containing a slash does not add a path segment.
     */
    @GET("fuel/{service}/stations/{stationId}/structure")
    suspend fun getStationStructure(
        @Path("service") service: String,
        @Path("stationId") stationId: String,
        @Header("X-Api-Key") apiKey: String
    ): Response<List<ColumnInfoBenzuber>>

    @GET("fuel/{service}/stations/{stationId}/prices")
    suspend fun getStationFuelPrices(
        @Path("service") service: String,
        @Path("stationId") stationId: String,
        @Header("X-Api-Key") apiKey: String
    ): Response<List<FuelPriceFuelUp>>

    /**
     * The Unit type makes Retrofit discard the body, so callers can read only the code.
     */
    @POST("fuel/{service}/stations/{stationId}/ping")
    suspend fun pingColumn(
        @Path("service") service: String,
        @Path("stationId") stationId: String,
        @Header("X-Api-Key") apiKey: String,
        @Body body: RequestBody
    ): Response<Unit>

    companion object {
        // Used when the system property is unset. Retrofit requires a base URL that ends in '/',
        // and it resolves the relative paths above against it.
        private const val DEFAULT_URL = "http://127.0.0.1:8080/"

        /**
         * Adapters come from Moshi's codegen (@JsonClass), so no reflection adapter is added.
         */
        val moshi: Moshi = Moshi.Builder().build()

        // Both Retrofit instances share this one OkHttpClient, and with it one connection pool and
        // one set of threads.
        private val client = OkHttpClient()

        /** The app's backend, at the "gorod.api.url" setting. */
        fun getRetrofitApi(): ApiService = create(System.getProperty("gorod.api.url", DEFAULT_URL))

        /** The fuel services, at the "gorod.api.test.url" setting. */
        fun getRetrofitApiTest(): ApiService = create(System.getProperty("gorod.api.test.url", DEFAULT_URL))

        // Each call builds a new Retrofit and service proxy over the shared client and moshi.
        private fun create(baseUrl: String): ApiService = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(ApiService::class.java)
    }
}
