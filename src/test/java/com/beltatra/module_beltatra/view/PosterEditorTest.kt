/*
 * Robolectric tests of the poster editor at xxhdpi. Some tests click a tool card on HBActivity,
 * build the activity it asked for with that same intent, make a choice there, and check what
 * HBView received. Others drive HBView's touch handling directly and check block position, scale,
 * rotation, selection and deletion. TestMedia.install runs in the field initialiser, before the
 * activity is built, so saved posters can be read back. tearDown destroys the activity after each
 * test.
 */
package com.beltatra.module_beltatra.view

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beltatra.module_beltatra.activity.BiaoQianActivity
import com.beltatra.module_beltatra.activity.EditTextActivity
import com.beltatra.module_beltatra.activity.HBActivity
import com.beltatra.module_beltatra.activity.SelectBKActivity
import com.google.android.material.tabs.TabLayout
import com.garrelin.module_garrelin.R
import com.garrelin.module_garrelin.TestMedia
import com.garrelin.module_garrelin.grantStorage
import com.garrelin.module_garrelin.latestToast
import com.garrelin.module_garrelin.pickPicture
import com.garrelin.module_garrelin.pictureFile
import com.garrelin.module_garrelin.secondFinger
import com.garrelin.module_garrelin.settle
import com.garrelin.module_garrelin.touch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The poster editor, driven from HBActivity and the screens it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xxhdpi")
class PosterEditorTest {
    private val album = TestMedia.install()
    private val controller = Robolectric.buildActivity(HBActivity::class.java).setup()
    private val hb = controller.get()
    private val hbView = hb.findViewById<HBView>(R.id.hb_view)

    @After
    fun tearDown() {
        controller.destroy()
    }

    /** Opens the screen that the HB tool card starts. */
    private fun <T : android.app.Activity> open(cardId: Int, type: Class<T>): T {
        // Robolectric only records the start without running it. The test therefore checks the
        // recorded target and builds that activity itself with the same intent, then lets three
        // rounds of pending work run so its lists bind.
        hb.findViewById<View>(cardId).performClick()
        val intent: Intent = shadowOf(hb).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { settle(3) }
    }

    /**
     * !! fails the test at once if the row has not been bound yet.
     */
    private fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    private fun touch(action: Int, x: Float, y: Float) = hbView.touch(action, x to y)

