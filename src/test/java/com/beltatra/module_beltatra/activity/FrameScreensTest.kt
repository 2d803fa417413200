/*
 * Robolectric tests of the photo-frame and template screens. Each test starts an activity with an
 * optional int extra, picks or loads a picture through the shared test helpers, and then checks
 * pixels of a snapshot or of the bitmaps the screen saved. TestMedia.install runs before the
 * activity starts so that saved pictures can be read back afterwards. The test expects them in the
 * order they were saved. Expected colours come from the aa1 frame drawable and its geometry, so
 * the coordinates follow from the sizes noted beside each test.
 */
package com.beltatra.module_beltatra.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beltatra.module_beltatra.entity.getPositionData
import com.beltatra.module_beltatra.entity.homeMbListData
import com.beltatra.module_beltatra.utils.getImagePathsFromAssets
import com.beltatra.module_beltatra.view.PictureBorderView
import com.beltatra.module_beltatra.view.PictureBorderViewTwo
import com.garrelin.module_garrelin.R
import com.garrelin.module_garrelin.TestMedia
import com.garrelin.module_garrelin.grantStorage
import com.garrelin.module_garrelin.latestToast
import com.garrelin.module_garrelin.pickPicture
import com.garrelin.module_garrelin.pinch
import com.garrelin.module_garrelin.pictureFile
import com.garrelin.module_garrelin.settle
import com.garrelin.module_garrelin.snapshot
import com.garrelin.module_garrelin.touch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class FrameScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val brown = 0xFF472514.toInt() // band of aa1
    private val wall = 0xFFE8DCC8.toInt() // top of yunchuan_pf_wall_1

    /**
     * setup takes the activity through create, start and resume. The extra is put only when a key
     * is given, so start(cls) exercises each screen's handling of a missing extra.
     */
    private fun <T : Activity> start(cls: Class<T>, key: String? = null, value: Int = 0): T =
        Robolectric.buildActivity(cls, Intent(app, cls).apply { if (key != null) putExtra(key, value) }).setup().get()

    /**
     * Clicks the title bar's third child, which these tests use as the save action. settle then
     * lets pending work run, so the toast and the saved picture exist when the test checks them.
     */
    private fun saveFromTitleBar(activity: Activity) {
        activity.findViewById<ViewGroup>(R.id.tb).getChildAt(2).performClick()
        settle()
    }

    /**
     * Compares red, green and blue separately (shifts 16, 8 and 0), allowing up to 10 in each
     * channel, and ignores alpha. For example, 0xFF472514 against 0xFF4A2210 differs by 3, 3 and
     * 4, so it passes.
     */
    private fun near(expected: Int, actual: Int) = listOf(16, 8, 0).all {
        abs((expected shr it and 0xFF) - (actual shr it and 0xFF)) <= 10
    }

    @Test
    fun wallFrameShowsThePickedPhotoInItsPhotoArea() {
        grantStorage()
        val activity = start(PictureBorderActivity::class.java, "ID", 0)
        activity.findViewById<View>(R.id.select_btn).performClick()
        pickPicture(activity, pictureFile(Color.RED))

        val view = activity.findViewById<View>(R.id.picture_border_view)
        val shot = view.snapshot()
        val dp = app.resources.displayMetrics.density
        // aa1 is 300x300 px, shown 300 dp wide and centred; its photo area is (20,20)-(280,270) dp.
        val left = (view.width - 300 * dp) / 2
        val top = (view.height - 300 * dp) / 2
        // 145 dp is halfway down the photo area: 20 + (270 - 20) / 2. At x = 150 dp the point is
        // the area's centre. At x = 16 dp it lies on the band left of the area. (2,2) is outside
        // the frame, on the wall.
        val midY = (top + 145 * dp).toInt()
        assertEquals(Color.RED, shot.getPixel((left + 150 * dp).toInt(), midY))
        assertEquals(brown, shot.getPixel((left + 16 * dp).toInt(), midY))
        assertEquals(wall, shot.getPixel(2, 2))
    }

    /** Without the extra, or with an id that has no frame (only 0..11 have data), nothing can be shown. */
    @Test
    fun screensCloseWithoutSomethingToShow() {
        assertTrue(start(PictureBorderActivity::class.java).isFinishing)
        assertTrue(start(PictureBorderActivity::class.java, "ID", 12).isFinishing)
        assertTrue(start(PictureBorderSimpleActivity::class.java).isFinishing)
        assertTrue(start(PictureBorderSimpleActivity::class.java, "ID", 12).isFinishing)
        assertTrue(start(DownloadMuBanActivity::class.java).isFinishing)
    }

    /** aa1 has a transparent outer ring (12 of 300 px), where a background shows. */
    @Test
    fun frameWithPhotoIsSavedWithAndWithoutTheBackground() {
        // saved() later returns the pictures written after this call, here two.
        val saved = TestMedia.install()
        grantStorage()
        val activity = start(PictureBorderSimpleActivity::class.java, "ID", 0)
        activity.findViewById<View>(R.id.select_image_tv).performClick()
        pickPicture(activity, pictureFile(Color.RED))

        val list = activity.findViewById<RecyclerView>(R.id.rv)
        // Choosing the first row sets the background that is decoded below from the first asset
        // path. The second save follows clear_background_tv, so it is made without a background.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        saveFromTitleBar(activity)
        assertEquals("保存成功", latestToast())
        activity.findViewById<View>(R.id.clear_background_tv).performClick()
        saveFromTitleBar(activity)
        assertEquals("保存成功", latestToast())

        val (withBackground, without) = saved()
        val background = BitmapFactory.decodeStream(app.assets.open(getImagePathsFromAssets(app, "背景")[0]))
        // With a background the whole frame-sized picture is kept and the background fills the ring.
        assertEquals(256, withBackground.width)
        assertEquals(256, withBackground.height)
        // The 12 of 300 px transparent ring becomes about 10 px at 256 px (12 × 256 / 300 =
        // 10.24). So x = 3 falls in the ring and shows the background, x = 14 lies just inside it
        // on the brown band, and the centre is the photo.
        assertEquals(background.getPixel(3, 3), withBackground.getPixel(3, 128))
        assertEquals(brown, withBackground.getPixel(14, 128))
        assertEquals(Color.RED, withBackground.getPixel(128, 128))
        // Without one it is cut to the visible part, keeping the transparent left margin only.
        assertTrue(without.height < 256)
        // Only the left transparent margin is kept, so the left edge is clear while the right edge
        // reaches the band.
        assertEquals(0, Color.alpha(without.getPixel(3, without.height / 2)))
        assertEquals(brown, without.getPixel(without.width - 2, without.height / 2))
        assertEquals(Color.RED, without.getPixel(without.width / 2, without.height / 2))
    }

    /** Pinched to about half the size, the photo moves freely inside its area and stays whole. */
    @Test
    fun zoomedOutPhotoIsDraggedByTheFingersMove() {
        grantStorage()
        val activity = start(PictureBorderSimpleActivity::class.java, "ID", 0)
        val view = activity.findViewById<View>(R.id.photo_frame_view)
        // aa1 is shown square, 80% of the view wide; its photo area is (0.0667, 0.0667)-(0.9333, 0.9).
        val side = view.width * 0.8f
        // From the area in the comment: its width is 0.9333 - 0.0667 = 0.8667 of the side, its
        // height is 0.9 - 0.0667 = 0.8333, and its centre lies (0.0667 + 0.9) / 2 = 0.4833 of the
        // side below the frame's top. The frame itself is centred vertically.
        val areaWidth = side * 0.8667f
        val areaHeight = side * 0.8333f
        val centreX = view.width / 2f
        val centreY = (view.height - side) / 2 + side * 0.4833f
        activity.findViewById<View>(R.id.select_image_tv).performClick()
        // The picture is made the exact size of the photo area, so it fills the area before the
        // pinch.
        pickPicture(activity, pictureFile(Color.RED, areaWidth.toInt(), areaHeight.toInt()))

        view.pinch(centreX, centreY, 400f, 190f)
        view.touch(MotionEvent.ACTION_DOWN, centreX to centreY)
        view.touch(MotionEvent.ACTION_MOVE, centreX + 10 to centreY)
        view.touch(MotionEvent.ACTION_UP, centreX + 10 to centreY)

        val shot = view.snapshot()
        // After shrinking to about half, the photo covers about a quarter of the area on each side
        // of its centre, shifted 10 px right. A point an eighth of the area up and left of centre
        // stays red. A point three eighths toward the lower right is white, which shows the photo
        // was scaled rather than only moved.
        assertEquals(Color.RED, shot.getPixel((centreX - areaWidth / 8).toInt(), (centreY - areaHeight / 8).toInt()))
        assertEquals(Color.WHITE, shot.getPixel((centreX + areaWidth * 3 / 8).toInt(), (centreY + areaHeight * 3 / 8).toInt()))
    }

    /** Markers may come before the frame: they are placed, and the photo shown, once the frame is set. */
    @Test
    @Config(qualifiers = "xhdpi")
    fun wallFrameViewsPlaceTheirMarkersOnceTheFrameIsSet() {
        // inScaled = false keeps aa1 at 300 × 300 px, so the markers match its pixels for
        // PictureBorderView. Under xhdpi, 300 dp is 600 px for PictureBorderViewTwo.
        val frame = BitmapFactory.decodeResource(app.resources, R.drawable.aa1, BitmapFactory.Options().apply { inScaled = false })
        val photo = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // (20,20)-(280,270): dp of a 300 dp frame for PictureBorderViewTwo, pixels of aa1 for PictureBorderView.
        val points = getPositionData(0)!!.map { PointF(it[0].toFloat(), it[1].toFloat()) }.toTypedArray()

        // Each view gets its markers and photo, is laid out and drawn, and only then receives the
        // frame. This covers a draw and a getViewBitmap call made before any frame exists.
        val two = PictureBorderViewTwo(app)
        two.setMarkerPoints(points)
        two.setContentBitmap(photo)
        two.layout(0, 0, 700, 700)
        two.snapshot()
        two.getViewBitmap()
        two.setFrameSizeDp(300f, 300f)
        two.setBorderBitmap(frame)
        // In the 700 px view the 600 px frame's top-left corner is at (50,50). So (350,340) is 50
        // + 150 dp × 2 across and 50 + 145 dp × 2 down, the middle of the photo area.
        assertEquals(Color.RED, two.snapshot().getPixel(350, 340))
        // Mapping a marker to view coordinates and back must return it unchanged.
        assertEquals(points[3], two.getOriginalPoint(two.getScaledPoint(points[3])))

        val one = PictureBorderView(app)
        one.setMarkerPoints(points)
        one.setContentBitmap(photo)
        one.layout(0, 0, 400, 400)
        one.snapshot()
        one.getViewBitmap()
        one.pinch(200f, 200f, 600f, 400f)
        one.setBorderBitmap(frame)
        // The pinch happens before the frame is set, yet the photo must still show near the view's
        // middle afterwards.
        assertEquals(Color.RED, one.snapshot().getPixel(200, 195))
    }

    @Test
    fun templateIsShownAndSavedToTheAlbum() {
        val saved = TestMedia.install()
        grantStorage()
        val activity = start(DownloadMuBanActivity::class.java, "IMG", homeMbListData[0])
        val siv = activity.findViewById<android.widget.ImageView>(R.id.siv)
        repeat(10) { if (siv.drawable == null) settle() } // Glide's first load in a JVM can be slow
        assertNotNull(siv.drawable)

        saveFromTitleBar(activity)
        assertEquals("保存成功", latestToast())
        // single() requires that exactly one picture was saved.
        val picture = saved().single()
        val template = BitmapFactory.decodeResource(app.resources, homeMbListData[0])
        // The picture is saved at the template drawable's own pixel size, not at the size of the
        // view.
        assertEquals(template.width, picture.width)
        assertEquals(template.height, picture.height)
        // JPEG: colours close to the template's, away from the edges between its shapes.
        for ((x, y) in listOf(10 to 10, picture.width / 2 to picture.height / 2, picture.width - 10 to picture.height - 10)) {
            assertTrue("($x,$y)", near(template.getPixel(x, y), picture.getPixel(x, y)))
        }
    }
}
