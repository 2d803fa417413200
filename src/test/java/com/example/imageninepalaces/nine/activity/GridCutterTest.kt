/*
 * Robolectric tests of the grid-cutting screen and its view. Each test draws a PNG whose four
 * quadrants are red, green, blue and yellow. It feeds the file through the activity's picker with
 * pickPicture, picks a grid size from the tab layout and presses save. It then decodes what
 * TestMedia stored in the album. Each test gets fresh fields: TestMedia.install resets the album
 * counter before the activity is built. A test must call grantStorage before saving, and pick
 * waits for the view's drawable before tabs or saving act on the picture.
 */
package com.example.imageninepalaces.nine.activity

import android.graphics.Bitmap
import android.graphics.Color
import com.example.imageninepalaces.nine.R
import com.example.imageninepalaces.nine.view.NinePalacesView
import com.garrelin.module_garrelin.TestMedia
import com.garrelin.module_garrelin.grantStorage
import com.garrelin.module_garrelin.latestToast
import com.garrelin.module_garrelin.pickPicture
import com.garrelin.module_garrelin.settle
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GridCutterTest {
    private val saved = TestMedia.install()
    private val activity = Robolectric.buildActivity(ImageNinePalacesActivity::class.java).setup().get()
    private val quadrantColors = intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW)

    /** A picture whose top-left, top-right, bottom-left and bottom-right quadrants differ. */
    private fun quadrants(width: Int, height: Int) = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
        for (y in 0 until height) for (x in 0 until width) {
            // Top half adds 0 and bottom half adds 2; right half adds 1. In a 120x120 picture,
            // pixel (70, 10) has y < 60 and x >= 60, so it gets index 1, GREEN.
            setPixel(x, y, quadrantColors[(if (y < height / 2) 0 else 2) + if (x < width / 2) 0 else 1])
        }
    }

    private fun pick() {
        val file = File.createTempFile("grid", ".png", RuntimeEnvironment.getApplication().cacheDir)
        file.outputStream().use { quadrants(120, 120).compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.findViewById<android.view.View>(R.id.btn_select).performClick()
        pickPicture(activity, file)
        val view = activity.findViewById<NinePalacesView>(R.id.nine_palaces_view)
        // The picture loads off the main thread, so this polls: up to 100 single rounds of settle,
        // stopping once the view holds a drawable.
        for (round in 1..100) if (view.drawable == null) settle(1)
    }

    private fun tab(position: Int) = activity.findViewById<TabLayout>(R.id.tab_layout).let { it.selectTab(it.getTabAt(position)) }

    /** Saving runs on its own thread; waits for its toast. */
    private fun save(): List<Bitmap> {
        // Clearing old toasts keeps a toast from an earlier save from ending the wait below at
        // once.
        ShadowToast.reset()
        activity.findViewById<android.view.View>(R.id.btn_save).performClick()
        for (round in 1..100) if (latestToast() == null) settle(1)
        return saved()
    }

    private fun Bitmap.middle() = getPixel(width / 2, height / 2)

    @Test
    fun savesTheChosenGridOfTilesInRowOrder() {
        grantStorage()
        // Saving before any pick stores nothing and only toasts.
        assertTrue(save().isEmpty())
        assertEquals("请先选择图片", latestToast())

        pick()
        // Tab 2 must give a 4x4 grid. Tiles come back in row order, each 30x30 px of the 120 px
        // picture. Tile 3 covers x 90–120, y 0–30, so its middle is green; tile 12 is bottom-left
        // (blue).
        tab(2)
        val tiles = save()
        assertEquals("图片保存成功！", latestToast())
        assertEquals(16, tiles.size)
        assertEquals(Color.RED, tiles[0].middle())
        assertEquals(Color.GREEN, tiles[3].middle())
        assertEquals(Color.BLUE, tiles[12].middle())
        assertEquals(Color.YELLOW, tiles[15].middle())
    }

    @Test
    fun aNewPictureSetsTheGridBackTo3x3() {
        grantStorage()
        pick()
        tab(3)
        // A second pick must undo the 4x5... earlier tab choice, so saving gives 9 tiles.
        pick()
        assertEquals(9, save().size)
    }

    @Test
    fun cutsAnOblongPictureIntoThirdsOfEachSide() {
        val view = NinePalacesView(activity, null)
        assertTrue(view.bitmapTiles.isEmpty())
        // Any picture is cut into a 3x3 grid by its own sides: 90x60 gives 30x20 tiles. Tile 2's
        // middle (75, 10) lies in the top-right quadrant, green.
        view.setImageBitmap(quadrants(90, 60))
        val tiles = view.bitmapTiles
        assertEquals(9, tiles.size)
        tiles.forEach { assertEquals(30 to 20, it.width to it.height) }
        assertEquals(listOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW),
            listOf(tiles[0], tiles[2], tiles[6], tiles[8]).map { it.middle() })
    }
}
