package ru.bratanor.gorod

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.bratanor.gorod.stubs.StubBackend
import ru.bratanor.gorod.stubs.StubSignIn
import java.time.Duration

/** Reseeds the stub backend, signs in and starts MainActivity, with an optional deep link. */
fun startApp(deepLink: String? = null): MainActivity {
    StubBackend.shared().reset()
    StubSignIn.signIn(RuntimeEnvironment.getApplication())
    val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
    if (deepLink != null) intent.action = Intent.ACTION_VIEW
    if (deepLink != null) intent.data = Uri.parse(deepLink)
    appController = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    idle()
    return appController.get()
}

/** The controller of the activity that startApp started, e.g. to recreate it as a rotation does. */
lateinit var appController: ActivityController<MainActivity>

/** Runs the main looper until cond holds; the stub answers on OkHttp's threads. */
fun idleUntil(what: String, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timeout waiting for $what" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun MainActivity.currentFragment(): Fragment? =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment
