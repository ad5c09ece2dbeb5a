package com.ralvovio.presentation.vm

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import com.ralvovio.demo.AppConfig
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import panel.PanelServer

/**
 * Starts the panel stand-in at the app's panel address for each test, and waits for view models.
 */
abstract class PanelTestBase {
    /**
     * A new panel for each test, so seeded data changed by one test is not seen by the next.
     */
    lateinit var panel: PanelServer

    private val owner = object : LifecycleOwner {
        // Always resumed, so observers get each value as soon as it is published.
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Before
    fun startPanel() {
        // At the app's own base URL, so the app's requests reach it unchanged.
        panel = PanelServer.start(AppConfig.baseUrl())
        // what an earlier test's account left in memory
        com.ralvovio.demo.AppFlags.clear()
        com.ralvovio.presentation.vm.user.LineListViewModel.nodes.clear()
    }

    private val screens = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun stopPanel() {
        // screens left open would go on hearing the app's events in the next test
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        panel.stop()
    }

    /** Puts the panel's Config in force, as the splash does, and returns it. */
    fun loadConfig(): com.ralvovio.presentation.bean.Config {
        // Fetched on the test thread, blocking, before any screen reads the Config.
        val config = com.alibaba.fastjson.JSON.parseObject(java.net.URL(panel.baseUrl() + "config").readText(), com.ralvovio.presentation.bean.Config::class.java)
        AppConfig.instance.config = config
        return config
    }

    /** Opens the screen as the system does, up to resumed; it is closed after the test. */
    fun <A : android.app.Activity> open(cls: Class<A>, intent: android.content.Intent? = null) =
        org.robolectric.Robolectric.buildActivity(cls, intent).setup().also { screens += it }

    inline fun <reified V : BaseViewModel<*, *>> viewModel(): V =
        ViewModelProvider.AndroidViewModelFactory.getInstance(RuntimeEnvironment.getApplication()).create(V::class.java)

    /** Runs the request and returns the Resource the view model publishes for it. */
    fun <T> await(vm: BaseViewModel<T, Resource<T>>, request: () -> Unit): Resource<T> {
        var result: Resource<T>? = null
        // Observed before the request so the published result is caught.
        vm.observerData(owner) { result = it }
        request()
        idleUntil { result != null }
        return result ?: throw AssertionError("no result")
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    fun idleUntil(done: () -> Boolean) {
        // Wall clock time; on timeout it returns without failing, so callers assert afterwards.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // a frame's time, so the views that changed are laid out again
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            // Real time for the network and core threads to progress between frames.
            Thread.sleep(10)
        }
    }

    /** Runs the activity until it starts another screen, and returns that screen's intent. */
    fun nextScreen(activity: android.app.Activity): android.content.Intent {
        var next: android.content.Intent? = null
        // Each started intent is handed out once, so the one taken here is not seen again.
        idleUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next ?: throw AssertionError("no screen started")
    }

    /** Starts the service the app asked the system for, as the system does, and returns it. */
    fun startRequestedService(): android.app.Service {
        val app = RuntimeEnvironment.getApplication()
        var intent: android.content.Intent? = null
        idleUntil { shadowOf(app).nextStartedService?.also { intent = it } != null }
        val cls = Class.forName(intent!!.component!!.className).asSubclass(android.app.Service::class.java)
        // Created and started once, with flags 0 and start id 1.
        return org.robolectric.Robolectric.buildService(cls, intent).create().startCommand(0, 1).get()
    }

    /** Every visible text under the view. */
    fun shown(root: android.view.View): List<String> = when {
        // A hidden or gone view shows nothing, and neither does anything under it.
        root.visibility != android.view.View.VISIBLE -> emptyList()
        root is android.widget.TextView -> listOf(root.text.toString())
        root is android.view.ViewGroup -> (0 until root.childCount).flatMap { shown(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper until the text shows under the view, which may be made anew meanwhile. */
    fun assertShown(root: () -> android.view.View, text: String) {
        idleUntil { shown(root()).contains(text) }
        // On failure the message lists the texts that did show.
        org.junit.Assert.assertTrue("$text in ${shown(root())}", shown(root()).contains(text))
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> success(resource: Resource<T>): T {
        // A failure keeps its cause, so the view model's error shows in the test's trace.
        if (resource is Resource.Failure) throw AssertionError("failed", resource.throwable)
        return (resource as Resource.Success<T>).data as T
    }

    fun signIn(email: String = "demo@mail.example", password: String = "demo1234") {
        val vm = viewModel<com.ralvovio.presentation.vm.user.UserSignInViewModel>()
        success(await(vm) {
            vm.signIn(com.ralvovio.presentation.bean.UserEditor().apply { this.email = email; this.password = password })
        })
    }
}
