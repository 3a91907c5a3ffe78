// Stands in for the device camera, which these machines lack: the preview shows a blank frame.
package ru.bratanor.gorod.stubs

import android.graphics.Bitmap
import android.graphics.Color
import androidx.camera.view.PreviewView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowViewGroup

/**
 * Registered in robolectric.properties (shadows=..., instrumentedPackages=androidx.camera.view):
 * PreviewView.getBitmap() returns a light grey ARGB_8888 frame of the view's size (at least 1×1),
 * so the app's real capture code runs. It extends the shadow of PreviewView's nearest shadowed
 * superclass, as Robolectric requires.
 */
@Implements(PreviewView::class)
class ShadowPreviewView : ShadowViewGroup() {

    @field:RealObject
    private lateinit var realView: PreviewView

    @Implementation
    fun getBitmap(): Bitmap =
        Bitmap.createBitmap(
            realView.width.coerceAtLeast(1),
            realView.height.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        ).apply { eraseColor(Color.LTGRAY) }
}
