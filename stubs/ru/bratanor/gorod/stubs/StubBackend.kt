// Stands in for the app's backend and fuel services, which can't be had here.
package ru.bratanor.gorod.stubs

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread

/**
 * A small in-memory server on the JDK HttpServer, seeded from backend-seed.json. It answers the
 * calls of ApiService from its state and changes it; tests read the state through the public
 * fields. An unknown auth token (or a wrong fuel api key) gets 401.
 *
 * Backend (POST, JSON body with auth_token; car_inspection calls also need the park's cabinet_id):
 *  car_inspection/cars_list, create (unknown car_id: 404 with success=false and a message),
 *  settings, upload_defect (empty photo: 400), upload_general_photo, submit (multipart: "body" JSON
 *  and "sign"), profile/settings, profile/settings/save. Uploaded photos are served at files/<name>.
 * Fuel service (header X-Api-Key): GET fuel/<service>/stations/<id>/structure and .../prices,
 *  POST .../ping with {"column", "fuel"}.
 */
class StubBackend private constructor() {

    data class User(val authToken: String, val userId: String, val parkId: String)
    data class Car(val carId: String, val carName: String)
    data class Inspection(
        val id: String,
        val carId: String,
        val type: String,
        var statusId: String,
        val dateCreated: String,
        val equipment: List<Map<String, Any?>>,
        val generalPhotos: MutableMap<String, String>,
        var sign: String? = null
    )
    data class Defect(
        val id: String,
        val inspectionId: String,
        val view: String,
        val x: Double,
        val y: Double,
        val area: String,
        val type: String,
        val level: String,
        val photoUrl: String
    )
    data class Ping(val service: String, val stationId: String, val column: String, val fuel: String)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl = "http://127.0.0.1:${server.address.port}/"

    lateinit var user: User
        private set
    val statusTexts = mutableMapOf<String, String>()
    val cars = mutableListOf<Car>()
    /** The equipment list every new inspection starts with. */
    val equipment = mutableListOf<Map<String, Any?>>()
    /** Oldest first: a car's latest inspection is its last one here. */
    val inspections = mutableListOf<Inspection>()
    val defects = mutableListOf<Defect>()
    /** Uploaded photos by file name (the last part of their url). */
    val files = mutableMapOf<String, ByteArray>()
    /** station_id, address, apiKey, columns, prices as in the seed. */
    lateinit var station: Map<String, Any?>
        private set
    val pings = mutableListOf<Ping>()
    val profile = mutableMapOf<String, Any?>()
    private var nextId = 1000

    /** Puts the state back to the seed. */
    @Synchronized
    fun reset() {
        val text = StubBackend::class.java.getResource("backend-seed.json")!!.readText()
        val seed = json(text)
        val seedUser = seed.obj("user")
        user = User(seedUser.str("auth_token"), seedUser.str("user_id"), seedUser.str("park_id"))
        statusTexts.clear()
        seed.obj("statuses").forEach { (id, status) -> statusTexts[id] = status.toString() }
        cars.clear()
        seed.list("cars").forEach { cars.add(Car(it.str("car_id"), it.str("car_name"))) }
        equipment.clear()
        equipment.addAll(seed.list("equipment"))
        inspections.clear()
        seed.list("inspections").forEach {
            inspections.add(
                Inspection(
                    it.str("checkup_id"), it.str("car_id"), it.str("type"), it.str("status_id"), it.str("date_created"),
                    equipment.toList(), it.obj("general_photos").mapValues { (_, url) -> baseUrl + url }.toMutableMap()
                )
            )
        }
        defects.clear()
        seed.list("defects").forEach {
            defects.add(
                Defect(
                    it.str("defect_id"), it.str("checkup_id"), it.str("view"), it.num("x"), it.num("y"),
                    it.str("area"), it.str("type"), it.str("level"), baseUrl + it.str("photo_url")
                )
            )
        }
        files.clear()
        station = seed.obj("station")
        pings.clear()
        profile.clear()
        profile.putAll(seed.obj("profile"))
        nextId = 1000
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        if (path.startsWith("files/")) {
            val file = synchronized(this) { files[path.removePrefix("files/")] }
            if (file != null) return send(ex, 200, file, "image/jpeg")
        }
        val (status, answer) = synchronized(this) {
            try {
                when {
                    path.startsWith("files/") -> 404 to fail(404, "Файл не найден")
                    path.startsWith("fuel/") -> fuel(ex, path.split("/"), text)
                    else -> backend(ex, path, text)
                }
            } catch (e: Exception) {
                500 to fail(500, "Внутренняя ошибка сервера: $e")
            }
        }
        send(ex, status, moshi.adapter(Any::class.java).toJson(answer).toByteArray(), "application/json; charset=utf-8")
    }

