/*
 * Turns the app's launch into a printed walk. The launcher activity is found through the package
 * manager, each screen is built and resumed under Robolectric, and settle decides whether that
 * screen hands over to another one or stays. The last screen's visible texts are gathered by a
 * depth-first walk of its views before it is drawn into a bitmap. The panel server is started on
 * the app's own setting url before the app boots, and the finally block stops it even when a step
 * throws.
 */
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralvovio.demo.AppConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import panel.PanelServer
import java.io.File

/**
 * The start: runs the panel stand-in, boots the app from its launcher (the leanback one with
 * -Dstart.tv=true), follows the screens it opens until one settles, prints that screen and its
 * texts, and writes a picture of it to target/start.png. It is the host's part, not a test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val tv = System.getProperty("start.tv") == "true"
        // Qualifiers must be set before any activity is built, so that the TV resources (960×540
        // dp, landscape, mdpi) are the ones picked.
        if (tv) RuntimeEnvironment.setQualifiers("+w960dp-h540dp-land-television-mdpi")
        val panel = PanelServer.start(AppConfig.settingUrl())
        try {
            val app = RuntimeEnvironment.getApplication()
            val category = if (tv) Intent.CATEGORY_LEANBACK_LAUNCHER else Intent.CATEGORY_LAUNCHER
            var intent = Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app.packageName)
            // first() throws when the manifest declares no activity for the category, which ends
            // the run before any screen opens.
            val launcher = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo.name
            // setClassName gives the intent the component that open reads.
            intent = intent.setClassName(app, launcher)
            var activity: Activity = open(intent)
            while (true) {
                // Each intent that settle returns opens a new screen; the loop ends at the first
                // screen that starts nothing.
                val next = settle(activity) ?: break
                activity = open(next)
            }
            println("Screen: " + activity.javaClass.name)
            texts(activity.window.decorView).forEach { println("  " + it) }
            val root = activity.window.decorView
            // createBitmap rejects a width or height of 0, which a root that was never laid out
            // has, so both are floored at 1.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File("target/start.png")
            // PNG is lossless, so the quality of 100 is ignored.
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture: " + png.absolutePath)
        } finally {
            panel.stop()
        }
    }

    private fun open(intent: Intent): Activity {
        // The intent must name its class: an intent without a component fails on the !!, and a
        // class that is not an Activity fails asSubclass.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup() runs create, start, post-create and resume and makes the window visible, so the
        // views exist before settle runs.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Runs the screen until it opens another (returned) or stays quiet for three seconds. */
    private fun settle(activity: Activity): Intent? {
        // Each pass advances the main looper by 100 ms of its clock but sleeps at least 20 ms of
        // real time. A quiet screen therefore gives up after at most 150 passes, about 15 s of
        // looper time.
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() - quietSince < 3000) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            // nextStartedActivity takes the intent off the shadow's queue, so each start is seen
            // once.
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
            // Only a finishing activity restarts the three-second window; a screen that is still
            // showing and starts nothing ends the wait.
            if (activity.isFinishing) quietSince = System.currentTimeMillis()
        }
        return null
    }

    private fun texts(view: View): List<String> = when {
        // GONE and INVISIBLE views are skipped together with all their children.
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        // Blank text falls back to the hint in brackets, and a view with neither adds nothing;
        // EditText and Button are TextViews, so they are read here too.
        view is TextView -> listOfNotNull((view.text?.toString()?.takeIf { it.isNotBlank() } ?: view.hint?.let { "[$it]" }))
        else -> emptyList()
    }
}
