/*
 * Robolectric tests of the overlay editor screen. b_sel_img starts an ACTION_PICK request, and
 * pickPicture answers it with a one-colour picture. The three-row list rv marks the chosen overlay
 * by its row background. The third child of the tb toolbar saves into the TestMedia album. Saving
 * without a usable picture only shows the toast asserted at the start of each test. A good pick
 * then lets a save store one picture.
 */
package com.example.imageninepalaces.nine.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.imageninepalaces.nine.R
import com.garrelin.module_garrelin.TestMedia
import com.garrelin.module_garrelin.grantStorage
import com.garrelin.module_garrelin.latestToast
import com.garrelin.module_garrelin.pickPicture
import com.garrelin.module_garrelin.pictureFile
import com.garrelin.module_garrelin.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OverlayEditorTest {
    private val saved = TestMedia.install()
    private val activity = Robolectric.buildActivity(EditorImageActivity::class.java).setup().get()

    private fun save() {
        // The save control is found by position in the toolbar, so reordering tb's children breaks
        // these tests.
        activity.findViewById<ViewGroup>(R.id.tb).getChildAt(2).performClick()
        settle()
    }

    private fun itemBackgrounds(): List<Int?> {
        // Lets the list lay out its rows first; the !! below fails the test if row 0, 1 or 2 has
        // no view holder yet.
        settle(2)
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        return (0..2).map { (rv.findViewHolderForAdapterPosition(it)!!.itemView.background as GradientDrawable).color?.defaultColor }
    }

    @Test
    fun laysTheChosenOverlayOverTheGalleryPictureAndSaves() {
        grantStorage()
        save()
        assertEquals("选择图片", latestToast())

        activity.findViewById<View>(R.id.b_sel_img).performClick()
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).peekNextStartedActivityForResult().intent.action)
        pickPicture(activity, pictureFile(Color.BLUE))

        // After a pick, row 0 is already chosen and shown with this background; tapping row 2
        // moves the mark.
        val selected = 0xFFFFE0B2.toInt()
        assertEquals(listOf(selected, Color.WHITE, Color.WHITE), itemBackgrounds())
        activity.findViewById<RecyclerView>(R.id.rv).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(listOf(Color.WHITE, Color.WHITE, selected), itemBackgrounds())

        save()
        assertEquals("保存成功", latestToast())
        val picture = saved().single()
        // The centre still shows the picked blue picture. The corner pixel (2, 2) must hold
        // rgb(67, 160, 71) instead, so something other than the picture is drawn over the edge.
        assertEquals(Color.BLUE, picture.getPixel(picture.width / 2, picture.height / 2))
        assertEquals(Color.rgb(67, 160, 71), picture.getPixel(2, 2))
    }

    @Test
    fun aCancelledOrUnreadablePickDoesNotAllowSaving() {
        grantStorage()
        activity.findViewById<View>(R.id.b_sel_img).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        // A cancelled pick leaves no picture, so saving gives the same toast as before any pick.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, Intent())
        save()
        assertEquals("选择图片", latestToast())

        activity.findViewById<View>(R.id.b_sel_img).performClick()
        // This file is never written, so loading fails. The failure toast appears and saving stays
        // blocked, leaving the album empty.
        pickPicture(activity, File(activity.cacheDir, "gone.png"))
        assertEquals("图片加载失败", latestToast())
        save()
        assertEquals("选择图片", latestToast())
        assertTrue(saved().isEmpty())
    }
}
