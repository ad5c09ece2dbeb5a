package com.ralvovio.presentation.vm

import com.ralvovio.demo.AccountHolder
import com.ralvovio.demo.CredentialStore
import com.ralvovio.presentation.bean.Invite
import com.ralvovio.presentation.bean.UserEditor
import com.ralvovio.presentation.vm.user.InviteViewModel
import com.ralvovio.presentation.vm.user.NoticeViewModel
import com.ralvovio.presentation.vm.user.NoticesViewModel
import com.ralvovio.presentation.vm.user.ShareUrlViewModel
import com.ralvovio.presentation.vm.user.UserBalanceViewModel
import com.ralvovio.presentation.vm.user.UserForgetResetPwdViewModel
import com.ralvovio.presentation.vm.user.UserInfoViewModel
import com.ralvovio.presentation.vm.user.UserSignInViewModel
import org.junit.Assert.assertEquals
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserViewModelTest : PanelTestBase() {

    @Test
    fun signInFillsTheAccountAndSavesTheCredentials() {
        // signIn() with no arguments signs in the demo account: its e-mail ends up in the held
        // user and its password in CredentialStore.
        signIn()
        val holder = AccountHolder.getInstance()
        assertEquals("demo@mail.example", holder.user!!.email)
        assertTrue(holder.isVip())
        assertEquals("demo1234", CredentialStore.getInstance().getSavedPassword())
        // The Clash link is the panel's base url plus link/t1?clash=1, so it follows the address
        // the panel runs on.
        assertEquals(panel.baseUrl() + "link/t1?clash=1", holder.subLink()!!.clash)
    }

    @Test
    fun aWrongPasswordShowsThePanelsMessage() {
        val vm = viewModel<UserSignInViewModel>()
        val result = await(vm) { vm.signIn(UserEditor().apply { email = "demo@mail.example"; password = "wrong" }) }
        // The Failure carries the panel's own wording as its message.
        assertEquals("The e-mail or password is wrong", (result as Resource.Failure).throwable.message)
    }

    @Test
    fun autoSignInUsesTheSavedCredentials() {
        // Only saved credentials are given; the held user named Newcomer shows that autoSign(true)
        // signed in with the account saved here.
        CredentialStore.getInstance().saveLoginInfo("new@mail.example", "new12345", "")
        val vm = viewModel<UserSignInViewModel>()
        success(await(vm) { vm.autoSign(true) })
        assertEquals("Newcomer", AccountHolder.getInstance().user!!.name)
    }

    @Test
    fun userInfoFillsTheAccount() {
        signIn()
        // The user is cleared first, so the values below can only come from this info call.
        AccountHolder.getInstance().saveUser(null)
        val vm = viewModel<UserInfoViewModel>()
        success(await(vm) { vm.info(false) })
        val user = AccountHolder.getInstance().user!!
        assertEquals("Demo", user.name)
        // 100 GiB is 100 × 1024³ = 107374182400 bytes; used traffic is upload plus download, 12
        // GiB.
        assertEquals(100L * 1024 * 1024 * 1024, user.transferEnable)
        assertEquals(12L * 1024 * 1024 * 1024, user.upload + user.download)
        assertEquals("50.00", user.money)
    }

    @Test
    fun inviteListsTheCodeAndPaybacks() {
        signIn()
        val vm = viewModel<InviteViewModel>()
        val invite: Invite = success(await(vm) { vm.get() })
        assertEquals(listOf("DEMO01"), invite.code)
        assertEquals("11.00", invite.backSum)
        assertEquals(2, invite.backList!!.size)
        // The expected text is made with the same pattern in the default time zone, so the
        // assertion fixes no zone.
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(1738713600_000)), invite.backList!![0].time)
    }

    @Test
    fun resetMailIsRequestedAndAnUnknownAddressFails() {
        val vm = viewModel<UserForgetResetPwdViewModel>()
        success(await(vm) { vm.reset(UserEditor().apply { email = "demo@mail.example" }) })
        // The panel records each mail as kind:address, and the reset request adds exactly one.
        assertEquals(listOf("reset:demo@mail.example"), panel.mails())
        val other = viewModel<UserForgetResetPwdViewModel>()
        val failure = await(other) { other.reset(UserEditor().apply { email = "nobody@mail.example" }) }
        // An unregistered address fails with the panel's message.
        assertEquals("This e-mail is not registered", (failure as Resource.Failure).throwable.message)
    }

    @Test
    fun noticesShareUrlAndBalanceComeFromThePanel() {
        signIn()
        val notices = viewModel<NoticesViewModel>()
        assertEquals(listOf("Welcome", "Maintenance"), success(await(notices) { notices.get() }).map { it.title })
        val notice = viewModel<NoticeViewModel>()
        assertEquals("2", success(await(notice) { notice.get() }).id)
        val share = viewModel<ShareUrlViewModel>()
        // The share link puts the invite code DEMO01, the one the invite test lists, into the
        // panel's register url.
        assertEquals(panel.baseUrl() + "auth/register?code=DEMO01", success(await(share) { share.get() }))
        val balance = viewModel<UserBalanceViewModel>()
        // The balance comes back as text, 50.00, the same money user info shows.
        assertEquals("50.00", success(await(balance) { balance.get() }))
    }

    @Test
    fun signUpWithTheMailedCodeThenChangePasswordAndCheckIn() {
        // These steps call RemoteRepository directly and block on each reply with
        // toBlocking().single(), which throws when the panel answers with an error.
        val repository = com.ralvovio.demo.RemoteRepository
        repository.requestRegisterCode("fresh@mail.example").toBlocking().single()
        // The register code is the only mail so far, and the code is whatever follows the last ':'
        // in it.
        val code = panel.mails().single().substringAfterLast(':')
        val editor = UserEditor().apply { email = "fresh@mail.example"; name = "Fresh"; password = "fresh123"; emailCode = code }
        repository.register(editor).toBlocking().single()
        // Registering saves the new password in CredentialStore.
        assertEquals("fresh123", CredentialStore.getInstance().getSavedPassword())

        signIn("fresh@mail.example", "fresh123")
        repository.changePassword(UserEditor().apply { oldPassword = "fresh123"; password = "fresh456" }).toBlocking().single()
        repository.checkCaptcha("{}").toBlocking().single()
        // The first check-in succeeds; a second one on the same day fails, and the panel's message
        // is on the cause of what single() throws.
        val again = runCatching { repository.checkCaptcha("{}").toBlocking().single() }.exceptionOrNull()
        assertEquals("Already checked in today", again!!.cause!!.message)
        // Signing in with fresh456 is the check that the password change took effect.
        signIn("fresh@mail.example", "fresh456")
    }
}
