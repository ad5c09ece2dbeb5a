/*
 * Wraps a layout's root view and looks up each child view by id once, when the binding is built,
 * so screens and rows reach their views through typed fields. Each class is tied to one layout:
 * inflate() inflates it with no parent and wraps the result, while bind() wraps a view that was
 * already inflated. All lookups run in the property initializers, so a missing id or a view of
 * another class fails at construction rather than on first use.
 */
package com.ralvovio.demo

import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvovio.common.widget.plus.df.PlusRecyclerView
import com.romainpiel.shimmer.ShimmerTextView

/**
 * The views of a layout, looked up once by id; each binding below names its layout.
 */
abstract class LayoutBinding(private val view: View) : ViewBinding {
    /**
     * The root is exactly the view given to the constructor: the layout's top view for inflate(),
     * and the passed view for bind().
     */
    override fun getRoot(): View = view

    /**
     * Searches the root and its descendants. The type argument comes from the declared field type,
     * and the platform-typed result is checked against null on assignment, so an id absent from
     * the layout throws here.
     */
    protected fun <T : View> find(id: Int): T = view.findViewById<T>(id)
}

/** activity_line_list */
class ActivityBinder private constructor(view: View) : LayoutBinding(view) {
    /**
     * Looked up as PlusRecyclerView, so the layout must use that class, or a subclass of it, under
     * this id.
     */
    val listView: PlusRecyclerView = find(R.id.listView)
    /**
     * backToTop is kept as a plain View, so any widget class may carry that id.
     */
    val backToTop: View = find(R.id.backToTop)

    companion object {
        // A null parent with attachToRoot false leaves the view unattached, and its root layout_
        // attributes are not turned into params, so whoever adds the view supplies them.
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityBinder(inflater.inflate(R.layout.activity_line_list, null, false))
    }
}

/** activity_notices */
class ActivityNoticesBinding private constructor(view: View) : LayoutBinding(view) {
    /**
     * Unlike FragmentInviteBinding's plain RecyclerView, this field requires PlusRecyclerView, and
     * the cast fails if the layout uses another class.
     */
    val recyclerView: PlusRecyclerView = find(R.id.recyclerView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityNoticesBinding(inflater.inflate(R.layout.activity_notices, null, false))
    }
}

/** activity_order */
class ActivityOrderBinding private constructor(view: View) : LayoutBinding(view) {
    val titleText: TextView = find(R.id.titleText)
    val planName: TextView = find(R.id.planName)
    val planPrice: TextView = find(R.id.planPrice)
    val totalPrice: TextView = find(R.id.totalPrice)
    val discount: TextView = find(R.id.discount)
    val recycler: RecyclerView = find(R.id.recycler)
    /**
     * The buttons are typed View, while promoInput is an EditText so that its text can be read.
     */
    val payButton: View = find(R.id.payButton)
    val promoButton: View = find(R.id.promoButton)
    val promoInput: EditText = find(R.id.promoInput)
    val promoLayout: View = find(R.id.promoLayout)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityOrderBinding(inflater.inflate(R.layout.activity_order, null, false))
    }
}

/** activity_sign_in_phone */
class ActivitySignInBinding private constructor(view: View) : LayoutBinding(view) {
    val welcomeText: TextView = find(R.id.welcomeText)
    /**
     * All three inputs must exist in the layout, since each lookup is checked when the binding is
     * built.
     */
    val emailInput: EditText = find(R.id.emailInput)
    val passwordInput: EditText = find(R.id.passwordInput)
    val codeInput: EditText = find(R.id.codeInput)
    val btnPasswordDisplay: View = find(R.id.btnPasswordDisplay)
    val btnSubmit: View = find(R.id.btnSubmit)
    val btnForget: View = find(R.id.btnForget)

    companion object {
        // Inflates activity_sign_in_phone, a layout not named after the class.
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivitySignInBinding(inflater.inflate(R.layout.activity_sign_in_phone, null, false))
    }
}

/** item_store_plan_content */
class ContentItemBinding private constructor(view: View) : LayoutBinding(view) {
    val image: ImageView = find(R.id.image)
    val text: TextView = find(R.id.text)

    companion object {
        @JvmStatic
        fun bind(view: View) = ContentItemBinding(view)
    }
}

/** item_order_cycle */
class CycleItemBinding private constructor(view: View) : LayoutBinding(view) {
    val container: View = find(R.id.container)
    val name: TextView = find(R.id.name)
    /**
     * check is a CompoundButton, so a CheckBox, Switch or RadioButton all fit and expose the
     * checked state.
     */
    val check: CompoundButton = find(R.id.check)

    companion object {
        @JvmStatic
        fun bind(view: View) = CycleItemBinding(view)
    }
}

