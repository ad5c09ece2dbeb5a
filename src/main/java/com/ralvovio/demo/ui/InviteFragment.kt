/*
 * Shows the referral screen: a header with the rebate rate, the rebate total and a list of invite
 * codes, followed by one row per rebate record. InviteViewModel fetches the Invite when the view
 * is created and again on each resume once it exists. handleInviteResult stores the result in
 * invite and reloads the adapter with its backList. The header holder reads the fragment's invite
 * directly instead of its bound item, so its texts and code list follow the latest fetch whenever
 * it is rebound. Each code row copies either the code or a registration link to the clipboard and
 * records an analytics event.
 */
package com.ralvovio.demo.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvovio.common.widget.recyclerview.adapter.AdapterPlus
import com.ralvovio.common.widget.recyclerview.adapter.HeaderAdapter
import com.ralvovio.demo.AppConfig
import com.ralvovio.demo.Analytics
import com.ralvovio.demo.BaseViewHolder
import com.ralvovio.demo.ClipboardUtils
import com.ralvovio.demo.FragmentHelper
import com.ralvovio.demo.FragmentInviteBinding
import com.ralvovio.demo.HeaderInviteBinding
import com.ralvovio.demo.ItemInviteBackBinding
import com.ralvovio.demo.ItemInviteCodeBinding
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.StringHelper
import com.ralvovio.demo.StringIds
import com.ralvovio.demo.ViewFinder
import com.ralvovio.demo.tv.ui.ParentFragment
import com.ralvovio.demo.utils.AnalyticsConstants
import com.ralvovio.presentation.bean.Invite
import com.ralvovio.presentation.vm.Resource
import com.ralvovio.presentation.vm.user.InviteViewModel

class InviteFragment : ParentFragment(LayoutIds.fragment_invite) {

    companion object {
        /**
         * On success the cached invite is replaced and the list is cleared and refilled so the
         * rows rebind; a failure leaves the previous data and list unchanged.
         */
        private fun handleInviteResult(fragment: InviteFragment, resource: Resource<*>) {
            when (resource) {
                is Resource.Success -> {
                    fragment.invite = resource.data as Invite
                    fragment.adapter?.clear()
                    fragment.adapter?.setData(fragment.invite?.backList, false)
                    fragment.adapter?.refresh()
                }
                is Resource.Failure -> {
                }

            }
        }
    }

    private val binding by ViewFinder.viewBinding(this, FragmentInviteBinding::bind)
    lateinit var inviteViewModel: InviteViewModel
    private var adapter: InviteAdapter? = null
    var invite: Invite? = null
        private set

    override fun onResume() {
        super.onResume()
        // The check skips the fetch until onViewCreated has created the ViewModel; on the first
        // resume after that, this repeats the fetch already made in onViewCreated.
        if (::inviteViewModel.isInitialized)
            inviteViewModel.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = InviteAdapter(requireContext())
        binding.recyclerView.adapter = adapter
        inviteViewModel = ViewModelProviders.of(this).get(InviteViewModel::class.java)
        inviteViewModel.setView(this)
        inviteViewModel.observerData(this) { handleInviteResult(this, it) }
        inviteViewModel.get()
    }

