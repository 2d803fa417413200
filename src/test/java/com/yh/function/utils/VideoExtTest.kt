/*
 * Robolectric test of bindVideoAdapter on a RecyclerView inside MainActivity, fed five VideoEntity
 * rows. With num = 3 and a GridLayoutManager, exactly three distinct entries from the list are
 * bound, at positions 0, 1 and 2. They are bound with that layout manager, and with the activity
 * as the owner passed to onBindView. A second list bound without num or a layout manager must hold
 * four rows under a plain LinearLayoutManager.
 */
package com.yh.function.utils

import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltatra.module_beltatra.activity.MainActivity
import com.garrelin.module_garrelin.databinding.ItemTextRvBinding
import com.garrelin.module_garrelin.settle
import com.jinmo.module_video.entity.VideoEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoExtTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val videos = (1..5).map { VideoEntity("Video $it", "file:///video$it.mp4") }

    @Test
    fun bindsNumEntriesDrawnFromTheListWithTheConfiguredLayout() {
        val list = RecyclerView(activity).also { activity.setContentView(it) }
        val grid = GridLayoutManager(activity, 2)
        val bound = mutableListOf<Pair<Int, VideoEntity>>()
        val owners = mutableSetOf<LifecycleOwner>()
        // num caps how many of the five videos become rows. The block sets the data, the layout
        // manager and the per-row binder.
        val adapter = list.bindVideoAdapter<ItemTextRvBinding>(activity, num = 3) {
            dataList = videos
            layoutManager = grid
            onBindView = { binding, item, position, owner ->
                (binding as ItemTextRvBinding).siv.text = item.title
                bound += position to item
                owners += owner
            }
        }
        // Rows are created and bound only after a layout pass, so the main looper runs first.
        settle(3)

        assertEquals(3, adapter.itemCount)
        assertSame(grid, list.layoutManager)
        assertEquals(listOf(0, 1, 2), bound.map { it.first })
        // Only distinctness and membership are checked, not which videos are picked or in what
        // order.
        assertEquals(3, bound.map { it.second }.distinct().size)
        assertTrue(videos.containsAll(bound.map { it.second }))
        assertEquals(setOf(activity), owners)
        val firstRow = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(bound[0].second.title, firstRow.findViewById<TextView>(com.garrelin.module_garrelin.R.id.siv).text)

        val plain = RecyclerView(activity).also { activity.setContentView(it) }
        plain.bindVideoAdapter<ItemTextRvBinding>(activity) { dataList = videos }
        settle(3)
        // The class is compared exactly, so a subclass such as GridLayoutManager would fail this.
        assertEquals(LinearLayoutManager::class.java, plain.layoutManager!!.javaClass)
        // Without num, four rows are expected from the five videos.
        assertEquals(4, plain.adapter!!.itemCount)
    }
}
