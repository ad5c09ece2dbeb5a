/*
 * Exercises the store, order, payment and order-history screens against the seeded PanelServer, on
 * a fixed 360 by 1280 dp screen. Views are found by their visible text. near climbs from a
 * TextView with the given text to the first ancestor that holds the wanted id. shownDialog waits
 * for a showing dialog of a given class. Plans and Malio data are read straight from the panel's
 * seed file, so intents carry the same objects the panel serves. Each click idles the main looper
 * once, and idleUntil covers the waits for network answers, toasts and finishing screens.
 */
package com.ralvovio.demo.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.ralvovio.demo.AccountHolder
import com.ralvovio.demo.AppConfig
import com.ralvovio.demo.CycleFormatter
import com.ralvovio.demo.R
import com.ralvovio.presentation.bean.Malio
import com.ralvovio.presentation.bean.Plan
import com.ralvovio.presentation.vm.PanelTestBase
import panel.PanelServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(qualifiers = "w360dp-h1280dp")
class StoreTest : PanelTestBase() {

    @Before
    fun useTheSeededConfig() {
        // Every test here needs the panel's Config in AppConfig before a screen opens.
        loadConfig()
    }

    /** The view holding the text, whose parent holds the view with the id. */
    private fun near(root: View, text: String, id: Int): View {
        // Starts from the first TextView whose text matches exactly (first throws if there is
        // none), then walks up parents until one contains the id; findViewById also matches the
        // view itself.
        var view: View = allViews(root).first { it is TextView && it.text.toString() == text }
        // If no ancestor holds the id, the walk reaches the decor view, whose parent is not a
        // View, and the cast throws.
        while (view.findViewById<View>(id) == null) view = view.parent as View
        return view.findViewById(id)
    }

    private fun allViews(root: View): List<View> =
        listOf(root) + if (root is android.view.ViewGroup) (0 until root.childCount).flatMap { allViews(root.getChildAt(it)) } else emptyList()

    private fun plan(id: String): Plan =
        JSON.parseArray(JSON.parseObject(String(java.io.File("stubs/panel/seed.json").readBytes())).getString("plans"), Plan::class.java).first { it.id == id }

