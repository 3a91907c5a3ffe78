/*
 * Runs a car inspection screen that hosts its steps as child fragments and reacts to upload and
 * settings results from a shared view model. onCreate builds the view model from the navigation
 * arguments and a repository, and asks for settings when the inspection already exists.
 * onViewCreated places one root step and one matching view stack entry. Each observer updates the
 * view model's per-side maps, asks the top child fragment to refresh if it has the matching type,
 * and then clears the handled result.
 */
package ru.bratanor.gorod.domain.car_inspection.master

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.bratanor.gorod.R
import ru.bratanor.gorod.data.db.getDatabase
import ru.bratanor.gorod.data.remote.ApiService
import ru.bratanor.gorod.data.repositories.UserRepository
import ru.bratanor.gorod.databinding.FragmentCarInspectionBinding
import ru.bratanor.gorod.domain.models.CarInspectionArgs
import ru.bratanor.gorod.utils.showLog
import ru.bratanor.gorod.utils.showOkDialog

const val carInspectionDefectRadius = 30f

/**
 * Compares the squared distance with the squared radius, so no square root is taken, and a point
 * on the edge counts as inside; for example, point (3, 4) and center (0, 0) give 9 + 16 = 25,
 * which is inside for radius 5 (25) but not for radius 4.9 (24.01).
 */
fun isPointInsideCircle(
    pointX: Float,
    pointY: Float,
    circleCenterX: Float,
    circleCenterY: Float,
    radius: Float
): Boolean {

    val deltaX = pointX - circleCenterX
    val deltaY = pointY - circleCenterY
    val distanceSquared = deltaX * deltaX + deltaY * deltaY
    val radiusSquared = radius * radius

    return distanceSquared <= radiusSquared
}

class CarInspectionFragment : Fragment() {

    /**
     * Set in onCreate and read again in onViewCreated to choose the root step.
     */
    private lateinit var args: CarInspectionArgs
    lateinit var viewModel: CarInspectionViewModel
    lateinit var binding: FragmentCarInspectionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // fromBundle throws IllegalArgumentException when the argument is absent or null.
        args = CarInspectionFragmentArgs.fromBundle(requireArguments()).carInspectionArgs
        val activity = requireActivity() as AppCompatActivity
        val sharedPref: SharedPreferences = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val apiService = ApiService.getRetrofitApi()
        val apiServiceTest = ApiService.getRetrofitApiTest()
        val database = activity.application.getDatabase()
        val repository = UserRepository.getRepository(
            apiService,
            apiServiceTest,
            database,
            sharedPref)
        val factory = CarInspectionViewModelFactory(repository, args)
        // The provider is scoped to this fragment, so the factory only runs when no instance
        // exists yet; after a rotation the existing view model, with its stack and maps, is
        // returned.
        viewModel = ViewModelProvider(this, factory)[CarInspectionViewModel::class.java]
        // Restores the steps after a rotation; they read the view model in their onCreate.
        super.onCreate(savedInstanceState)
        // An existing inspection needs both ids; the !! operators throw if either is null. The
        // settings request runs on every onCreate, and its answer reaches
        // observeInspectionSettingsChange.
        if (!args.isNew){
            viewModel.currentInspectionId = args.inspectionId!!
            viewModel.currentCarId = args.carId!!
            viewModel.getCarInspectionSettings()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCarInspectionBinding.inflate(inflater, container, false)

        // The observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again with each new view.
        observeUploadDefectPhotoChange()
        observeUploadGeneralPhotoChange()
        observeInspectionSettingsChange()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new inspection starts at the list of available cars; an existing one starts at its
        // info step.
        val fragment = if (args.isNew) CarInspectionAvailableCarsFragment.newInstance() else
            CarInspectionInfoFragment.newInstance()
        val tag =
            if (args.isNew) CarInspectionView.AVAILABLE_CARS else CarInspectionView.INFO

        // A view created again (rotation, or a return to this screen) keeps its restored steps.
        if (childFragmentManager.findFragmentById(binding.container.id) != null) return

        // The stack is reset to one root entry, matching the single child fragment added below.
        viewModel.currentViewStack.clear()
        viewModel.currentViewStack.add(tag)

        // The child's tag is the stack entry just added, so later lookups by tag find this root
        // step.
        childFragmentManager.beginTransaction()
            .add(binding.container.id, fragment, viewModel.currentViewStack.lastOrNull()?.tag)
            .commit()
    }

