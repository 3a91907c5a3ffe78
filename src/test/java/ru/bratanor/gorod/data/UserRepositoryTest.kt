/*
 * Runs UserRepository against the stub backend under Robolectric. Before each test the backend is
 * reseeded, a user is signed in, and a repository is built over the same "preferences" file the
 * app uses. Repository calls run on a worker thread, and their answers are read from the
 * repository's response LiveData. await therefore idles the main looper until a value is posted.
 */
package ru.bratanor.gorod.data

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import androidx.lifecycle.LiveData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.bratanor.gorod.data.db.getDatabase
import ru.bratanor.gorod.data.remote.ApiService
import ru.bratanor.gorod.data.repositories.UserRepository
import ru.bratanor.gorod.stubs.StubBackend
import ru.bratanor.gorod.stubs.StubSignIn
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {
    private lateinit var backend: StubBackend
    private lateinit var prefs: SharedPreferences
    private lateinit var repository: UserRepository

    @Before
    fun setUp() {
        backend = StubBackend.shared()
        // Reset before every test, so inspections created by one test do not show up in another.
        backend.reset()
        val app = RuntimeEnvironment.getApplication()
        // Sign-in must come before reading prefs, so the repository starts with a valid session.
        StubSignIn.signIn(app)
        prefs = app.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        repository = UserRepository.getRepository(
            ApiService.getRetrofitApi(), ApiService.getRetrofitApiTest(), app.getDatabase(), prefs
        )
    }

    /** Runs the call off the main thread and idles the main looper until its answer is posted. */
    private fun <T> await(data: LiveData<T?>, call: suspend () -> Unit): T {
        // runBlocking in a plain thread keeps the main looper free to run the posted update that
        // ends the loop.
        thread { runBlocking { call() } }
        val end = System.currentTimeMillis() + 10_000
        // Returns the first non-null value, so a value already present would be returned without
        // waiting.
        while (data.value == null) {
            // After 10 s, check fails the test with an IllegalStateException.
            check(System.currentTimeMillis() < end) { "no response posted in 10 s" }
            // idleFor runs posted main-thread tasks. The sleep gives the worker thread real time
            // to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        return data.value!!
    }

    @Test
    fun createdInspectionIsListedWithItsStatus() {
        val user = backend.user
        // The second seeded car, so the backend must seed at least two.
        val car = backend.cars[1]

        val created = await(repository.getCarInspectionCreateResponse()) {
            repository.carInspectionCreate(user.parkId, user.userId, car.carId, "routine")
        }
        assertTrue(created.message, created.success)
        assertEquals(200, created.code)
        val id = created.data!!.inspection_id
        val stored = backend.inspections.single { it.id == id }
        assertEquals(car.carId, stored.carId)
        assertEquals("routine", stored.type)
        // A fresh inspection is expected to start with status "0".
        assertEquals("0", stored.statusId)

        val list = await(repository.getCarInspectionCarsListResponse()) {
            repository.getCarInspectionCarsList(user.parkId, user.userId)
        }
        // One row per seeded car, so the new inspection updates a row rather than adding one.
        assertEquals(backend.cars.size, list.data.size)
        val row = list.data.single { it.car_id == car.carId }
        assertEquals(id, row.checkup_id)
        assertEquals("0", row.status_id)
        // The row's text must match the backend's text for status "0".
        assertEquals(backend.statusTexts["0"], row.status_text)
        assertEquals(car.carName, row.car_name)
    }

    @Test
    fun wrongTokenGetsA401Response() {
        // commit writes synchronously, so the stored token is already wrong when the request below
        // starts.
        prefs.edit().putString("auth_token", "not-a-token").commit()
        val user = backend.user

        val list = await(repository.getCarInspectionCarsListResponse()) {
            repository.getCarInspectionCarsList(user.parkId, user.userId)
        }
        assertEquals(401, list.code)
        assertFalse(list.success)
        assertTrue(list.message.isNotBlank())
        // A rejected request is expected to give an empty list rather than null.
        assertTrue(list.data.isEmpty())
    }
}
