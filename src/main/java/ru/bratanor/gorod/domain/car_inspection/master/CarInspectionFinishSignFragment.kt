/*
 * Shows the final signature step of a car inspection and submits it. The view model is taken from
 * the parent CarInspectionFragment, so this step shares state with the earlier steps. On submit,
 * the strokes drawn in the result view are cropped to their bounds, drawn into a bitmap, encoded
 * and passed to carInspectionSubmit. The outcome arrives through the view model's submit LiveData,
 * which shows an error or success dialog. The loading LiveData drives the refresh spinner.
 */
package ru.bratanor.gorod.domain.car_inspection.master

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ru.bratanor.gorod.R
import ru.bratanor.gorod.databinding.FragmentCarInspectionFinishSignBinding
import ru.bratanor.gorod.utils.encodeAndUploadImage
import ru.bratanor.gorod.utils.showOkDialog

class CarInspectionFinishSignFragment : Fragment() {

    private lateinit var binding: FragmentCarInspectionFinishSignBinding
    private lateinit var viewModel: CarInspectionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A hard cast: this fragment must be hosted as a child of CarInspectionFragment, or
        // creation fails with a cast exception.
        viewModel = (parentFragment as CarInspectionFragment).viewModel

        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCarInspectionFinishSignBinding.inflate(inflater, container, false)

        // The swipe layout only serves as a progress indicator, so pull-to-refresh is switched
        // off.
        binding.swipeRefreshLayout.isEnabled = false
        binding.swipeRefreshLayout.isRefreshing = false

        // Any inspection type other than the three listed leaves the subtitle empty.
        binding.subtitle.text = when (viewModel.currentInspectionType) {
            InspectionType.SUPPLY -> getString(R.string.car_inspection_finish_sign_subtitle_supply)
            InspectionType.RETURN -> getString(R.string.car_inspection_finish_sign_subtitle_return)
            InspectionType.ROUTINE -> getString(R.string.car_inspection_finish_sign_subtitle_routine)
            else -> ""
        }

        binding.prevButton.setOnClickListener {
            (parentFragment as? CarInspectionFragment)?.let {
                val childFragmentManager = it.childFragmentManager
                // The view model's step stack and the child back stack are popped together, so
                // both keep the same record of visited steps.
                viewModel.currentViewStack.removeLast()
                childFragmentManager.popBackStack()
            }
        }

        binding.submitButton.setOnClickListener {
            val bitmap = getSignBitmap()
            // Null means nothing was drawn, so the user is told to sign and nothing is sent.
            if (bitmap == null) {
                requireContext().showOkDialog(
                    getString(R.string.car_inspection_finish_sign_no_sign_title),
                    getString(R.string.car_inspection_finish_sign_no_sign_message),
                    {},
                    {},
                )
                return@setOnClickListener
            }

            val encoded = bitmap.encodeAndUploadImage()

            viewModel.carInspectionSubmit(encoded)
        }

        observeLoadingChange()
        observeSubmitChange()

        return binding.root
    }

    private fun observeSubmitChange() {
        viewModel.submit.observe(viewLifecycleOwner) { submitResponse ->
            if (submitResponse != null) {
                // Any non-null response, success or failure, ends the submit loading state.
                viewModel.stopLoading(CarInspectionLoadingParams.SUBMIT)

                // A successful response yields a blank message, so it skips the error branch and
                // reaches the success dialog.
                val message = if (submitResponse.success) "" else submitResponse.message

                if (message.isNotBlank()) {
                    requireContext().showOkDialog(message = message, positive = {}, negative = {})
                    // Each handled response is followed by resetSubmit, in both branches.
                    viewModel.resetSubmit()
                    return@observe
                }

                // The dialog is not cancelable, so the user can only dismiss it through its
                // buttons; the positive one leaves the inspection screen through the navigation
                // controller.
                requireContext().showOkDialog(
                    message = getString(R.string.car_inspection_submit_success),
                    positive = {
                        findNavController().popBackStack()
                    },
                    negative = {},
                    cancelable = false)
                viewModel.resetSubmit()
            }
        }
    }

    private fun observeLoadingChange() {
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.swipeRefreshLayout.isRefreshing = isLoading.submit
        }
    }

    private fun getSignBitmap(): Bitmap? {
        // Each inner list is one stroke's points, in drawing order.
        val drawablePoints = binding.resultDrawableView.drawablePoints
        if (drawablePoints.isEmpty()) {
            return null
        }

        // These are the bounds over all strokes. For example, x from 30 to 130 and y from 50 to 90
        // give a 100×40 bitmap, with every point moved up and left by (30, 50).
        val minX = drawablePoints.flatten().minOf { it.x }
        val maxX = drawablePoints.flatten().maxOf { it.x }
        val minY = drawablePoints.flatten().minOf { it.y }
        val maxY = drawablePoints.flatten().maxOf { it.y }

        // Shift the strokes so the signature starts at the bitmap origin
        drawablePoints.forEach { pathPoints ->
            pathPoints.forEach { point ->
                point.x -= minX
                point.y -= minY
            }
        }

        // At least one pixel each way, so a dot or a straight stroke still gives a bitmap.
        val bitmap = Bitmap.createBitmap(
            (maxX - minX).toInt().coerceAtLeast(1),
            (maxY - minY).toInt().coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        // The background is filled before any stroke is drawn on top.
        bitmap.eraseColor(Color.BLUE)

        val canvas = Canvas(bitmap)

        val bitmapPaint = Paint().apply {
            color = Color.GREEN
            style = Paint.Style.STROKE
            strokeWidth = 10f
        }

        // One Path holds every stroke; moveTo starts each stroke without joining it to the
        // previous one.
        val path = Path()
        drawablePoints.forEach { pathPoints ->
            if (pathPoints.isEmpty()) {
                return@forEach
            }

            path.moveTo(pathPoints[0].x, pathPoints[0].y)

            // A one-point stroke adds only a moveTo, so it draws nothing.
            for (i in 1 until pathPoints.size) {
                path.lineTo(pathPoints[i].x, pathPoints[i].y)
            }
        }

        canvas.drawPath(path, bitmapPaint)

        return bitmap
    }

    companion object {
        /**
         * This lets Java callers reach newInstance directly on the class.
         */
        @JvmStatic
        fun newInstance() =
            CarInspectionFinishSignFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }
}