    private fun click(view: View) {
        view.performClick()
        // idle runs only what is already due on the main looper, so delayed work and network
        // answers still need idleUntil.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The dialog of the kind shown last. */
    private inline fun <reified D : android.app.Dialog> shownDialog(): D {
        // Waits until some dialog of class D is showing, then returns the most recently shown
        // dialog of that class.
        idleUntil { ShadowDialog.getShownDialogs().any { it is D && it.isShowing } }
        return ShadowDialog.getShownDialogs().last { it is D } as D
    }

    @Test
    fun theStoreShowsPlanCardsAndABuyOpensTheOrder() {
        signIn()
        // malioPlans is cleared on the loaded Config before the store opens, and the store is then
        // expected to list the seeded plan cards.
        AppConfig.instance.config!!.malioPlans = 0
        val store = open(StoreActivity::class.java).get()
        // The view is passed as a lambda, so the decor view is read again on every poll.
        assertShown({ store.window.decorView }, "Yearly Pro")
        assertTrue(shown(store.window.decorView).containsAll(listOf("Trial", "Monthly", "Lv.2", "∞Mbps")))
        // The buy button inside the Monthly card starts OrderActivity with that plan parcelled
        // under the data extra.
        click(near(store.window.decorView, "Monthly", R.id.buyButton))
        val order = shadowOf(store).nextStartedActivity
        assertEquals(OrderActivity::class.java.name, order.component!!.className)
        assertEquals("Monthly", order.getParcelableExtra<Plan>("data")!!.name)
    }

    @Test
    fun theMalioShopOffersTheTrialAndItsCardsOpenTheMalioOrder() {
        // Uses the seeded new account, which the test later expects to reach VIP level 1 through
        // the trial.
        signIn("new@mail.example", "new12345")
        val main = open(MainNewActivity::class.java).get()
        main.findViewById<View>(R.id.actionDiscover).performClick()
        // The discover action shows MainStorePageFragment, which is picked out of the fragment
        // list by its type.
        val store = main.supportFragmentManager.fragments.first { it is MainStorePageFragment }
        assertShown({ store.requireView() }, "Try now")
        assertTrue(shown(store.requireView()).containsAll(listOf("Basic", "USD10 / month", "All lines")))
        // Tapping the Basic card opens MalioOrderActivity with that item under data.
        click(near(store.requireView(), "Basic", R.id.card))
        val order = shadowOf(main).nextStartedActivity
        assertEquals(MalioOrderActivity::class.java.name, order.component!!.className)
        assertEquals("Basic", order.getParcelableExtra<Malio.Info.Item>("data")!!.name)

        click(near(store.requireView(), "Try now", R.id.buyButton))
        // The toast and the account's VIP flag are each polled on their own before the level is
        // checked.
        idleUntil { ShadowToast.getTextOfLatestToast() == "The plan is yours" }
        idleUntil { AccountHolder.getInstance().isVip() }
        assertEquals(1, AccountHolder.getInstance().getVipLevel())
    }

    @Test
    fun aLanguageWithoutItemsHasNoCurrency() {
        // Reaches the running panel's private seed JSON by reflection and empties the items of the
        // first info before main requests it.
        val seed = PanelServer::class.java.getDeclaredField("seed").apply { isAccessible = true }.get(panel) as com.alibaba.fastjson.JSONObject
        seed.getJSONObject("malio").getJSONArray("infos").getJSONObject(0).put("items", com.alibaba.fastjson.JSONArray())
        var loaded: Malio? = null
        // The listener records the Malio that CycleFormatter hands its config listeners; it is
        // removed as soon as the wait ends.
        val listener = rx.functions.Action1<Malio> { loaded = it }
        CycleFormatter.getConfigListeners() += listener
        signIn()
        open(MainNewActivity::class.java)
        idleUntil { loaded != null }
        CycleFormatter.getConfigListeners() -= listener
        // With no items in the first info, no currency code is set.
        assertEquals(null, CycleFormatter.getCurrencyCode())
    }

    @Test
    fun anOrderChecksThePromoAndIsPaidFromTheBalance() {
        signIn()
        val activity = open(OrderActivity::class.java, Intent().putExtra("data", plan("2"))).get()
        val root = { activity.window.decorView }
        // Plan 2 is the Monthly plan, priced 10.00 before any promo.
        assertEquals("10.00", activity.findViewById<TextView>(R.id.totalPrice).text.toString())
        // Applying with an empty promo field is refused with a toast.
        click(activity.findViewById(R.id.promoButton))
        idleUntil { ShadowToast.getTextOfLatestToast() == "This code is not valid" }
        activity.findViewById<EditText>(R.id.promoInput).setText("SAVE20")
        click(activity.findViewById(R.id.promoButton))
        // SAVE20 takes 2.00 off 10.00, so the total becomes 8.00 and the discount shows -2.00.
        assertShown(root, "8.00")
        assertEquals("-2.00", activity.findViewById<TextView>(R.id.discount).text.toString())

        click(activity.findViewById(R.id.payButton))
        val dialog = shownDialog<PurchaseDialog>()
        // The balance button appears only once the dialog has the balance; for this account the
        // dialog then shows -8.00 on the balance line and 0.00 as the amount.
        idleUntil { dialog.findViewById<View>(R.id.btnBalance).visibility == View.VISIBLE }
        assertEquals("-8.00", dialog.findViewById<TextView>(R.id.textBalance).text.toString())
        assertEquals("0.00", dialog.findViewById<TextView>(R.id.textAmount).text.toString())
        click(dialog.findViewById(R.id.btnBalance))
        idleUntil { activity.isFinishing }
        assertEquals("The plan is yours", ShadowToast.getTextOfLatestToast())

        val history = open(OrderListActivity::class.java).get()
        // The paid order appears in the history at its discounted price.
        assertShown({ history.window.decorView }, "Monthly")
        assertTrue(shown(history.window.decorView).contains("8.00"))
    }

    @Test
    fun theOrderHistoryLoadsAgainAfterAFailure() {
        signIn()
        // Stopping the panel makes the history load fail and show the retry text.
        panel.stop()
        val history = open(OrderListActivity::class.java).get()
        assertShown({ history.window.decorView }, "Could not load, tap to retry")
        // A new PanelServer is started at the same address and the account signs in again before
        // the retry text is tapped; the reloaded list then shows the empty-state text.
        panel = PanelServer.start(AppConfig.baseUrl())
        signIn()
        click(allViews(history.window.decorView).first { it is TextView && it.text.toString() == "Could not load, tap to retry" })
        assertShown({ history.window.decorView }, "Nothing here yet")
    }

    @Test
    fun aBalanceTooLowPaysThroughTheQrCodeOnceTheGatewaySaysPaid() {
        // With the new account, the dialog lists two pay types and hides the balance button.
        signIn("new@mail.example", "new12345")
        val activity = open(OrderActivity::class.java, Intent().putExtra("data", plan("2"))).get()
        click(activity.findViewById(R.id.payButton))
        val dialog = shownDialog<PurchaseDialog>()
        val payTypes = dialog.findViewById<RecyclerView>(R.id.recycler)
        idleUntil { payTypes.childCount == 2 }
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btnBalance).visibility)
        click(dialog.findViewById(R.id.btnConfirm))
        // Confirming before any payment is made gives Not paid yet.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Not paid yet" }