/** dialog_pay_qrcode */
class DialogQrcodeBinding private constructor(view: View) : LayoutBinding(view) {
    /**
     * qrImage must be an ImageView or a subclass of one.
     */
    val qrImage: ImageView = find(R.id.qrImage)
    val amountText: TextView = find(R.id.amountText)
    val openAlipay: View = find(R.id.openAlipay)
    val refreshButton: View = find(R.id.refreshButton)
    val closeButton: View = find(R.id.closeButton)

    companion object {
        @JvmStatic
        fun bind(view: View) = DialogQrcodeBinding(view)
    }
}

/** activity_feedback */
class FeedbackBinding private constructor(view: View) : LayoutBinding(view) {
    val btnEmail: View = find(R.id.btnEmail)
    val btnTelegram: View = find(R.id.btnTelegram)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = FeedbackBinding(inflater.inflate(R.layout.activity_feedback, null, false))
    }
}

/** activity_forget */
class ForgetBinding private constructor(view: View) : LayoutBinding(view) {
    /**
     * The fields keep the layout's tv, et and btn id prefixes as they stand.
     */
    val tvWelcome: TextView = find(R.id.tvWelcome)
    val etEmail: EditText = find(R.id.etEmail)
    val btnReset: View = find(R.id.btnReset)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ForgetBinding(inflater.inflate(R.layout.activity_forget, null, false))
    }
}

/** fragment_invite */
class FragmentInviteBinding private constructor(view: View) : LayoutBinding(view) {
    /**
     * A plain RecyclerView, so any RecyclerView subclass in fragment_invite fits.
     */
    val recyclerView: RecyclerView = find(R.id.recyclerView)

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentInviteBinding(view)
    }
}

/** fragment_main_connect3 */
class FragmentMainConnect3Binding private constructor(view: View) : LayoutBinding(view) {
    /**
     * Every top-bar button is looked up whichever bar the app uses, so btnDrawer, btnAccount and
     * btnSetting must all exist in fragment_main_connect3 even when one stays hidden.
     */
    val btnDrawer: View = find(R.id.btnDrawer)
    val btnAccount: View = find(R.id.btnAccount)
    val btnNotification: View = find(R.id.btnNotification)
    val btnSetting: View = find(R.id.btnSetting)
    val userNotice: TextView = find(R.id.userNotice)
    val trialNote: TextView = find(R.id.trialNote)
    val btnConnect: View = find(R.id.btnConnect)
    /**
     * This must be the library's ShimmerTextView, not a plain TextView, since the field's type is
     * checked on assignment.
     */
    val textShimmer: ShimmerTextView = find(R.id.textShimmer)
    val layoutConnected: View = find(R.id.layoutConnected)
    val textDuration: TextView = find(R.id.textDuration)
    val imageLineFlag: ImageView = find(R.id.imageLineFlag)
    val progressLine: View = find(R.id.progressLine)
    val viewLineEmpty: View = find(R.id.viewLineEmpty)
    /**
     * textLineName reads R.id.textLine; because the field name and the id differ, search for the
     * id when editing the layout.
     */
    val textLineName: TextView = find(R.id.textLine)
    val btnLine: View = find(R.id.btnLine)
    val btnLineConnected: View = find(R.id.btnLineConnected)
    val extraPanel: View = find(R.id.extraPanel)
    val btnProxyShare: View = find(R.id.btnProxyShare)
    val fabRefresh: View = find(R.id.fabRefresh)

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentMainConnect3Binding(view)
    }
}

/** header_invite */
class HeaderInviteBinding private constructor(view: View) : LayoutBinding(view) {
    val tvBackRate: TextView = find(R.id.tvBackRate)
    val tvBackSum: TextView = find(R.id.tvBackSum)
    /**
     * rvCode is a RecyclerView nested inside the invite header.
     */
    val rvCode: RecyclerView = find(R.id.rvCode)

    companion object {
        @JvmStatic
        fun bind(view: View) = HeaderInviteBinding(view)
    }
}

/** item_invite_back */
class ItemInviteBackBinding private constructor(view: View) : LayoutBinding(view) {
    val tvId: TextView = find(R.id.tvId)
    val tvBack: TextView = find(R.id.tvBack)
    val tvTime: TextView = find(R.id.tvTime)

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemInviteBackBinding(view)
    }
}

/** item_invite_code */
class ItemInviteCodeBinding private constructor(view: View) : LayoutBinding(view) {
    val tvCode: TextView = find(R.id.tvCode)
    val btnCopyCode: View = find(R.id.btnCopyCode)
    val btnCopyLink: View = find(R.id.btnCopyLink)

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemInviteCodeBinding(view)
    }
}

