/*
 * Runs the inspection step for one side of the car. It shows that side's schema over a CameraX
 * back-camera preview, and a tap on the schema becomes a pending defect through two choice
 * dialogs. The shutter hands the preview frame to the view model's uploadPhoto and files it under
 * the pending defect if there is one. State lives in the parent CarInspectionFragment's view
 * model: the per-side point lists, currentDefectPoint, currentPhoto and the upload status in
 * generalPhotos. The done button pushes the next side (front, left, back, right, top, then
 * equipment) or pops back to the general results.
 */
package ru.bratanor.gorod.domain.car_inspection.master

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import ru.bratanor.gorod.R
import ru.bratanor.gorod.databinding.FragmentCarInspectionCameraBinding
import ru.bratanor.gorod.utils.encodeAndUploadImage
import ru.bratanor.gorod.utils.showLog

/**
 * Camera screen of one side of the car: the side's schema with its defect marks over the camera
 * preview. A tap on the schema marks a defect; the next photo is that defect's photo, otherwise
 * the photo is the side's general photo.
 */
class CarInspectionGeneralPhotoFragment : Fragment() {

    companion object {
        private const val ARG_VIEW = "view"
        private const val ARG_TYPE = "type"

        /**
         * Side and mode travel as enum names in the arguments bundle, so they survive the fragment
         * being recreated.
         */
        @JvmStatic
        fun newInstance(view: CarInspectionView, type: CarInspectionPhotoType) =
            CarInspectionGeneralPhotoFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_VIEW, view.name)
                    putString(ARG_TYPE, type.name)
                }
            }
    }

    private lateinit var binding: FragmentCarInspectionCameraBinding
    private lateinit var viewModel: CarInspectionViewModel
    private lateinit var carView: CarInspectionView
    private lateinit var photoType: CarInspectionPhotoType

    /**
     * Registered as a field initializer, before the fragment is created, as the activity-result
     * API requires; a denied permission leaves the screen without a preview.
     */
    private val requestCameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) startCamera()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shares the parent's view model; throws ClassCastException unless hosted inside
        // CarInspectionFragment.
        viewModel = (parentFragment as CarInspectionFragment).viewModel
        // Throws unless the fragment was made through newInstance: requireArguments, the !! on a
        // missing key and valueOf on an unknown name all fail.
        requireArguments().let {
            carView = CarInspectionView.valueOf(it.getString(ARG_VIEW)!!)
            photoType = CarInspectionPhotoType.valueOf(it.getString(ARG_TYPE)!!)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCarInspectionCameraBinding.inflate(inflater, container, false)

        // A mark that was not photographed belongs to the screen that made it.
        viewModel.currentDefectPoint = null

        // Only FRONT, LEFT, BACK, RIGHT and TOP have a schema; any other side makes schemaView
        // return null and this !! throw.
        val schema = schemaView(carView)!!
        // Only the chosen side's schema stays visible; the other four take no space.
        listOf(
            binding.carInspectionFront, binding.carInspectionLeft, binding.carInspectionBack,
            binding.carInspectionRight, binding.carInspectionTop
        ).forEach { it.visibility = if (it === schema) View.VISIBLE else View.GONE }

        // listener is not part of CarInspectionCustomView, so it is set on the side's typed
        // binding field.
        when (carView) {
            CarInspectionView.FRONT -> binding.carInspectionFront.listener = ::markDefect
            CarInspectionView.LEFT -> binding.carInspectionLeft.listener = ::markDefect
            CarInspectionView.BACK -> binding.carInspectionBack.listener = ::markDefect
            CarInspectionView.RIGHT -> binding.carInspectionRight.listener = ::markDefect
            else -> binding.carInspectionTop.listener = ::markDefect
        }

        // The view's sizes are known only after it is measured.
        (schema as View).doOnLayout { showSidePoints(schema) }

        // Both indicators are set from the current state now; the observer and the taps only
        // update them later.
        showDefectHelper()
        showUploadProgress()
        viewModel.uploadGeneral.observe(viewLifecycleOwner) { showUploadProgress() }

        binding.takePhotoButton.setOnClickListener { takePhoto() }

        binding.doneButton.setOnClickListener {
            val parent = parentFragment as? CarInspectionFragment ?: return@setOnClickListener
            // Opened from the general results: go back there.
            if (viewModel.goGeneralResults) {
                viewModel.goGeneralResults = false
                parent.popStep()
                return@setOnClickListener
            }
            // Fixed order of the walk through the sides; TOP, and any other value, leads to the
            // equipment step instead of another photo screen.
            val next = when (carView) {
                CarInspectionView.FRONT -> CarInspectionView.LEFT
                CarInspectionView.LEFT -> CarInspectionView.BACK
                CarInspectionView.BACK -> CarInspectionView.RIGHT
                CarInspectionView.RIGHT -> CarInspectionView.TOP
                else -> CarInspectionView.EQUIPMENT
            }
            val fragment = if (next == CarInspectionView.EQUIPMENT)
                CarInspectionEquipmentFragment.newInstance()
            else
                newInstance(next, CarInspectionPhotoType.GENERAL)
            parent.pushStep(next, fragment)
        }

        binding.closeButton.setOnClickListener {
            (parentFragment as? CarInspectionFragment)?.popStep()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the camera at once when it is already allowed; otherwise asks, and the callback
        // above starts it on grant.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
        } else {
            requestCameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * Removes a point whose upload failed from the schema view of [tag]; x and y are the point's
     * reference-frame coordinates (outPointX / outPointY).
     */
    fun deleteErrorPointFromView(tag: CarInspectionView?, x: Float, y: Float) {
        // Matches by exact float equality on outPointX and outPointY; a null or non-side tag does
        // nothing.
        schemaView(tag)?.deleteDefectPoint(PointF(x, y))
    }

    private fun schemaView(view: CarInspectionView?): CarInspectionCustomView? = when (view) {
        CarInspectionView.FRONT -> binding.carInspectionFront
        CarInspectionView.LEFT -> binding.carInspectionLeft
        CarInspectionView.BACK -> binding.carInspectionBack
        CarInspectionView.RIGHT -> binding.carInspectionRight
        CarInspectionView.TOP -> binding.carInspectionTop
        else -> null
    }

    /**
     * The view model's list for this side: showSidePoints reads it and takePhoto adds to it.
     */
    private fun sidePoints(): MutableList<CarInspectionDefectDomain> = when (carView) {
        CarInspectionView.FRONT -> viewModel.frontViewPoints
        CarInspectionView.LEFT -> viewModel.leftViewPoints
        CarInspectionView.BACK -> viewModel.backViewPoints
        CarInspectionView.RIGHT -> viewModel.rightViewPoints
        else -> viewModel.topViewPoints
    }

    private fun showSidePoints(schema: CarInspectionCustomView) {
        val size = schema.size
        // Pixels per frame unit, the factor the schema draws with: an 820 px high view over the
        // 202-unit front frame gives about 4.06.
        val scale = size.viewHeight / schema.outSize.second
        val points = sidePoints()
        // Points loaded from the server carry only reference-frame coordinates.
        points.filter { it.pointX == 0f && it.pointY == 0f }.forEach {
            // In the front frame with a 1080 px wide parent and view, (133, 101) becomes (540,
            // 410); a narrower view adds half the spare width, e.g. 337 px for a 406 px view in a
            // 1080 px parent.
            it.pointX = it.outPointX * scale + (size.parentWidth - size.viewWidth) / 2f
            it.pointY = it.outPointY * scale
        }
        (schema.viewDefectPoints as MutableList<CarInspectionDefectDomain>).apply {
            // The schema's list is refilled from the view model every time, so the view model
            // stays the source; the cast needs that list to be mutable, as
            // CarInspectionSchemaView's is.
            clear()
            addAll(points)
        }
        // Also drops any pending marker left from an unfinished mark.
        schema.customInvalidate()
    }

    /**
     * Shows the tap at once, then asks for the defect type and then the grade; only picking both
     * sets currentDefectPoint. Cancelling either dialog leaves currentDefectPoint as it was and
     * the pending marker drawn until the next addNewPoint or customInvalidate.
     */
    private fun markDefect(touchPoint: PointF, touchArea: TouchArea, outPoint: PointF) {
        schemaView(carView)!!.addNewPoint(touchPoint)
        // Dialog rows map to array indexes: picking the second type stores types[1] as the
        // comment.
        val types = resources.getStringArray(R.array.car_inspection_defect_types)
        val grades = resources.getStringArray(R.array.car_inspection_defect_grades)
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.car_inspection_photo_defect_type_title, touchArea.getTouchText()))
            .setItems(types) { _, type ->
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.car_inspection_photo_defect_grade_title)
                    .setItems(grades) { _, grade ->
                        viewModel.currentDefectPoint = CarInspectionDefectDomain(
                            pointX = touchPoint.x,
                            pointY = touchPoint.y,
                            outPointX = outPoint.x,
                            outPointY = outPoint.y,
                            comment = types[type],
                            defectGrade = grades[grade],
                            area = touchArea.getTouchText()
                        )
                        showDefectHelper()
                    }
                    .show()
            }
            .show()
    }

    private fun takePhoto() {
        // Null while the camera shows no frame: nothing to upload.
        val bitmap = binding.cameraPreview.bitmap ?: return
        // The captured frame stays on screen over the preview.
        binding.resultImage.setImageBitmap(bitmap)
        binding.resultImage.visibility = View.VISIBLE

        val defect = viewModel.currentDefectPoint
        // isDefect is true only while a mark is pending, so the same shutter serves general and
        // defect photos; uploadPhoto takes no argument and is called after currentPhoto is set.
        viewModel.currentPhoto = CarInspectionPhoto(bitmap.encodeAndUploadImage(), isDefect = defect != null)
        viewModel.uploadPhoto()

        if (defect != null) {
            defect.image = bitmap
            // The defect is added to two lists because the schema holds its own list, filled by
            // showSidePoints, apart from the view model's.
            sidePoints().add(defect)
            val schema = schemaView(carView)!!
            (schema.viewDefectPoints as MutableList<CarInspectionDefectDomain>).add(defect)
            // Redraws with the new defect and clears the pending marker; resetting
            // currentDefectPoint makes the next photo a general one again.
            schema.customInvalidate()
            viewModel.currentDefectPoint = null
            showDefectHelper()
        }
        showUploadProgress()
    }

    /**
     * In DEFECT mode the helper always shows; in GENERAL mode it shows only while a mark is
     * pending.
     */
    private fun showDefectHelper() {
        binding.defectHelperInfo.visibility =
            if (photoType == CarInspectionPhotoType.DEFECT || viewModel.currentDefectPoint != null)
                View.VISIBLE else View.GONE
    }

    /**
     * The spinner shows only while this side's status in generalPhotos is "uploading".
     */
    private fun showUploadProgress() {
        binding.takePhotoProgress.visibility =
            if (viewModel.generalPhotos[carView] == "uploading") View.VISIBLE else View.GONE
    }

    /**
     * getInstance can throw at once and binding can fail later, so each stage is caught
     * separately; both only log.
     */
    private fun startCamera() {
        val context = requireContext()
        try {
            val providerFuture = ProcessCameraProvider.getInstance(context)
            // The listener runs on the main thread, so the view binding can be touched there.
            providerFuture.addListener({
                try {
                    val preview = Preview.Builder().build()
                        .also { it.surfaceProvider = binding.cameraPreview.surfaceProvider }
                    // Bound to the view's lifecycle, so the camera is released with the view; a
                    // recreated view starts it again from onViewCreated.
                    providerFuture.get()
                        .bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview)
                } catch (e: Exception) {
                    // No camera (or CameraX failed to start): the screen stays without a preview.
                    showLog("camera: $e")
                }
            }, ContextCompat.getMainExecutor(context))
        } catch (e: IllegalStateException) {
            // CameraX finds no implementation (camera-camera2's service) in the manifest.
            showLog("camera: $e")
        }
    }
}
