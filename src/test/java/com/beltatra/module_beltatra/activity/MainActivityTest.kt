/*
 * Robolectric tests of the launcher screen. One test checks that each button, and one row in each
 * of the three lists, starts the expected activity with the int extra it needs; it reads the
 * intents from Robolectric's record of started activities. The other test draws the whole window
 * to a PNG file. The activity field is built again for every test, because JUnit makes a new
 * instance per test method.
 */
package com.beltatra.module_beltatra.activity

import android.graphics.Bitmap
import android.view.View
import com.beltatra.module_beltatra.entity.homeMbListData
import com.example.imageninepalaces.nine.activity.EditorImageActivity
import com.example.imageninepalaces.nine.activity.ImageNinePalacesActivity
import com.example.imageninepalaces.nine.activity.PattiingListActivity
import com.garrelin.module_garrelin.R
import com.garrelin.module_garrelin.settle
import com.garrelin.module_garrelin.snapshot
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun opened(view: View): android.content.Intent {
        view.performClick()
        // Consumes the next recorded start, so each call sees its own click's intent as long as
        // every click starts exactly one activity.
        return shadowOf(activity).nextStartedActivity
    }

    private fun item(listId: Int, position: Int): View {
        val list = activity.findViewById<RecyclerView>(listId)
        // Rows far down, such as 39, have no holder until the list scrolls and lays out. That is
        // why the lookup comes after scrolling and settling, and !! fails the test if the row is
        // still not bound.
        list.scrollToPosition(position)
        settle(2)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun opensEachScreenWithTheExtrasItNeeds() {
        assertEquals(HBActivity::class.java.name, opened(activity.findViewById(R.id.btn_poster)).component!!.className)
        assertEquals(ImageNinePalacesActivity::class.java.name, opened(activity.findViewById(R.id.btn_grid)).component!!.className)
        assertEquals(PattiingListActivity::class.java.name, opened(activity.findViewById(R.id.btn_painting)).component!!.className)
        assertEquals(EditorImageActivity::class.java.name, opened(activity.findViewById(R.id.btn_editor)).component!!.className)

        val template = opened(item(R.id.rv_template, 39))
        assertEquals(DownloadMuBanActivity::class.java.name, template.component!!.className)
        // Template rows pass their drawable id from homeMbListData as IMG. Frame rows pass their
        // position as ID.
        assertEquals(homeMbListData[39], template.getIntExtra("IMG", -1))
        val simple = opened(item(R.id.rv_frame_simple, 11))
        assertEquals(PictureBorderSimpleActivity::class.java.name, simple.component!!.className)
        assertEquals(11, simple.getIntExtra("ID", -1))
        val frame = opened(item(R.id.rv_frame, 3))
        assertEquals(PictureBorderActivity::class.java.name, frame.component!!.className)
        assertEquals(3, frame.getIntExtra("ID", -1))
    }

    /** The start command: the launcher's screen as target/main-screen.png. */
    @Test
    fun writesTheStartScreen() {
        settle()
        // The path is relative to the working directory of the test run, and the file is
        // overwritten each time.
        val file = File("target/main-screen.png")
        file.outputStream().use { activity.window.decorView.snapshot().compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