    /**
     * Delivered only while the view is at least started, so the root child from onViewCreated
     * exists and fragments.last() has an element.
     */
    private fun observeUploadDefectPhotoChange(){
        viewModel.uploadDefect.observe(viewLifecycleOwner){
            if (it != null){
                val tag = viewModel.getCarViewByTag(it.view)
                // Only code 200 counts as success; any other code, 201 included, removes the point
                // and shows the failure dialog.
                if (it.code != 200) {
                    val fragment =
                        childFragmentManager.fragments.last() as? CarInspectionGeneralPhotoFragment
                    // The point is removed only when the photo step is on top; the view model's
                    // copy is removed either way.
                    fragment?.deleteErrorPointFromView(tag, it.x, it.y)
                    viewModel.deleteErrorDefect(tag, it.x, it.y)

                    requireContext().showOkDialog(
                        null,
                        getString(
                            R.string.car_inspection_upload_defect_failed,
                            tag?.text ?: "",
                            it.area
                        ),
                        positive = {

                        },
                        negative = {

                        }
                    )
                } else {
                    // A side with no count yet starts from 0, so its first success stores 1; a
                    // null side stores nothing.
                    val value = viewModel.newDefectsCount[tag] ?: 0
                    tag?.let { view -> viewModel.newDefectsCount[view] = value + 1 }
                }

                val fragment =
                    childFragmentManager.fragments.last() as? CarInspectionGeneralResultsFragment
                fragment?.updateUI()

                // Clears the handled result so a re-registered observer on a new view does not
                // count it again.
                viewModel.resetUploadDefectPhoto()
            }
        }
    }

    private fun observeUploadGeneralPhotoChange(){
        viewModel.uploadGeneral.observe(viewLifecycleOwner){
            if (it != null){
                val tag = viewModel.getCarViewByTag(it.view)

                showLog("okhttp response = $it, view = ${it.view}, tag = $tag, " +
                        "photourl = ${it.data?.file_url}")

                // A 200 response without data is also a failure, because only data carries the
                // file URL.
                if (it.code != 200 || it.data == null) {
                    val viewText: String = tag?.text ?: ""

                    if (tag != null) {
                        // The "error" text shares the map with real URLs, so readers of
                        // generalPhotos must tell the two apart.
                        viewModel.generalPhotos[tag] = "error"
                    }

                    requireContext().showOkDialog(
                        null,
                        getString(
                            R.string.car_inspection_upload_general_failed,
                            viewText),
                        positive = {

                        },
                        negative = {

                        }
                    )

                } else {
                    if (tag != null) {
                        viewModel.generalPhotos[tag] = it.data.file_url
                    }
                }

                showLog("okhttp generalphotos = ${viewModel.generalPhotos}")

                val fragment =
                    childFragmentManager.fragments.last() as? CarInspectionGeneralResultsFragment
                fragment?.updateUI()

                // Same clearing step as for defect uploads.
                viewModel.resetUploadGeneralPhoto()
            }
        }
    }

    private fun observeInspectionSettingsChange(){
        viewModel.inspectionSettings.observe(viewLifecycleOwner){
            if (it != null){
                // Fills the sides' defect points of a new or an existing inspection.
                if (it.success) {
                    viewModel.updateSettings(it.data)
                }
                // Cleared on failure as well, so a failed settings response is dropped without a
                // message.
                viewModel.resetInspectionSettings()
            }
        }
    }
}