    inner class InviteAdapter(context: Context) : HeaderAdapter<Invite.Item>(context) {
        override fun hasHeader(): Boolean {
            return true
        }

        override fun onCreateHeaderHolder(
            group: ViewGroup?,
            inflater: LayoutInflater?
        ): BaseViewHolder<Invite.Item> {
            return InviteHeaderHolder(inflate(LayoutIds.header_invite, group))
        }

        override fun onCreateItemHolder(
            group: ViewGroup?,
            viewType: Int,
            inflater: LayoutInflater?
        ): BaseViewHolder<Invite.Item> {
            // Every item row uses InviteBackHolder regardless of viewType.
            return InviteBackHolder(inflate(LayoutIds.item_invite_back, group))
        }

        inner class InviteHeaderHolder(root: View) : BaseViewHolder<Invite.Item>(root) {
            private val binding = HeaderInviteBinding.bind(root)
            /**
             * The nested code list keeps one adapter per header holder, which is cleared and
             * refilled from invite.code on each bind.
             */
            private var codeAdapter = InviteCodeAdapter(context)

            init {
                binding.rvCode.layoutManager = LinearLayoutManager(context)
                binding.rvCode.adapter = codeAdapter
            }

            @SuppressLint("SetTextI18n")
            override fun bind(position: Int, item: Invite.Item?) {
                // Missing values fall back to "0", so a null backRate displays as "0%" and a null
                // backSum as "0".
                binding.tvBackRate.text = (invite?.backRate ?: "0") + "%"
                binding.tvBackSum.text = invite?.backSum ?: "0"
                codeAdapter.clear()
                codeAdapter.setData(invite?.code, false)


                // The retry callback refetches through the fragment's ViewModel, and a successful
                // result rebinds this header through handleInviteResult.
                FragmentHelper.bindRetry(itemView,invite){
                    inviteViewModel.get()
                }

            }

            inner class InviteCodeAdapter(context: Context) : AdapterPlus<String>(context) {
                override fun onCreateViewHolder(
                    group: ViewGroup?,
                    viewType: Int,
                    inflater: LayoutInflater?
                ): BaseViewHolder<String> {
                    return InviteCodeHolder(inflate(LayoutIds.item_invite_code, group))
                }

                inner class InviteCodeHolder(root: View) : BaseViewHolder<String>(root) {
                    private val binding = ItemInviteCodeBinding.bind(root)

                    init {
                        binding.btnCopyCode.setOnClickListener {
                            ClipboardUtils.copy(context, item)
                            showToast(StringIds.copy_success)
                            Analytics.getInstance()?.track(
                                AnalyticsConstants.Action.affCopyCodeClick
                            )
                        }
                        binding.btnCopyLink.setOnClickListener {
                            // drops a trailing slash of the base before appending the path
                            val joinUrl = { base: String, path: String ->
                                (if (base.endsWith("/")) base.subSequence(0, base.length - 1) else base).toString() + path
                            }
                            val inviteLink: String
                            // A type() of 1 selects the hash-routed path "/#/register", and any
                            // other value uses "/auth/register". Either way the base comes from
                            // StringHelper.resolve over the site URL, the invite's host and the
                            // base URL, and joinUrl drops one trailing slash, so base "h/" with
                            // code "X1" gives "h/#/register?code=X1".
                            if (AppConfig.type() == 1){
                                inviteLink = joinUrl(
                                    StringHelper.resolve(AppConfig.siteUrl(), invite?.host, AppConfig.baseUrl()),
                                    "/#/register?code=${item}"
                                )
                            }else{
                                inviteLink = joinUrl(
                                    StringHelper.resolve(AppConfig.siteUrl(), invite?.host, AppConfig.baseUrl()),
                                    "/auth/register?code=${item}"
                                )
                            }

                            ClipboardUtils.copy(context, inviteLink)
                            showToast(StringIds.copy_success)
                            Analytics.getInstance()?.track(
                                AnalyticsConstants.Action.affCopyLinkClick
                            )
                        }
                    }

                    override fun bind(position: Int, item: String?) {
                        binding.tvCode.text = item
                    }
                }
            }
        }

        inner class InviteBackHolder(root: View) : BaseViewHolder<Invite.Item>(root) {
            private val binding = ItemInviteBackBinding.bind(root)
            /**
             * Each record row shows id, rebate amount and time as received; a null field leaves
             * its text empty.
             */
            override fun bind(position: Int, item: Invite.Item?) {
                binding.tvId.text = item?.id
                binding.tvBack.text = item?.back
                binding.tvTime.text = item?.time
            }
        }
    }
}