/** item_notification */
class ItemNotificationBinding private constructor(view: View) : LayoutBinding(view) {
    val title: TextView = find(R.id.title)
    val content: TextView = find(R.id.content)
    val time: TextView = find(R.id.time)

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemNotificationBinding(view)
    }
}

/** item_order */
class ItemOrderBinding private constructor(view: View) : LayoutBinding(view) {
    val planName: TextView = find(R.id.planName)
    val price: TextView = find(R.id.price)
    val createTime: TextView = find(R.id.createTime)

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemOrderBinding(view)
    }
}

/** activity_main_new */
class MainActivityBinding private constructor(view: View) : LayoutBinding(view) {
    /**
     * This is the androidx.viewpager ViewPager, not ViewPager2, and the widget in the layout must
     * be that class or a subclass.
     */
    val viewPager: ViewPager = find(R.id.viewPager)
    val bottomNavigation: BottomNavigationView = find(R.id.bottomNavigation)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = MainActivityBinding(inflater.inflate(R.layout.activity_main_new, null, false))
    }
}

/** item_store_plan_malio */
class MalioItemBinding private constructor(view: View) : LayoutBinding(view) {
    val card: View = find(R.id.card)
    val nameText: TextView = find(R.id.nameText)
    val priceText: TextView = find(R.id.priceText)
    val contentRecycler: RecyclerView = find(R.id.contentRecycler)

    companion object {
        @JvmStatic
        fun bind(view: View) = MalioItemBinding(view)
    }
}

/** activity_malio_order */
class MalioOrderBinding private constructor(view: View) : LayoutBinding(view) {
    /**
     * There are eleven lookups, including two separate RecyclerViews, and all of them must succeed
     * before the binding exists.
     */
    val titleText: TextView = find(R.id.titleText)
    val itemRecycler: RecyclerView = find(R.id.itemRecycler)
    val contentRecycler: RecyclerView = find(R.id.contentRecycler)
    val planNameText: TextView = find(R.id.planNameText)
    val priceText: TextView = find(R.id.priceText)
    val promoRow: View = find(R.id.promoRow)
    val discountText: TextView = find(R.id.discountText)
    val totalText: TextView = find(R.id.totalText)
    val promoInput: EditText = find(R.id.promoInput)
    val applyPromoButton: View = find(R.id.applyPromoButton)
    val purchaseButton: View = find(R.id.purchaseButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = MalioOrderBinding(inflater.inflate(R.layout.activity_malio_order, null, false))
    }
}

/** item_store_plan */
class PlanItemBinding private constructor(view: View) : LayoutBinding(view) {
    /**
     * nameText reads R.id.textName, so its name reverses the id's word order.
     */
    val nameText: TextView = find(R.id.textName)
    val trialBadge: View = find(R.id.trialBadge)
    val priceText: TextView = find(R.id.priceText)
    val levelText: TextView = find(R.id.levelText)
    val connectorText: TextView = find(R.id.connectorText)
    val speedText: TextView = find(R.id.speedText)
    val validText: TextView = find(R.id.validText)
    val resetText: TextView = find(R.id.resetText)
    val resetValueText: TextView = find(R.id.resetValueText)
    val contentRecycler: RecyclerView = find(R.id.contentRecycler)
    /**
     * buyButton is a TextView rather than a plain View, so its label can be changed.
     */
    val buyButton: TextView = find(R.id.buyButton)

    companion object {
        @JvmStatic
        fun bind(view: View) = PlanItemBinding(view)
    }
}

/** activity_proxy_app */
class ProxyAppBinding private constructor(view: View) : LayoutBinding(view) {
    /**
     * autoSwitch is a CompoundButton, so its checked state can be read and set.
     */
    val autoSwitch: CompoundButton = find(R.id.autoSwitch)
    val moreButton: View = find(R.id.moreButton)
    /**
     * This must be the androidx.appcompat SearchView, not the framework android.widget one.
     */
    val searchView: SearchView = find(R.id.searchView)
    val recycler: RecyclerView = find(R.id.recycler)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ProxyAppBinding(inflater.inflate(R.layout.activity_proxy_app, null, false))
    }
}

/** item_proxy_app */
class ProxyItemBinding private constructor(view: View) : LayoutBinding(view) {
    val icon: ImageView = find(R.id.icon)
    val label: TextView = find(R.id.label)
    val packageName: TextView = find(R.id.packageName)
    /**
     * checkBox is a CompoundButton, so any checkable widget works under this id.
     */
    val checkBox: CompoundButton = find(R.id.checkBox)

    companion object {
        @JvmStatic
        fun bind(view: View) = ProxyItemBinding(view)
    }
}
