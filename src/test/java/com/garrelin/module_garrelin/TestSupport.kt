package com.garrelin.module_garrelin

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The device's album: save2Album inserts into the "media" provider, which Robolectric does not
 * give a working one of. Each inserted picture becomes a file in [dir].
 */
class TestMedia : ContentProvider() {
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, (++count).toLong())
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(dir, uri.lastPathSegment!!), ParcelFileDescriptor.parseMode(mode))
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 1
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null

    companion object {
        var count = 0
        lateinit var dir: File

        /** Registers the album; returns the pictures saved so far, decoded. */
        fun install(): () -> List<Bitmap> {
            count = 0
            dir = File(RuntimeEnvironment.getApplication().cacheDir, "album").apply { mkdirs() }
            Robolectric.setupContentProvider(TestMedia::class.java, "media")
            return { (1..count).mapNotNull { BitmapFactory.decodeFile(File(dir, "$it").path) } }
        }
    }
}

/** Runs the main looper, giving Glide's and the screens' background threads time to finish. */
fun settle(rounds: Int = 15) = repeat(rounds) {
    Thread.sleep(20)
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
}

fun grantStorage() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
    Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
)

fun latestToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

/** A picture file of one colour, as the gallery would hand it on. */
fun pictureFile(color: Int, width: Int = 200, height: Int = 120): File {
    val file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().cacheDir)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/** Answers the picker that the activity started last with the picture. */
fun pickPicture(activity: Activity, file: File) {
    val request = shadowOf(activity).nextStartedActivityForResult
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    settle()
}

fun View.snapshot(): Bitmap =
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

/** Sends one touch event with a finger at each point; the fingers' ids are their indices. */
fun View.touch(action: Int, vararg points: Pair<Float, Float>) {
    val now = SystemClock.uptimeMillis()
    val fingers = Array(points.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
    val coords = Array(points.size) { MotionEvent.PointerCoords().apply { x = points[it].first; y = points[it].second; pressure = 1f; size = 1f } }
    dispatchTouchEvent(MotionEvent.obtain(now, now, action, points.size, fingers, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0))
}

/** The action of the second finger going down or up. */
fun secondFinger(action: Int) = action or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)

/** Two fingers side by side around (x, y), [from] px apart, spread or pinched to [to] px and lifted. */
fun View.pinch(x: Float, y: Float, from: Float, to: Float) {
    fun fingers(span: Float) = arrayOf(x - span / 2 to y, x + span / 2 to y)
    touch(MotionEvent.ACTION_DOWN, fingers(from)[0])
    touch(secondFinger(MotionEvent.ACTION_POINTER_DOWN), *fingers(from))
    for (step in 1..5) touch(MotionEvent.ACTION_MOVE, *fingers(from + (to - from) * step / 5))
    touch(secondFinger(MotionEvent.ACTION_POINTER_UP), *fingers(to))
    touch(MotionEvent.ACTION_UP, fingers(to)[0])
}