    /**
     * The middle MOVE splits the drag into two steps. A dragged block is expected to move by
     * exactly the finger's displacement, for example from (300,300) to (330,340).
     */
    private fun gesture(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY)
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2)
        touch(MotionEvent.ACTION_MOVE, toX, toY)
        touch(MotionEvent.ACTION_UP, toX, toY)
    }

    private fun drawable(id: Int): Bitmap = BitmapFactory.decodeResource(hb.resources, id)

    @Test
    fun pickedBackgroundFillsThePoster() {
        val select = open(R.id.cv_select_bk, SelectBKActivity::class.java)
        select.findViewById<RecyclerView>(R.id.rv).row(2).performClick()

        assertTrue(select.isFinishing)
        // Comparing corner pixels only shows that the chosen background, bj_3, reaches the
        // poster's top-left corner, whatever scaling is applied.
        assertEquals(drawable(R.drawable.bj_3).getPixel(0, 0), hbView.getCombinedBitmap()!!.getPixel(1, 1))
    }

    @Test
    fun typedTextComesBackWithItsColourAndFont() {
        val edit = open(R.id.cv_text, EditTextActivity::class.java)
        // The surrounding spaces are expected to be trimmed, so "  Hello " comes back as "Hello".
        // Colour row 1 is expected to give #FF0000.
        edit.findViewById<EditText>(R.id.edit_text).setText("  Hello ")
        edit.findViewById<RecyclerView>(R.id.color_list).row(1).performClick()
        val fontRow = edit.findViewById<RecyclerView>(R.id.font_list).row(2)
        fontRow.performClick()
        edit.findViewById<View>(R.id.ok).performClick()

        val block = hbView.getTextBlocks().single()
        assertEquals("Hello", block.text)
        assertEquals("#FF0000", block.color)
        // The block must hold the very Typeface object the font row shows, not merely an equal
        // one, and it must not be the default.
        assertSame(fontRow.findViewById<TextView>(R.id.siv).typeface, block.typeface)
        assertNotEquals(Typeface.DEFAULT, block.typeface)
    }

    @Test
    fun stickerOfTheChosenTabIsAdded() {
        val stickers = open(R.id.cv_icon, BiaoQianActivity::class.java)
        val tabs = stickers.findViewById<TabLayout>(R.id.tl)
        assertEquals(7, tabs.tabCount)
        tabs.getTabAt(3)!!.select()
        // Pending work runs after the tab change, so row 0 belongs to the fourth tab and is
        // expected to be qx_1.
        settle(3)
        stickers.findViewById<RecyclerView>(R.id.rv).row(0).performClick()

        assertTrue(stickers.isFinishing)
        // sameAs compares size and pixels, so the sticker must be added at its drawable's decoded
        // size.
        assertTrue(drawable(R.drawable.qx_1).sameAs(hbView.getImageBlocks().single().bitmap))
    }

    @Test
    fun galleryPhotoIsAddedScaledDown() {
        grantStorage()
        hb.findViewById<View>(R.id.cv_image).performClick()
        pickPicture(hb, pictureFile(Color.GREEN, 800, 600))

        val photo = hbView.getImageBlocks().single().bitmap
        // The 800 × 600 photo comes back at 400 × 300, halved in both sides so the 4:3 ratio is
        // kept.
        assertEquals(400, photo.width)
        assertEquals(300, photo.height)
        assertEquals(Color.GREEN, photo.getPixel(200, 150))
    }

    @Test
    fun touchSelectsDragsResizesRotatesAndDeletesBothKinds() {
        hbView.addImageBlock(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), 300f, 300f)
        hbView.addTextBlock("Text", 300f, 900f, Typeface.DEFAULT, "#000000")
        val image = hbView.getImageBlocks().single()
        val text = hbView.getTextBlocks().single()

        gesture(300f, 300f, 330f, 340f)
        assertSame(image, hbView.currentSelectedImageBlock)
        assertEquals(330f, image.x)
        assertEquals(340f, image.y)
        // After the first drag the 100 px image is centred on (330,340), so its bottom-right
        // corner is at (380,390), where the resize drag starts.
        gesture(380f, 390f, 430f, 440f) // bottom-right corner: resize
        assertTrue(image.scale > 1f)
        val corner = hbView.getImageBlockRect(image)
        // The rect is read after the resize, so the rotate drag starts at the enlarged corner.
        gesture(corner.right, corner.top, corner.right + 60f, corner.top + 120f) // top-right: rotate
        assertTrue(image.rotation > 0f)

        // Touching the text selects it and clears the image selection. It also moves by the
        // finger's displacement, from (300,900) to (250,950).
        gesture(300f, 900f, 250f, 950f)
        assertSame(text, hbView.currentSelectedBlock)
        assertNull(hbView.currentSelectedImageBlock)
        assertEquals(250f, text.x)
        assertEquals(950f, text.y)
        var rect = hbView.getBlockRect(text)
        gesture(rect.right, rect.bottom, rect.right + 60f, rect.bottom + 60f)
        assertTrue(text.scale > 1f)
        rect = hbView.getBlockRect(text)
        gesture(rect.right, rect.top, rect.right + 60f, rect.top + 120f)
        assertTrue(text.rotation > 0f)

        // Delete icons sit on the top-left corners, and only the selected block shows one: the
        // first touch there selects the block, the second deletes it.
        image.rotation = 0f
        val imageRect = hbView.getImageBlockRect(image)
        touch(MotionEvent.ACTION_DOWN, imageRect.left, imageRect.top)
        assertSame(image, hbView.currentSelectedImageBlock)
        touch(MotionEvent.ACTION_DOWN, imageRect.left, imageRect.top)
        assertTrue(hbView.getImageBlocks().isEmpty())
        text.rotation = 0f
        rect = hbView.getBlockRect(text)
        touch(MotionEvent.ACTION_DOWN, rect.left, rect.top)
        assertSame(text, hbView.currentSelectedBlock)
        touch(MotionEvent.ACTION_DOWN, rect.left, rect.top)
        assertTrue(hbView.getTextBlocks().isEmpty())
    }

    @Test
    fun dragGoesOnFromWhereTheFingerIsAfterAPinch() {
        hbView.addTextBlock("Text", 300f, 900f, Typeface.DEFAULT, "#000000")
        val text = hbView.getTextBlocks().single()
        // The first finger goes down at (300,900), and a second joins at (300,1300). Both move
        // apart, the second lifts, and then the first moves 10 px right from (300,800). The text
        // must move by that last 10 px only, ending at (310,900), and must not follow the 100 px
        // the finger travelled during the pinch.
        hbView.touch(MotionEvent.ACTION_DOWN, 300f to 900f)
        hbView.touch(secondFinger(MotionEvent.ACTION_POINTER_DOWN), 300f to 900f, 300f to 1300f)
        hbView.touch(MotionEvent.ACTION_MOVE, 300f to 800f, 300f to 1400f)
        hbView.touch(secondFinger(MotionEvent.ACTION_POINTER_UP), 300f to 800f, 300f to 1400f)
        hbView.touch(MotionEvent.ACTION_MOVE, 310f to 800f)

        assertEquals(310f, text.x)
        assertEquals(900f, text.y)
    }

    @Test
    fun textAboveAnImageTakesTheTouch() {
        // Both blocks are centred on (400,400) and the text is added last. The text takes the
        // touch, and the image must not move.
        hbView.addImageBlock(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888), 400f, 400f)
        hbView.addTextBlock("Top", 400f, 400f, Typeface.DEFAULT, "#000000")
        gesture(400f, 400f, 420f, 420f)

        assertSame(hbView.getTextBlocks().single(), hbView.currentSelectedBlock)
        assertEquals(400f, hbView.getImageBlocks().single().x)
        // (300,300) is 50 px inside the 300 px image's top-left corner at (250,250), far enough
        // from the short text that only the image is hit.
        gesture(300f, 300f, 310f, 310f) // an image corner area away from the text
        assertSame(hbView.getImageBlocks().single(), hbView.currentSelectedImageBlock)
        assertNull(hbView.currentSelectedBlock)
    }

    @Test
    fun savingNeedsABackgroundThenSavesThePoster() {
        grantStorage()
        hb.findViewById<View>(R.id.cv_save).performClick()
        settle()
        // With no background set, saving shows this toast and writes nothing to the album.
        assertEquals("请设置背景图片", latestToast())
        assertTrue(album().isEmpty())

        hbView.setBackgroundBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) })
        hbView.addImageBlock(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }, 300f, 300f)
        hb.findViewById<View>(R.id.cv_save).performClick()
        settle()
        assertEquals("保存成功", latestToast())
        val poster = album().single()
        // The poster has the view's width. Its bottom-left corner must show the blue background
        // and (300,300) the red image added there. The channel checks use > 200 rather than exact
        // colours.
        assertEquals(hbView.width, poster.width)
        assertTrue(Color.blue(poster.getPixel(5, poster.height - 5)) > 200)
        assertTrue(Color.red(poster.getPixel(300, 300)) > 200)
    }
}
