/*
 * Builds the fuel station screen. onCreate gets the repository and a view model made from the
 * navigation arguments. onCreateView fills a pager with one page per stages entry and sets the
 * progress bar. The selected column and fuel are plain fragment properties, not view model state,
 * so they are lost whenever the fragment instance itself is recreated.
 */
package ru.bratanor.gorod.domain.ui.fuel_station_detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.bratanor.gorod.data.db.getDatabase
import ru.bratanor.gorod.data.remote.ApiService
import ru.bratanor.gorod.data.repositories.UserRepository
import ru.bratanor.gorod.databinding.FragmentFuelStationDetailBinding
import ru.bratanor.gorod.domain.models.ColumnInfoDomain
import ru.bratanor.gorod.domain.models.FuelInfoDomain

/**
 * Hosts the station's stages in a pager; the stages keep the chosen column and fuel here.
 */
class FuelStationDetailFragment : Fragment() {

    val args: FuelStationDetailFragmentArgs by navArgs()
    lateinit var binding: FragmentFuelStationDetailBinding
    lateinit var viewModel: FuelStationDetailViewModel

    val columns: MutableList<ColumnInfoDomain> = mutableListOf()
    /**
     * Both selections stay null until chosen. progressFirstStageStatus reads them, so call it
     * after changing either.
     */
    var selectedColumn: ColumnInfoDomain? = null
    var selectedFuel: FuelInfoDomain? = null

    // Этапы заправки по порядку
    private val stages: List<() -> Fragment> = listOf({ FirstStageFragment.newInstance() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        val repository = UserRepository.getRepository(
            ApiService.getRetrofitApi(),
            ApiService.getRetrofitApiTest(),
            activity.application.getDatabase(),
            activity.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        )
        val factory = FuelStationDetailViewModelFactory(repository, args)
        // Scoped to this fragment, so the view model outlives view recreation. Its loads start
        // once per fragment, not on every onCreateView.
        viewModel = ViewModelProvider(this, factory)[FuelStationDetailViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFuelStationDetailBinding.inflate(inflater, container, false)

        // createFragment invokes the stage's factory lambda, so the pager gets a new instance each
        // time it recreates a page.
        binding.stagesViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = stages.size
            override fun createFragment(position: Int): Fragment = stages[position]()
        }
        // Must run after inflation, since it writes binding.stageProgress. On a first show both
        // selections are null, so progress starts at 0.
        progressFirstStageStatus()

        return binding.root
    }

    fun nextStage() {
        val next = binding.stagesViewPager.currentItem + 1
        // With the single stage, next is 1, which is not below stages.size, so calling this on the
        // last page does nothing.
        if (next < stages.size) {
            binding.stagesViewPager.currentItem = next
        }
    }

    /**
     * Stage 1 is half done with a column chosen and done with a column and a fuel.
     */
    fun progressFirstStageStatus() {
        // Fuel without a column still counts as 0, because the column is checked first.
        binding.stageProgress.progress = when {
            selectedColumn == null -> 0
            selectedFuel == null -> 1
            else -> 2
        }
    }
}
