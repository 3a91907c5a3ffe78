/*
 * Robolectric tests of the documents part of the profile settings screen, run against the shared
 * StubBackend. Each test starts the app, opens the screen with openProfile and reaches the
 * DocumentsLayoutFragment through documents(). The first test checks the loaded fields, shows that
 * the save button follows whether any value differs from the loaded one, then saves and checks
 * both the stub's stored profile and the reloaded fragment. The second turns off the edit_itself
 * permission in the stub and checks that the fields are locked.
 */
package ru.bratanor.gorod.domain.ui.profile_settings

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.bratanor.gorod.MainActivity
import ru.bratanor.gorod.R
import ru.bratanor.gorod.currentFragment
import ru.bratanor.gorod.idleUntil
import ru.bratanor.gorod.startApp
import ru.bratanor.gorod.stubs.StubBackend

@RunWith(RobolectricTestRunner::class)
class ProfileDocumentsTest {

    /**
     * Null when the child fragment manager holds no fragment yet or its first one is of another
     * type, so callers can poll it.
     */
    private fun ProfileSettingsFragment.documents() =
        childFragmentManager.fragments.firstOrNull() as? DocumentsLayoutFragment

    private fun openProfile(activity: MainActivity): ProfileSettingsFragment {
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.profileSettingsFragment)
        // Waits for the documents binding as well as for the screen itself, since the tests read
        // binding fields right after this returns.
        idleUntil("profile documents shown") {
            (activity.currentFragment() as? ProfileSettingsFragment)?.documents()?.isBindingInitialized() == true
        }
        return activity.currentFragment() as ProfileSettingsFragment
    }

    @Test
    fun documentsShowTrackChangesAndSave() {
        val profile = openProfile(startApp())
        val first = profile.documents()!!
        val fields = first.binding
        assertEquals("4510 123456", fields.passportNumberText.text.toString())
        assertEquals("01.06.2015", fields.issueDateText.text.toString())
        assertEquals("77 12 345678", fields.driverLicenseNumberText.text.toString())
        assertEquals("Не указано", fields.driverLicenseIssueDateText.text.toString())
        assertEquals("г. Москва, ул. Ленина, д. 1, кв. 5", fields.addressText.text.toString())
        assertEquals("771234567890", fields.innText.text.toString())
        assertEquals(View.GONE, fields.disableEditingContainer.visibility)
        assertEquals(View.GONE, profile.binding.saveButton.visibility)

        // A different INN shows the save button, and typing the loaded value back hides it again,
        // so the button follows a comparison with the loaded data rather than the fact that a
        // field was edited.
        fields.innText.setText("771234567899")
        assertEquals(View.VISIBLE, profile.binding.saveButton.visibility)
        fields.innText.setText("771234567890")
        assertEquals(View.GONE, profile.binding.saveButton.visibility)

        fields.addressText.setText("г. Москва, ул. Мира, д. 2")
        fields.innText.setText("500100732259")
        profile.binding.saveButton.performClick()

        val backend = StubBackend.shared()
        // The save reaches the stub server asynchronously, so its profile map is polled;
        // passport_issue, never edited, arrives as 2015-06-01, the yyyy-MM-dd form of the
        // 01.06.2015 shown on screen.
        idleUntil("profile saved in the stub") { backend.profile["inn"] == "500100732259" }
        assertEquals("г. Москва, ул. Мира, д. 2", backend.profile["address"])
        assertEquals("2015-06-01", backend.profile["passport_issue"])
        assertEquals("4510 123456", backend.profile["passport"])

        // The old fragment keeps an initialized binding, so without the identity check this wait
        // would pass at once instead of waiting for the replacement created after the save.
        idleUntil("reloaded documents") { profile.documents().let { it !== first && it?.isBindingInitialized() == true } }
        val reloaded = profile.documents()!!
        assertNotSame(first, reloaded)
        assertEquals("г. Москва, ул. Мира, д. 2", reloaded.binding.addressText.text.toString())
        assertEquals("500100732259", reloaded.binding.innText.text.toString())
        assertEquals("01.06.2015", reloaded.binding.issueDateText.text.toString())
        assertEquals("Не указано", reloaded.binding.driverLicenseIssueDateText.text.toString())
        assertEquals(View.GONE, profile.binding.saveButton.visibility)
    }

    @Test
    fun editingDisabledByPermission() {
        val activity = startApp()
        // Set before openProfile, so the profile the screen loads from the stub already denies
        // editing.
        StubBackend.shared().profile["permissions"] = mapOf("edit_itself" to false)
        val fields = openProfile(activity).documents()!!.binding

        listOf(
            fields.passportNumberText, fields.issuedByText, fields.departmentCodeText,
            fields.driverLicenseNumberText, fields.addressText, fields.innText
        ).forEach { assertFalse(it.isEnabled) }
        assertEquals(View.VISIBLE, fields.disableEditingContainer.visibility)
        assertEquals(
            "Редактирование документов недоступно, обратитесь в парк",
            (fields.disableEditingContainer.getChildAt(0) as TextView).text.toString()
        )

        fields.issueDateContainer.performClick()
        // Runs whatever the click posted to the main looper before checking that no dialog was
        // shown.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())
    }
}
