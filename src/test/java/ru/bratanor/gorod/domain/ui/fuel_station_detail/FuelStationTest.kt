/*
 * Robolectric tests that open the fuel station screen from a deep link carrying the station id,
 * address, key and service. The first waits for prices and picks a column and then a fuel. It
 * checks the rows, price text, visibility changes and stage progress, then the ping the stub
 * records. The second gives a key the stub rejects and expects the session to end: a toast, a
 * cleared token and a restart of MainActivity.
 */
package ru.bratanor.gorod.domain.ui.fuel_station_detail

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.bratanor.gorod.MainActivity
import ru.bratanor.gorod.currentFragment
import ru.bratanor.gorod.databinding.FragmentFuelStationDetailFirstStageBinding
import ru.bratanor.gorod.databinding.ItemColumnsListRowBinding
import ru.bratanor.gorod.databinding.ItemFuelsListRowBinding
import ru.bratanor.gorod.idleUntil
import ru.bratanor.gorod.startApp
import ru.bratanor.gorod.stubs.StubBackend

@RunWith(RobolectricTestRunner::class)
class FuelStationTest {

    // Values of the stub seed's station
    private val address = "Москва, ул. Профсоюзная, 56"
    private val service = "benzuber"

    /**
     * The address and key are Uri-encoded because the address holds spaces and commas that would
     * otherwise break the query.
     */
    private fun link(apiKey: String) = "gorod://fuel_station?stationId=12&address=${Uri.encode(address)}" +
        "&apiKey=${Uri.encode(apiKey)}&service=$service"

    /**
     * Returns only the attached child views, so it covers every row only while the whole list fits
     * on screen.
     */
    private fun rows(recycler: RecyclerView) = (0 until recycler.childCount).map { recycler.getChildAt(it) }

    @Test
    fun columnAndFuelArePickedAndThePingIsRecorded() {
        val activity = startApp(link("fuel-key-12-b7e1"))
        // Waits for prices, not just the fragment, because the first stage is checked against
        // loaded data.
        idleUntil("station with prices") {
            (activity.currentFragment() as? FuelStationDetailFragment)?.viewModel?.stationFuelPrices?.value != null
        }
        val station = activity.currentFragment() as FuelStationDetailFragment
        val stage = FragmentFuelStationDetailFirstStageBinding.bind(
            station.childFragmentManager.fragments.first { it is FirstStageFragment }.requireView()
        )
        // The stub's station has four columns, so this waits until all four rows are laid out.
        idleUntil("4 columns") { stage.columnRecycler.childCount == 4 }

        assertEquals(address, stage.address.text.toString())
        assertEquals(
            listOf("1", "2", "3", "4"),
            rows(stage.columnRecycler).map { ItemColumnsListRowBinding.bind(it).columnNumber.text.toString() }
        )
        // The fuel list stays hidden until a column is chosen.
        assertEquals(View.GONE, stage.fuelRecycler.visibility)

        // Колонка 4: АИ-100 без цены в прайсе, ДТ с ценой
        rows(stage.columnRecycler)[3].performClick()
        idleUntil("fuels of column 4") { stage.fuelRecycler.childCount == 2 }
        val fuels = rows(stage.fuelRecycler).map { ItemFuelsListRowBinding.bind(it) }
        assertEquals(listOf("АИ-100", "ДТ"), fuels.map { it.fuelTitle.text.toString() })
        // A fuel without a price in the price list shows an empty string; a priced one shows two
        // decimals and the ruble sign.
        assertEquals(listOf("", "64.30 ₽"), fuels.map { it.fuelPrice.text.toString() })
        assertEquals(View.VISIBLE, stage.fuelLabel.visibility)
        assertEquals(View.GONE, stage.nextButton.visibility)
        // The stage progress is 1 after a column is chosen and 2 after a fuel.
        assertEquals(1, station.binding.stageProgress.progress)

        fuels[1].root.performClick()
        val backend = StubBackend.shared()
        // The ping reaches the stub asynchronously, and its list is read under the stub's own
        // lock.
        idleUntil("ping") { synchronized(backend) { backend.pings.isNotEmpty() } }
        assertEquals(View.VISIBLE, stage.nextButton.visibility)
        assertEquals(2, station.binding.stageProgress.progress)
        assertEquals(
            listOf(StubBackend.Ping(service, "12", "4", "dt")),
            synchronized(backend) { backend.pings.toList() }
        )
    }

    @Test
    fun unauthorizedPricesEndTheSession() {
        // The fuel service answers 401 to an unknown key
        val activity = startApp(link("unknown-key"))
        // Waits for the activity to start its replacement; the session checks only hold after
        // that.
        idleUntil("MainActivity restarted") { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals("Сессия истекла, войдите снова", ShadowToast.getTextOfLatestToast())
        // The auth token is removed from the "preferences" file.
        assertNull(activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("auth_token", null))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The old activity finishes, and the started intent targets MainActivity again.
        assertTrue(activity.isFinishing)
    }
}
