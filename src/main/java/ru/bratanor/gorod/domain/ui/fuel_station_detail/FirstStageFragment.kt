/*
 * Shows the first stage of a fuel station detail flow: the user picks a column from a five-wide
 * grid, then a fuel from a four-wide grid of that column's fuels, and the next button appears only
 * once both are chosen. The fragment holds no selection state of its own; the chosen column and
 * fuel, the column list and the view model all live in the parent FuelStationDetailFragment,
 * reached through repeated casts of parentFragment. A station structure response rebuilds the
 * parent's column list, and a price response rewrites prices inside it. Both then call
 * updateUIWithNewData, which clears every selection. A 401 price response drops the stored
 * authorization and restarts MainActivity.
 */
package ru.bratanor.gorod.domain.ui.fuel_station_detail

import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.yandex.metrica.YandexMetrica

import ru.bratanor.gorod.MainActivity
import ru.bratanor.gorod.R
import ru.bratanor.gorod.data.remote.models_fuels.ColumnInfoBenzuber
import ru.bratanor.gorod.data.remote.models_fuels.FuelPriceFuelUp
import ru.bratanor.gorod.data.remote.models_fuels.findFuelById
import ru.bratanor.gorod.databinding.FragmentFuelStationDetailFirstStageBinding
import ru.bratanor.gorod.domain.adapters.ColumnFuelClickListener
import ru.bratanor.gorod.domain.adapters.ColumnsListAdapter
import ru.bratanor.gorod.domain.adapters.FuelsListAdapter
import ru.bratanor.gorod.domain.adapters.StationColumnItemListener
import ru.bratanor.gorod.domain.models.ColumnInfoDomain
import ru.bratanor.gorod.domain.models.FuelInfoDomain
import ru.bratanor.gorod.utils.killAuth

/**
 * Must be hosted as a child of FuelStationDetailFragment, because every cast of parentFragment to
 * that type throws if the parent is missing or of another type.
 */
class FirstStageFragment : Fragment() {

    private lateinit var binding: FragmentFuelStationDetailFirstStageBinding
    /**
     * Both adapters are created in the setup methods. The column click handler also resets
     * fuelsAdapter, so the fuels recycler has to be set up first.
     */
    private lateinit var fuelsAdapter: FuelsListAdapter
    private lateinit var columnsAdapter: ColumnsListAdapter

