package com.ralvovio.presentation.vm

import com.ralvovio.demo.AccountHolder
import com.ralvovio.demo.AppConfig
import com.ralvovio.presentation.bean.Config
import com.ralvovio.presentation.bean.PayRequestEditor
import com.ralvovio.presentation.bean.PayType
import com.ralvovio.presentation.bean.PurchaseEditor
import com.ralvovio.presentation.vm.order.OrderListViewModel
import com.ralvovio.presentation.vm.pay.MalioConfigViewModel
import com.ralvovio.presentation.vm.pay.PayQueryViewModel
import com.ralvovio.presentation.vm.pay.PayRequestViewModel
import com.ralvovio.presentation.vm.pay.PlanListViewModel
import com.ralvovio.presentation.vm.pay.PromoViewModel
import com.ralvovio.presentation.vm.pay.PurchaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PayViewModelTest : PanelTestBase() {

    @Test
    fun plansAndTheMalioShopAreListed() {
        signIn()
        // A default Config is set first, so the listing does not depend on a config left in the
        // AppConfig singleton by another test; with it the panel lists three plans.
        AppConfig.instance.config = Config()
        val plans = viewModel<PlanListViewModel>()
        assertEquals(listOf("Trial", "Monthly", "Yearly Pro"), success(await(plans) { plans.list() }).map { it.name })
        // a Config that names the UIM panel lists the UIM panel's own plans
        AppConfig.instance.config = Config().apply { target = Config.TARGET_UIM }
        val uim = viewModel<PlanListViewModel>()
        assertEquals(listOf("Monthly"), success(await(uim) { uim.list() }).map { it.name })
        // This call runs while the UIM config is still set; trialId is read from the Malio config
        // the panel serves.
        val malio = viewModel<MalioConfigViewModel>()
        assertEquals("1", success(await(malio) { malio.get() }).trialId)
    }

    @Test
    fun promoIsCheckedForThePlan() {
        signIn()
        val vm = viewModel<PromoViewModel>()
        // SAVE20 on plan 3 is worth exactly 20.0 (no tolerance); the same code for plan 1 gives a
        // Failure, so the code is checked per plan.
        assertEquals(20.0, success(await(vm) { vm.check("SAVE20", "3") }).promoValue(), 0.0)
        val other = viewModel<PromoViewModel>()
        assertTrue(await(other) { other.check("SAVE20", "1") } is Resource.Failure)
    }

    @Test
    fun purchaseTakesTheBalanceAndIsListedAsAnOrder() {
        signIn()
        val vm = viewModel<PurchaseViewModel>()
        // The purchase result itself is not inspected; its effect is checked through the balance
        // and the order list below.
        success(await(vm) { vm.purchase(PurchaseEditor().apply { planId = "2"; promo = "SAVE20" }) })
        val balance = viewModel<com.ralvovio.presentation.vm.user.UserInfoViewModel>()
        // info(false) loads the user into AccountHolder, where the money is read: the 50.00 a
        // signed-in demo user holds, less the 8.00 order price, gives 42.00.
        success(await(balance) { balance.info(false) })
        assertEquals("42.00", AccountHolder.getInstance().user!!.money)
        val orders = viewModel<OrderListViewModel>()
        val list = success(await(orders) { orders.list() })
        // single() also asserts that the purchase made exactly one order.
        assertEquals("Monthly", list.single().plan!!.name)
        assertEquals("8.00", list.single().price)
        val tooDear = viewModel<PurchaseViewModel>()
        // With 42.00 left, plan 3 without a promo fails, and the panel's message is read from the
        // Failure's throwable.
        val failure = await(tooDear) { tooDear.purchase(PurchaseEditor().apply { planId = "3" }) }
        assertEquals("The balance is too low", (failure as Resource.Failure).throwable.message)
    }

    @Test
    fun paymentIsUnpaidUntilTheGatewayReportsIt() {
        signIn()
        val request = viewModel<PayRequestViewModel>()
        val payment = success(await(request) {
            // A payment of 30 by method alipay, type 1; the reply carries the pid and a url under
            // the panel's pay/ path.
            request.get(PayRequestEditor().apply { price = "30"; payType = PayType().apply { type = 1; method = "alipay" } })
        })
        assertTrue(payment.url.startsWith(panel.baseUrl() + "pay/"))
        val unpaid = viewModel<PayQueryViewModel>()
        // The query for the same pid and price reports false until panel.markPaid flips that
        // payment, and true afterwards.
        assertFalse(success(await(unpaid) { unpaid.get(payment.pid, "30") }))
        panel.markPaid(payment.pid)
        val paid = viewModel<PayQueryViewModel>()
        assertTrue(success(await(paid) { paid.get(payment.pid, "30") }))
    }
}