        click(payTypes.getChildAt(0))
        val checkout = shownDialog<CheckoutDialog>()
        // The first pay type opens a checkout dialog for 10.0 that shows the Alipay button.
        assertEquals("￥10.0", checkout.findViewById<TextView>(R.id.amountText).text.toString())
        assertEquals(View.VISIBLE, checkout.findViewById<View>(R.id.openAlipay).visibility)
        // The toast count is taken here, so the checks below see only the toasts that the refresh
        // causes.
        val toasts = ShadowToast.shownToastCount()
        click(checkout.findViewById(R.id.refreshButton))
        idleUntil { !checkout.isShowing }
        assertEquals("Not paid yet", ShadowToast.getTextOfLatestToast())
        // an unpaid check is told too, so the purchase is tried from the balance, which is too low
        idleUntil { ShadowToast.shownToastCount() == toasts + 2 }
        assertEquals(toasts + 2, ShadowToast.shownToastCount())

        // The second pay type replaces the checkout dialog; polling continues until a different
        // instance is the latest.
        click(payTypes.getChildAt(1))
        idleUntil { shownDialog<CheckoutDialog>() !== checkout }
        val second = shownDialog<CheckoutDialog>()
        // the first code's result is not the second one's
        assertEquals(toasts + 2, ShadowToast.shownToastCount())
        // The second pay type's checkout hides the Alipay button.
        assertEquals(View.GONE, second.findViewById<View>(R.id.openAlipay).visibility)
        // Once the panel marks its last payment as paid, the next refresh completes the order and
        // finishes the screen.
        panel.markPaid(panel.lastPayment())
        click(second.findViewById(R.id.refreshButton))
        idleUntil { activity.isFinishing }
        assertEquals("The plan is yours", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aMalioOrderIsBoughtForTheChosenCycle() {
        signIn()
        val malio = JSON.parseObject(JSON.parseObject(String(java.io.File("stubs/panel/seed.json").readBytes())).getString("malio"), Malio::class.java)
        open(MainNewActivity::class.java)
        // Main is opened, and the test waits until CycleFormatter has a currency code, before the
        // order screen opens; the USD amounts below need that code.
        idleUntil { CycleFormatter.getCurrencyCode() != null }
        // The Malio item goes under data, and the two plans it may be bought as go under data2.
        val intent = Intent().putExtra("data", malio.infos[0].items[0])
            .putParcelableArrayListExtra("data2", arrayListOf(plan("2"), plan("3")))
        val activity = open(MalioOrderActivity::class.java, intent).get()
        val root = { activity.window.decorView }
        // The order starts on the 12 months cycle showing Yearly Pro; choosing 1 month switches
        // the plan name to Monthly.
        assertShown(root, "12 months")
        assertEquals("Yearly Pro", activity.findViewById<TextView>(R.id.planNameText).text.toString())
        click(near(root(), "1 month", R.id.container))
        assertEquals("Monthly", activity.findViewById<TextView>(R.id.planNameText).text.toString())
        activity.findViewById<EditText>(R.id.promoInput).setText("SAVE20")
        click(activity.findViewById(R.id.applyPromoButton))
        // SAVE20 again brings Monthly from 10.00 down to 8.00.
        assertShown(root, "8.00")

        click(activity.findViewById(R.id.purchaseButton))
        val dialog = shownDialog<MalioPurchaseDialog>()
        // The dialog names the plan with a quantity of 1, and once the balance is known it shows
        // USD0.00 as the amount.
        assertEquals("Monthly x 1", dialog.findViewById<TextView>(R.id.textName).text.toString())
        idleUntil { dialog.findViewById<View>(R.id.btnBalance).visibility == View.VISIBLE }
        assertEquals("USD0.00", dialog.findViewById<TextView>(R.id.textAmount).text.toString())
        click(dialog.findViewById(R.id.btnBalance))
        idleUntil { activity.isFinishing }
        assertEquals("The plan is yours", ShadowToast.getTextOfLatestToast())

        // a cycle that no plan serves buys nothing
        val other = open(MalioOrderActivity::class.java, intent).get()
        // The order is moved from 1 month to 1 day before buying.
        click(near(other.window.decorView, "1 month", R.id.container))
        click(near(other.window.decorView, "1 day", R.id.container))
        click(other.findViewById(R.id.purchaseButton))
        val none = shownDialog<MalioPurchaseDialog>()
        idleUntil { none.findViewById<View>(R.id.btnBalance).visibility == View.VISIBLE }
        click(none.findViewById(R.id.btnBalance))
        // Paying from the balance then reports Not paid yet, and the screen stays open.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Not paid yet" }
        assertEquals("Not paid yet", ShadowToast.getTextOfLatestToast())
        assertFalse(other.isFinishing)
    }
}