    private fun backend(ex: HttpExchange, path: String, text: String): Pair<Int, Any?> {
        val form = if (path == "car_inspection/submit") multipart(ex, text) else mapOf("body" to text)
        val body = json(form["body"])
        if (body["auth_token"] != user.authToken) return 401 to fail(401, "Требуется авторизация")
        if (path.startsWith("car_inspection/") && body["cabinet_id"] != user.parkId) {
            return 403 to fail(403, "Нет доступа к автопарку")
        }
        val inspection = inspections.find { it.id == body["checkup_id"] }
        return when (path) {
            "car_inspection/cars_list" -> 200 to ok(cars.map { car ->
                val last = inspections.lastOrNull { it.carId == car.carId }
                mapOf(
                    "checkup_id" to (last?.id ?: ""), "car_id" to car.carId, "car_name" to car.carName,
                    "date_created" to (last?.dateCreated ?: ""), "status_id" to (last?.statusId ?: ""),
                    "status_text" to (last?.let { statusTexts[it.statusId] } ?: "Осмотров не было")
                )
            })
            "car_inspection/create" -> {
                val car = cars.find { it.carId == body["car_id"] }
                    ?: return 404 to fail(404, "Автомобиль не найден в автопарке")
                val created = Inspection(
                    (nextId++).toString(), car.carId, body.str("inspection_type"), "0",
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()), equipment.toList(), mutableMapOf()
                )
                inspections.add(created)
                200 to ok(mapOf("inspection_id" to created.id))
            }
            "car_inspection/settings" -> {
                if (inspection == null || inspection.carId != body["car_id"]) return 404 to fail(404, "Осмотр не найден")
                val stored = defects.filter { it.inspectionId == inspection.id }.groupBy { it.view }
                200 to ok(mapOf(
                    "inspection_id" to inspection.id,
                    "equipment" to inspection.equipment,
                    "defects" to stored.mapValues { (_, list) ->
                        list.map {
                            mapOf(
                                "defect_id" to it.id, "x" to it.x, "y" to it.y, "defect_grade" to mapOf("text" to it.level),
                                "area" to it.area, "comment" to it.type, "photo_url" to it.photoUrl
                            )
                        }
                    },
                    "general_photos" to inspection.generalPhotos
                ))
            }
            "car_inspection/upload_defect" -> {
                if (inspection == null) return 404 to fail(404, "Осмотр не найден")
                if (body.str("photo").isEmpty()) return 400 to fail(400, "Нет фотографии дефекта")
                val url = store(body.str("photo"))
                defects.add(
                    Defect(
                        (nextId++).toString(), inspection.id, body.str("view"), body.num("x"), body.num("y"),
                        body.str("area"), body.str("type"), body.str("level"), url
                    )
                )
                200 to ok(mapOf("file_url" to url))
            }
            "car_inspection/upload_general_photo" -> {
                if (inspection == null) return 404 to fail(404, "Осмотр не найден")
                if (body.str("photo").isEmpty()) return 400 to fail(400, "Нет фотографии")
                val url = store(body.str("photo"))
                inspection.generalPhotos[body.str("view")] = url
                200 to ok(mapOf("file_url" to url))
            }
            "car_inspection/submit" -> {
                if (inspection == null) return 404 to fail(404, "Осмотр не найден")
                if (form["sign"].isNullOrEmpty()) return 400 to fail(400, "Нет подписи")
                inspection.sign = form["sign"]
                inspection.statusId = "1"
                200 to ok(null)
            }
            "profile/settings" -> 200 to ok(profile)
            "profile/settings/save" -> {
                if (profile.obj("permissions")["edit_itself"] == false) {
                    return 403 to fail(403, "Редактирование документов запрещено")
                }
                val data = body.obj("data")
                PROFILE_FIELDS.filter { it in data }.forEach { profile[it] = data[it] }
                200 to ok(profile)
            }
            else -> 404 to fail(404, "Неизвестный запрос")
        }
    }

    /** parts: "fuel", service, "stations", station id, action. */
    private fun fuel(ex: HttpExchange, parts: List<String>, text: String): Pair<Int, Any?> {
        if (parts.size != 5 || parts[3] != station["station_id"]) return 404 to mapOf("error" to "Станция не найдена")
        if (ex.requestHeaders.getFirst("X-Api-Key") != station["apiKey"]) return 401 to mapOf("error" to "Неверный ключ")
        return when (parts[4]) {
            "structure" -> 200 to station["columns"]
            "prices" -> 200 to station["prices"]
            "ping" -> {
                val body = json(text)
                pings.add(Ping(parts[1], parts[3], body.str("column"), body.str("fuel")))
                200 to mapOf("status" to "ok")
            }
            else -> 404 to mapOf("error" to "Неизвестный запрос")
        }
    }

    /** Keeps a Base64 JPEG and gives its url. */
    private fun store(photo: String): String {
        val name = "${nextId++}.jpg"
        files[name] = Base64.getDecoder().decode(photo)
        return baseUrl + "files/" + name
    }

    private fun ok(data: Any?) = mapOf("success" to true, "message" to "", "timestamp" to now(), "code" to 200, "data" to data)

    private fun fail(code: Int, message: String) =
        mapOf("success" to false, "message" to message, "timestamp" to now(), "code" to code)

    private fun now() = System.currentTimeMillis() / 1000

    /** The named parts of a multipart/form-data body. */
    private fun multipart(ex: HttpExchange, text: String): Map<String, String> {
        val boundary = "--" + ex.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=")
        return text.split(boundary).mapNotNull { part ->
            Regex("name=\"([^\"]*)\"").find(part)?.let { it.groupValues[1] to part.substringAfter("\r\n\r\n").removeSuffix("\r\n") }
        }.toMap()
    }

    private fun send(ex: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        private val PROFILE_FIELDS = listOf(
            "passport", "passport_issue", "passport_issued_by", "passport_department_code",
            "driver_license", "driver_license_issue", "address", "inn"
        )
        private val moshi = Moshi.Builder().build()
        private var shared: StubBackend? = null

        /**
         * The one server of this JVM (of this class loader, under Robolectric's sandbox), started
         * on first use; the app's base URL settings then point at it.
         */
        @JvmStatic
        @Synchronized
        fun shared(): StubBackend = shared ?: StubBackend().also { backend ->
            backend.reset()
            backend.server.createContext("/") { backend.handle(it) }
            // Started from a daemon thread, so the server's dispatcher thread is a daemon too and
            // does not keep the JVM alive.
            thread(isDaemon = true) { backend.server.start() }.join()
            System.setProperty("gorod.api.url", backend.baseUrl)
            System.setProperty("gorod.api.test.url", backend.baseUrl)
            shared = backend
        }

        @Suppress("UNCHECKED_CAST")
        private fun json(text: String?): Map<String, Any?> =
            runCatching { moshi.adapter(Any::class.java).fromJson(text.orEmpty()) as? Map<String, Any?> }.getOrNull()
                ?: emptyMap()

        @Suppress("UNCHECKED_CAST")
        private fun Map<String, Any?>.obj(key: String) = this[key] as? Map<String, Any?> ?: emptyMap()

        @Suppress("UNCHECKED_CAST")
        private fun Map<String, Any?>.list(key: String) = this[key] as? List<Map<String, Any?>> ?: emptyList()

        private fun Map<String, Any?>.str(key: String) = this[key]?.toString() ?: ""

        private fun Map<String, Any?>.num(key: String) = (this[key] as? Number)?.toDouble() ?: 0.0
    }
}