    /**
     * The observers are registered last because updateUIWithNewData touches both adapters and the
     * next button, and those must already be initialized.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding = FragmentFuelStationDetailFirstStageBinding.inflate(inflater, container, false)

        val addressTv = binding.address
        addressTv.text = (parentFragment as FuelStationDetailFragment).args.address

        val toPayBtn = binding.nextButton
        // The parent's nextStage is reachable only through this button, which stays hidden until
        // both a column and a fuel are stored on the parent.
        toPayBtn.setOnClickListener {
            (parentFragment as FuelStationDetailFragment).nextStage()
        }

        setupFuelsRecycler()
        setupColumnsRecycler()
        // Initial visibility comes from whatever selection the parent already holds, so the button
        // may show before any click here.
        setNextButtonVisibility()

        observeStationStructureChange()
        observeStationFuelPriceChange()

        return binding.root
    }

    private fun setupFuelsRecycler() {

        binding.fuelRecycler.setHasFixedSize(true)
        // Four fuels per row, scrolling vertically.
        binding.fuelRecycler.layoutManager =
            GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        // Selection is restyled by hand on the view holders. findViewHolderForAdapterPosition
        // returns null for positions that are not laid out, so the safe calls skip those holders.
        fuelsAdapter = FuelsListAdapter(ColumnFuelClickListener { fuel, position ->

            // Сбрасываем фон предыдущего выбранного элемента
            val previousSelectedFuelPosition = fuelsAdapter.selectedItemPosition

            // Null when no fuel is selected yet, for example right after a column click or a data
            // refresh resets selectedItemPosition.
            val previousSelectedFuelHolder = previousSelectedFuelPosition?.let {
                binding.fuelRecycler.findViewHolderForAdapterPosition(it) as? FuelsListAdapter.FuelViewHolder
            }

            val currentSelectedFuelHolder = binding.fuelRecycler.findViewHolderForAdapterPosition(position) as? FuelsListAdapter.FuelViewHolder


            // Сбрасываем предыдущий выбранный элемент
            previousSelectedFuelHolder?.binding?.root?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.f_fuels_list_item_row_bg)

            previousSelectedFuelHolder?.binding?.fuelPrice?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.f_fuels_list_item_title
                )
            )
            previousSelectedFuelHolder?.binding?.fuelTitle?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.f_fuels_list_item_title
                )
            )

            // Выделяем новый выбранный элемент
            currentSelectedFuelHolder?.binding?.root?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.f_fuels_list_item_row_selected_bg)
            currentSelectedFuelHolder?.binding?.fuelPrice?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.f_fuels_list_item_title_selected
                )
            )
            currentSelectedFuelHolder?.binding?.fuelTitle?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.f_fuels_list_item_title_selected
                )
            )

            // Stored only after restyling, so the next click knows which holder to reset.
            fuelsAdapter.selectedItemPosition = position

            (parentFragment as FuelStationDetailFragment).selectedFuel = fuel

            val selectedColumn = (parentFragment as FuelStationDetailFragment).selectedColumn

            val viewModel = (parentFragment as FuelStationDetailFragment).viewModel

            // The ping needs a column; without a stored column the fuel choice is only recorded.
            // Example: column with columnId "3" and fuel id 95 sends columnNumber "3" and fuelType
            // 95.
            if (selectedColumn != null) {
                viewModel.pingColumn(
                    stationId = (parentFragment as FuelStationDetailFragment).args.stationId,
                    columnNumber = selectedColumn.columnId,
                    fuelType = fuel.id,
                    apiKey = (parentFragment as FuelStationDetailFragment).args.apiKey,
                    service = (parentFragment as FuelStationDetailFragment).args.service
                )
            }

            // Setting selectedFuel may now make both selections non-null, which shows the button
            // and unlocks paging.
            setNextButtonVisibility()

            (parentFragment as FuelStationDetailFragment).progressFirstStageStatus()
        })
        binding.fuelRecycler.adapter = fuelsAdapter
        binding.columnRecycler.isNestedScrollingEnabled = false
    }

    private fun setupColumnsRecycler() {
        binding.columnRecycler.setHasFixedSize(true)
        // Five columns per row, scrolling vertically.
        binding.columnRecycler.layoutManager =
            GridLayoutManager(requireContext(), 5, GridLayoutManager.VERTICAL, false)
        // Picking a column replaces the fuel list, so any earlier fuel choice is discarded.
        columnsAdapter = ColumnsListAdapter(StationColumnItemListener { column, position ->

            // Сбрасываем фон предыдущего выбранного элемента
            val previousSelectedColumnPosition = columnsAdapter.selectedPosition

            val previousSelectedColumnHolder = previousSelectedColumnPosition?.let {
                binding.columnRecycler.findViewHolderForAdapterPosition(it) as? ColumnsListAdapter.ColumnViewHolder
            }

            // Выделяем новый выбранный элемент
            val currentSelectedColumnHolder = binding.columnRecycler.findViewHolderForAdapterPosition(position) as? ColumnsListAdapter.ColumnViewHolder

            previousSelectedColumnHolder?.binding?.root?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.f_fuels_list_item_row_bg)

            previousSelectedColumnHolder?.binding?.columnNumber?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.f_columns_list_item_title
                )
            )

            currentSelectedColumnHolder?.binding?.root?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.f_fuels_list_item_row_selected_bg)

            currentSelectedColumnHolder?.binding?.columnNumber?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.f_columns_list_item_title_selected
                )
            )



            // The fuel label and grid stay hidden after a data refresh until a column is clicked.
            showFuelRelatedViews()

            // The old fuel position belongs to the previous column's list, so it is cleared before
            // the new list goes in.
            fuelsAdapter.selectedItemPosition = null
            // Submitting null first empties the fuel grid before the new column's fuels are shown.
            fuelsAdapter.submitList(null)
            fuelsAdapter.submitList(column.fuels)

            // Recorded after restyling, so the next column click resets this holder.
            columnsAdapter.selectedPosition = position
            binding.fuelLabel.requestLayout()
            binding.fuelLabel.invalidate()

            binding.fuelRecycler.requestLayout()
            binding.fuelRecycler.invalidate()

            (parentFragment as FuelStationDetailFragment).selectedFuel = null
            (parentFragment as FuelStationDetailFragment).selectedColumn = column

            setNextButtonVisibility()

            (parentFragment as FuelStationDetailFragment).progressFirstStageStatus()
        })
        binding.columnRecycler.adapter = columnsAdapter
        binding.columnRecycler.isNestedScrollingEnabled = false
    }

    /**
     * Shows the button and enables swiping in the parent's stages pager only when both a column
     * and a fuel are set. Otherwise the user cannot page forward by hand.
     */
    private fun setNextButtonVisibility() {

        val selectedColumn = (parentFragment as FuelStationDetailFragment).selectedColumn
        val selectedFuel = (parentFragment as FuelStationDetailFragment).selectedFuel

        binding.nextButton.visibility =
            if (selectedFuel != null && selectedColumn != null) View.VISIBLE else View.GONE

        (parentFragment as FuelStationDetailFragment).binding.stagesViewPager.isUserInputEnabled =
            selectedFuel != null && selectedColumn != null
    }

