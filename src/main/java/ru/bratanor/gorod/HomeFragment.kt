/*
 * Inflates the start screen and wires its two buttons. One opens the car inspection screen with
 * arguments for a new inspection, and the other opens profile settings.
 */
package ru.bratanor.gorod

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ru.bratanor.gorod.databinding.FragmentHomeBinding
import ru.bratanor.gorod.domain.car_inspection.master.CarInspectionFragmentArgs
import ru.bratanor.gorod.domain.models.CarInspectionArgs

/**
 * Start screen: a new car inspection for the signed-in user's park, and the profile.
 */
class HomeFragment : Fragment() {

    /**
     * Set in onCreateView, so reading it before then throws.
     */
    private lateinit var binding: FragmentHomeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = FragmentHomeBinding.inflate(inflater, container, false)

        binding.newCarInspectionButton.setOnClickListener {
            // Prefs are read at click time, so ids saved after the view was built are still used.
            val sharedPref = requireActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE)
            val args = CarInspectionArgs(
                isNew = true,
                inspectionId = null,
                carId = null,
                parkId = sharedPref.getString("park_id", "") ?: "",
                userId = sharedPref.getString("user_id", "") ?: ""
            )
            // The arguments are packed with CarInspectionFragmentArgs.toBundle(), so the
            // destination has to read them back through the same class.
            findNavController().navigate(R.id.carInspectionFragment, CarInspectionFragmentArgs(args).toBundle())
        }

        binding.profileButton.setOnClickListener {
            findNavController().navigate(R.id.profileSettingsFragment)
        }

        return binding.root
    }
}
