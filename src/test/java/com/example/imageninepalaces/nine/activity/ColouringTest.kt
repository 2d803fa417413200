/*
 * Robolectric tests of the colouring screens. The list screen must show four named pictures and
 * open PaintingActivity with the picture's asset path. The painting screen must undo, redo, change
 * colour and brush size, and save the result. Strokes reach PaintView as a down, two moves and an
 * up, and positions are mapped from the picture's 400 px coordinates into the view. The last test
 * uses PaintView on its own to check how a new stroke and clearing drop the redo history.
 */
package com.example.imageninepalaces.nine.activity

import android.content.Intent
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.imageninepalaces.nine.R
import com.example.imageninepalaces.nine.view.PaintView
import com.garrelin.module_garrelin.TestMedia
import com.garrelin.module_garrelin.grantStorage
import com.garrelin.module_garrelin.latestToast
import com.garrelin.module_garrelin.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ColouringTest {
    /**
     * The times of 0 to 30 ms and the midpoint make one stroke of two segments from the first
     * point to the second.
     */
    private fun PaintView.stroke(x0: Float, y0: Float, x1: Float, y1: Float) {
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0))
        dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0))
        dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x1, y1, 0))
        dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x1, y1, 0))
    }

    @Test
    fun listsThePicturesAndOpensOneForColouring() {
        val list = Robolectric.buildActivity(PattiingListActivity::class.java).setup().get()
        settle(2)
        val rv = list.findViewById<RecyclerView>(R.id.rv_list)
        // Every row must be bound after settling; any row not yet bound makes !! fail the test.
        val items = (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
        val names = items.map { it.findViewById<TextView>(R.id.tv_name).text.toString() }
        // The names are sorted because the test does not fix the order of the rows.
        assertEquals(listOf("circle", "heart", "square", "star"), names.sorted())

        val circle = items[names.indexOf("circle")]
        circle.performClick()
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(PaintingActivity::class.java.name, opened.component!!.className)
        assertEquals("painting/circle.png", opened.getStringExtra("URI"))
    }

    @Test
    fun coloursThePictureAndSavesIt() {
        val saved = TestMedia.install()
        grantStorage()
        val intent = Intent().putExtra("URI", "painting/circle.png")
        val activity = Robolectric.buildActivity(PaintingActivity::class.java, intent).setup().get()
        val pv = activity.findViewById<PaintView>(R.id.pv)
        fun click(id: Int) = activity.findViewById<View>(id).performClick()
        // The 400 x 400 picture (black ring 43..58 px from its edge) is fitted, centred, in the view.
        val scale = minOf(pv.width, pv.height) / 400f
        fun x(px: Int) = (pv.width - 400 * scale) / 2 + px * scale
        fun y(px: Int) = (pv.height - 400 * scale) / 2 + px * scale

        click(R.id.bt2)
        assertEquals("没有可撤销的操作", latestToast())
        click(R.id.bt3)
        assertEquals("没有可重做的操作", latestToast())

        pv.stroke(x(150), y(300), x(250), y(300))
        // After bt1, undo shows the same toast as it did with nothing drawn, so bt1 removed the
        // stroke together with its history.
        click(R.id.bt1)
        click(R.id.bt2)
        assertEquals("没有可撤销的操作", latestToast())

        click(R.id.ll_color)
        // Item 1 of the colour dialog is expected to be red, as the saved pixels show.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        activity.findViewById<SeekBar>(R.id.sb).progress = 30
        assertEquals("30", activity.findViewById<TextView>(R.id.tv_size).text.toString())
        // A 30 px stroke along y = 200 is undone and redone, then saved with bt4.
        pv.stroke(x(150), y(200), x(250), y(200))
        click(R.id.bt2)
        click(R.id.bt3)
        click(R.id.bt4)
        settle()
        assertEquals("保存成功", latestToast())

        val picture = saved().single()
        fun at(px: Int, py: Int) = picture.getPixel(x(px).toInt(), y(py).toInt())
        // Offsets are converted back to view pixels. 12 px below the line lies inside the 15 px
        // half-width of the 30 px brush, so it is red, while 20 px below is white. (200,300),
        // where the first stroke was cleared, is white, and (50,200) lies on the black ring, 43 to
        // 58 px from the edge.
        assertEquals(Color.RED, at(200, 200))
        assertEquals(Color.RED, at(200, 200 + (12 / scale).toInt()))
        assertEquals(Color.WHITE, at(200, 200 + (20 / scale).toInt()))
        assertEquals(Color.WHITE, at(200, 300))
        assertEquals(Color.BLACK, at(50, 200))
    }

    @Test
    fun aNewStrokeDropsTheRedoHistoryAndClearingDropsIt() {
        val pv = PaintView(RuntimeEnvironment.getApplication(), null)
        pv.stroke(10f, 10f, 50f, 10f)
        pv.stroke(10f, 30f, 50f, 30f)
        // After undoing the second stroke, a new stroke must make redo fail. After a further undo,
        // clearLines must drop the redo history as well.
        assertTrue(pv.undo())
        pv.stroke(10f, 60f, 50f, 60f)
        assertFalse(pv.redo())
        assertTrue(pv.undo())
        pv.clearLines()
        assertFalse(pv.redo())
    }
}