    private fun showFuelRelatedViews() {

        binding.fuelLabel.visibility = View.VISIBLE
        binding.fuelRecycler.visibility = View.VISIBLE
    }

    private fun hideFuelRelatedViews() {
        binding.fuelLabel.visibility = View.GONE
        binding.fuelRecycler.visibility = View.GONE
    }

    // SET STATION STRUCTURE OBSERVER
    // Station structure (первый экран)
    private fun observeStationStructureChange() {
        (parentFragment as FuelStationDetailFragment).viewModel.stationStructure.observe(
            viewLifecycleOwner,
        ) { response ->

            response?.let {
                // The as? check on a generic list only verifies that the value is a List, because
                // element types are erased. Any response other than a list with code 200 is
                // ignored.
                val data = response.response as? List<ColumnInfoBenzuber>
                if (data != null && response.code == 200) {

                    (parentFragment as FuelStationDetailFragment).columns.clear()

                    // Создаем список колонок
                    val columnList = data.map { responseColumn ->
                        ColumnInfoDomain(
                            columnId = responseColumn.columnId.toString(),
                            columnNumber = responseColumn.columnNumber.toString(),
                            columnLocked = responseColumn.columnLocked,
                            postpay = responseColumn.postpay,
                            fuels = responseColumn.products.map { responseProduct ->
                                FuelInfoDomain(
                                    id = responseProduct.productId,
                                    title = responseProduct.productName,
                                    price = responseProduct.productPrice.toString()
                                )
                            }
                        )
                    }

                    (parentFragment as FuelStationDetailFragment).columns.addAll(columnList)

                    updateUIWithNewData((parentFragment as FuelStationDetailFragment).columns)
                }
            }
        }
    }

    /**
     * Any data refresh clears both choices, so the user must pick a column and a fuel again. The
     * fuel views are hidden and the button goes away.
     */
    private fun updateUIWithNewData(columns: List<ColumnInfoDomain>) {

        // Сбрасываем текущие выборы
        (parentFragment as FuelStationDetailFragment).selectedFuel = null
        (parentFragment as FuelStationDetailFragment).selectedColumn = null
        columnsAdapter.selectedPosition = null
        fuelsAdapter.selectedItemPosition = null

        // Both observers pass the same parent columns list object, so the adapters are emptied
        // with null before it is resubmitted.
        fuelsAdapter.submitList(null)
        columnsAdapter.submitList(null)

        // Обновляем список колонок
        columnsAdapter.submitList(columns)
        // Плюс ко всему заново перерисовываем элемент адаптера

        binding.columnRecycler.requestLayout()
        binding.columnRecycler.invalidate()

        hideFuelRelatedViews()

        setNextButtonVisibility()
    }

    private fun observeStationFuelPriceChange() {
        (parentFragment as FuelStationDetailFragment).viewModel.stationFuelPrices.observe(
            viewLifecycleOwner
        ) { response ->

            response?.let {

                // A 401 is checked before any parsing, so it takes effect whatever the response
                // body is.
                if (it.code == 401) {

                    // При 401 сбрасываем авторизацию
                    val sp =
                        (activity as AppCompatActivity).getSharedPreferences("preferences", MODE_PRIVATE)

                    Toast.makeText(
                        requireContext(),
                        getString(R.string.kill_auth_toast),
                        Toast.LENGTH_SHORT
                    ).show()
                    YandexMetrica.reportEvent(getString(R.string.kill_auth_toast))

                    // killAuth runs on the "preferences" file obtained from the host activity.
                    sp.killAuth()

                    // Перезапускаем MainActivity
                    val intent = Intent(requireContext(), MainActivity::class.java)
                    // MainActivity starts fresh, and the host activity finishes so the user does
                    // not return to this screen.
                    startActivity(intent)
                    (activity as AppCompatActivity).finish()

                } else {

                    // Same erased list check as the structure observer; only code 200 updates
                    // prices.
                    val data = response.response as? List<FuelPriceFuelUp>
                    if (data != null && response.code == 200) {

                        // Обновляем цены
                        (parentFragment as FuelStationDetailFragment).columns.forEach { column ->
                            column.fuels.forEach { fuel ->
                                val fuelPrice = data.findFuelById(fuel.id)
                                // Prices are changed in place on the parent's fuel objects. A fuel
                                // whose id is not found in the response gets a null price.
                                fuel.price = fuelPrice?.price
                            }
                        }

                        // A price update also clears the current column and fuel choice through
                        // updateUIWithNewData.
                        updateUIWithNewData((parentFragment as FuelStationDetailFragment).columns)
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Takes no arguments; the address, station id, apiKey and service all come from the
         * parent's args.
         */
        @JvmStatic
        fun newInstance() = FirstStageFragment()
    }
}
