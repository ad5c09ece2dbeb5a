/*
 * Shows the payment QR code for one order and reports whether that order was paid. showQrCode
 * draws the code and the amount. It also wires the close, refresh and Alipay buttons and registers
 * an observer on the activity-scoped PayQueryViewModel. Refresh asks that view model for the
 * order's status. The observer turns the answer into a toast, a listener callback and an analytics
 * event, then dismisses the dialog. Refresh does nothing until showQrCode has run, because the
 * view model field is null before then.
 */
package com.ralvovio.demo.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.ralvovio.common.widget.dialog.BottomSheetDialog
import com.ralvovio.demo.Analytics
import com.ralvovio.demo.DialogQrcodeBinding
import com.ralvovio.demo.DimenResources
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.Logger
import com.ralvovio.demo.QrCodeGenerator
import com.ralvovio.demo.StringIds
import com.ralvovio.demo.tv.ui.ParentActivity
import com.ralvovio.demo.utils.AnalyticsConstants
import com.ralvovio.presentation.bean.PayType
import com.ralvovio.presentation.vm.Resource
import com.ralvovio.presentation.vm.pay.PayQueryViewModel

class CheckoutDialog(context: Context) : BottomSheetDialog(context) {

    private val activity = context as ParentActivity
    private val binding: DialogQrcodeBinding
    /**
     * Null until showQrCode assigns it.
     */
    private var payQueryViewModel: PayQueryViewModel? = null
    private var resultListener: PayResultListener? = null

    interface PayResultListener {
        fun onResult(success: Boolean)
    }

    init {
        val view = LayoutInflater.from(activity).inflate(LayoutIds.dialog_pay_qrcode, null)
        setContentView(view)
        setCanceledOnTouchOutside(false)
        binding = DialogQrcodeBinding.bind(view)
    }

    fun showQrCode(url: String, payType: PayType?, orderNo: String, price: String, priceUnit: String) {
        val bitmap = QrCodeGenerator.createQrBitmap(url, activity.resources.getDimensionPixelSize(DimenResources.size_250))
        binding.qrImage.setImageBitmap(bitmap)

        // The Alipay button shows only when the type equals 1; a null payType hides it.
        binding.openAlipay.visibility = if (payType?.type == 1) View.VISIBLE else View.GONE
        // The unit is a plain prefix: a unit of "$" and a price of "9.90" display as "$9.90".
        binding.amountText.text = priceUnit + price

        binding.openAlipay.setOnClickListener {
            try {
                // Opens the Alipay scanner with the payment QR code content
                val alipayUrl = "alipays://platformapi/startapp?saId=10000007&qrcode=" + Uri.encode(url)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(alipayUrl))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            } catch (e: Exception) {
                activity.showToast(StringIds.pay_error_open_alipay)
            }
        }

        binding.closeButton.setOnClickListener {
            // Dismissing first makes isShowing false, so a later query result for this dialog is
            // ignored and the listener hears only this false.
            dismiss()
            resultListener?.onResult(false)
            Analytics.getInstance()?.track(AnalyticsConstants.Action.vipPayCancel)
        }

        binding.refreshButton.setOnClickListener {
            // Only the observer hides this loading indicator, and it returns early once the dialog
            // is closed.
            activity.showLoading()
            // Reads the field when the button is clicked, so it sees the view model assigned
            // further down this method.
            payQueryViewModel?.get(orderNo, price)
        }

        // A new observer is added on every showQrCode call, and the view model is the activity's;
        // only a showing dialog takes a result, so an earlier or closed one lets it pass.
        payQueryViewModel = ViewModelProviders.of(activity).get(PayQueryViewModel::class.java).apply {
            observerData(activity) { result ->
                if (!isShowing) return@observerData
                activity.hideLoading()
                when (result) {
                    is Resource.Success -> {
                        // A null or false result counts as failure.
                        val success = result.data == true
                        activity.showToast(if (success) StringIds.pay_status_success else StringIds.pay_status_error)
                        resultListener?.onResult(success)
                        Analytics.getInstance()?.track(if (success) AnalyticsConstants.Action.vipPayOk else AnalyticsConstants.Action.vipPayErr)
                    }
                    is Resource.Failure -> {
                        val msg = result.throwable.message
                        activity.showMessage(msg ?: "")
                        resultListener?.onResult(false)
                        Analytics.getInstance()?.track(
                            AnalyticsConstants.Action.vipPayErr,
                            AnalyticsConstants.Key.messageKey, msg ?: ""
                        )
                    }
                    else -> Logger.log("when - else empty")
                }
                // Every result that reaches this point closes the dialog, including unmatched
                // states.
                dismiss()
            }
        }
    }

    fun setResultListener(listener: PayResultListener?) {
        this.resultListener = listener
    }
}
