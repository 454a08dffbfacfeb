/*
 * Drives the app's account screens end to end under Robolectric, the way a user would: each test
 * starts from the main screen or opens a screen directly, fills fields, taps buttons by label or
 * id, and checks the toast, the shown text and the login state kept in MMkvUtils. Verification
 * codes are read back through server().lastCode, so a flow can request a code and then type the
 * real one. Screens open and data refreshes asynchronously, so tests move to the next screen with
 * AppHarness.follow and poll with waitUntil or settle before reading state. Apart from test01 and
 * test02, each test uses its own phone numbers and names, so accounts one test creates or changes
 * are not reused by another.
 */
package com.garrario.onegametrade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.garrario.onegametrade.AppHarness;
import com.garrario.onegametrade.AppTest;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.cancellation.CancellationOneActivity;
import com.garrario.onegametrade.cancellation.CancellationThreeActivity;
import com.garrario.onegametrade.cancellation.CancellationTwoActivity;
import com.garrario.onegametrade.login.activity.ForgetPassActivity;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.login.activity.PhoneCodeLoginActivity;
import com.garrario.onegametrade.login.activity.RegisterActivity;
import com.garrario.onegametrade.login.activity.UsernameRegisterActivity;
import com.garrario.onegametrade.main.MainActivity;
import com.garrario.onegametrade.me.activity.BindPhoneActivity;
import com.garrario.onegametrade.me.activity.CertificationActivity;
import com.garrario.onegametrade.me.activity.ChangePassActivity;
import com.garrario.onegametrade.me.activity.ChangePhoneActivity;
import com.garrario.onegametrade.me.activity.UserCenterActivity;
import com.garrario.onegametrade.utils.MMkvUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: log in, register, forgotten password, profile, phone, password, real name, cancellation. */
public class AccountJobsTest extends AppTest {
    /** Points the app at the backend stand-in before any screen opens (the rules tests skip the launcher). */
    @Before
    public void backend() {
        AppHarness.server();
    }

    // ---- jobs ----

    @Test
    public void passwordLoginFromMineShowsTheUser() {
        // passwordLogin only waits for the login screen to finish, so the success toast is checked
        // here; the Mine tab then shows the account name and the user center data is stored.
        MainActivity main = login("test02", "123456");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("test02", text(main, R.id.tv_username));
        assertNotNull(MMkvUtils.getUserCenter());
    }

    @Test
    public void phoneCodeLoginSignsUpANewNumber() {
        // A number with no account gets one on code login; the expected name is m followed by the
        // number (15815815800 gives m15815815800), and the bound phone shows its first three and
        // last three digits with five stars between.
        MainActivity main = codeLogin("15815815800");
        assertEquals("m15815815800", text(main, R.id.tv_username));
        assertEquals("手机绑定：158*****800", text(main, R.id.tv_phone));
    }

    @Test
    public void registerWithUserNameAndWithPhone() {
        MainActivity main = AppHarness.startToMain();
        // While logged out, the Mine tab's user row leads to login, whose register link opens the
        // phone form; that form's user-name link opens the name form.
        tap(openLogin(main), "注册账号");
        tap(AppHarness.follow(RegisterActivity.class), "用户名注册");
        UsernameRegisterActivity byName = AppHarness.follow(UsernameRegisterActivity.class);
        type(byName, R.id.et_phone, "newbie_03");
        type(byName, R.id.et_pass, "abc123");
        type(byName, R.id.et_pass_again, "abc123");
        // The agreement box must be ticked; the rules test below shows registration refused
        // without it.
        byName.findViewById(R.id.iv_check).performClick();
        tap(byName, "注册");
        toast("注册成功");
        // Name registration logs the new account in, so its user info is already stored.
        assertEquals("newbie_03", MMkvUtils.getUserInfo().getUsername());

        // Logging out first makes the Mine row open the login screen again instead of the profile.
        logout(main);
        tap(openLogin(main), "注册账号");
        RegisterActivity reg = AppHarness.follow(RegisterActivity.class);
        type(reg, R.id.et_phone, "13600000003");
        tap(reg, "获取验证码");
        toast("验证码发送成功");
        // The code typed is the one the server recorded for this number, so the request must have
        // been sent before it is read.
        type(reg, R.id.et_code, server().lastCode("13600000003"));
        type(reg, R.id.et_pass, "abc123");
        reg.findViewById(R.id.iv_check).performClick();
        tap(reg, "注册");
        toast("注册成功");
        // Phone registration closes its screen and names the account m plus the number.
        assertTrue(reg.isFinishing());
        assertEquals("m13600000003", MMkvUtils.getUserInfo().getUsername());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        // A code login creates the account for 13500000004, so the reset targets a registered
        // phone; logging out lets the login screen open.
        MainActivity main = codeLogin("13500000004");
        logout(main);
        LoginActivity login = openLogin(main);
        tap(login, "忘记密码");
        ForgetPassActivity forget = AppHarness.follow(ForgetPassActivity.class);
        type(forget, R.id.et_phone, "13500000004");
        tap(forget, "获取验证码");
        toast("验证码发送成功");
        type(forget, R.id.et_code, server().lastCode("13500000004"));
        type(forget, R.id.et_pass, "newpass1");
        tap(forget, "确定");
        toast("操作成功");
        // The login screen stays open behind the reset screen and is reused; the phone number
        // works as the account name with the new password.
        passwordLogin(login, "13500000004", "newpass1");
        assertEquals("m13500000004", text(main, R.id.tv_username));
    }

    @Test
    public void profileOpensFromMineAndLogsOut() {
        MainActivity main = login("test02", "123456");
        UserCenterActivity center = openUserCenter(main);
        // texts gathers every text shown in the window, so this only checks the title appears
        // somewhere.
        assertTrue(AppHarness.texts(center.getWindow().getDecorView()).contains("个人资料"));
        center.findViewById(R.id.tv_logout).performClick();
        assertTrue(center.isFinishing());
        // Logout both finishes the profile and clears login state, and the Mine tab falls back to
        // its login prompt.
        assertFalse(MMkvUtils.isLogin());
        assertEquals("登录/注册", text(main, R.id.tv_username));
    }

    @Test
    public void bindPhoneFromProfile() {
        UserCenterActivity center = openUserCenter(login("test02", "123456"));
        // For test02 the change-number entry opens the bind form, not the change form used in
        // changePhoneFromProfile, and the change-password entry first asks through a dialog whose
        // confirm also leads to binding.
        center.findViewById(R.id.tv_changeNumber).performClick();
        AppHarness.follow(BindPhoneActivity.class);
        center.findViewById(R.id.tv_changePass).performClick();
        // settle lets the dialog show before the latest one is read.
        AppHarness.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        BindPhoneActivity bind = AppHarness.follow(BindPhoneActivity.class);
        type(bind, R.id.phone, "13900000001");
        tap(bind, "获取验证码");
        toast("验证码发送成功");
        type(bind, R.id.code, server().lastCode("13900000001"));
        bind.findViewById(R.id.finish_step).performClick();
        toast("绑定手机成功");
        // The stored user center is refreshed after the toast, so the test polls for the new
        // mobile instead of reading it once.
        AppHarness.waitUntil("the new phone", () -> "13900000001".equals(MMkvUtils.getUserCenter().getMobile()));
    }

    @Test
    public void changePhoneFromProfile() {
        UserCenterActivity center = openUserCenter(codeLogin("13500000006"));
        center.findViewById(R.id.tv_changeNumber).performClick();
        ChangePhoneActivity change = AppHarness.follow(ChangePhoneActivity.class);
        // The original phone is masked as first three digits, four stars, last four: 13500000006
        // shows as 135****0006.
        assertEquals("原始手机：135****0006", text(change, R.id.hint_phone));
        change.findViewById(R.id.tv_get_code).performClick();
        toast("原始手机验证码发送成功");
        type(change, R.id.hint_code, server().lastCode("13500000006"));
        type(change, R.id.et_new_phone, "13500000016");
        change.findViewById(R.id.tv_get_code_new).performClick();
        toast("新手机验证码发送成功");
        // A wrong code for the new number must be refused and leave the screen open; the real code
        // is typed afterwards.
        type(change, R.id.et_code_new, "000000");
        change.findViewById(R.id.next_step).performClick();
        toast("验证码错误");
        assertFalse(change.isFinishing());
        type(change, R.id.et_code_new, server().lastCode("13500000016"));
        change.findViewById(R.id.next_step).performClick();
        toast("修改手机成功");
        AppHarness.waitUntil("the new phone", () -> "13500000016".equals(MMkvUtils.getUserCenter().getMobile()));
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() {
        MainActivity main = codeLogin("13500000005");
        openUserCenter(main).findViewById(R.id.tv_changePass).performClick();
        ChangePassActivity change = AppHarness.follow(ChangePassActivity.class);
        tap(change, "获取验证码");
        // The first request completes in the background, so wait until the server holds a code,
        // then settle before asking again inside the resend limit.
        AppHarness.waitUntil("the code", () -> server().lastCode("13500000005") != null);
        AppHarness.settle();
        tap(change, "获取验证码");
        // The second request is refused as too frequent, and that refusal must not log the user
        // out.
        toast("验证码发送太频繁，请稍后再试");
        assertTrue(MMkvUtils.isLogin());
        type(change, R.id.et_code, server().lastCode("13500000005"));
        type(change, R.id.et_pass, "changed1");
        change.findViewById(R.id.btn_commit).performClick();
        toast("修改密码成功,请重新登录");
        // A successful change logs the user out.
        assertFalse(MMkvUtils.isLogin());
        // A MainActivity is started after the change, and its login screen accepts the account
        // name m13500000005 with the new password.
        passwordLogin(openLogin(AppHarness.follow(MainActivity.class)), "m13500000005", "changed1");
    }

    @Test
    public void realNameCheckFromProfile() {
        MainActivity main = codeLogin("13500000007");
        openUserCenter(main).findViewById(R.id.tv_certification).performClick();
        CertificationActivity cert = AppHarness.follow(CertificationActivity.class);
        type(cert, R.id.edit_real_name, "张三");
        // This number and the one in profileFormsRefuseMissingOrWrongInput differ only in the
        // last, check, character; under the national ID check rule the weighted sum of the first
        // 17 digits is 167, 167 mod 11 is 2, which maps to X, so this one passes and the one
        // ending in 1 does not.
        type(cert, R.id.edit_id_card_number, "11010519491231002X");
        cert.findViewById(R.id.btn_commit).performClick();
        toast("实名认证成功");
        // Cert info arrives with a later user center refresh, so poll before reading the name.
        AppHarness.waitUntil("the real name", () -> MMkvUtils.getUserCenter().getCert_info() != null);
        assertEquals("张三", MMkvUtils.getUserCenter().getCert_info().getReal_name());
    }

    @Test
    public void cancelledAccountCanNoLongerLogIn() {
        MainActivity main = login("test01", "123456");
        UserCenterActivity center = openUserCenter(main);
        center.findViewById(R.id.tv_zx).performClick();
        CancellationOneActivity one = AppHarness.follow(CancellationOneActivity.class);
        // Tick the cancellation agreement; without it next only shows a toast, as the rules test
        // checks.
        one.findViewById(R.id.tv_agreement).performClick();
        one.findViewById(R.id.tv_next).performClick();
        // Poll until the latest dialog exists and has a cancel button, that is, until the confirm
        // dialog has been shown.
        AppHarness.waitUntil("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        CancellationTwoActivity two = AppHarness.follow(CancellationTwoActivity.class);
        // The helper reads test01's code back for 13800138000, so that must be the phone the
        // cancellation code is sent to.
        CancellationThreeActivity three = cancelToTheDoneDialog(two, "13800138000");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Robolectric does not pass a finished activity's result to its caller on its own, so each
        // result is delivered by hand from the last step back to the profile; each caller then
        // finishes in turn, which the next assertion checks.
        returnResult(three, two);
        returnResult(two, one);
        returnResult(one, center);
        assertTrue(three.isFinishing() && two.isFinishing() && one.isFinishing() && center.isFinishing());
        assertFalse(MMkvUtils.isLogin());
        assertEquals("登录/注册", text(main, R.id.tv_username));
        // The cancelled account is refused at login with the wrong-credentials toast.
        LoginActivity login = openLogin(main);
        type(login, R.id.et_phone, "test01");
        type(login, R.id.et_pass, "123456");
        tap(login, "登录");
        toast("账号或密码错误");
    }

    // ---- rules and error paths ----

    @Test
    public void closingTheDoneDialogStillLogsOutTheCancelledAccount() {
        codeLogin("15815815877");
        // The code step is opened directly; the phone passed must be the one just logged in with,
        // since the code is read back for it.
        CancellationThreeActivity three = cancelToTheDoneDialog(AppHarness.open(CancellationTwoActivity.class), "15815815877");
        // Dismissing the done dialog with cancel instead of confirm must still finish the step and
        // log out.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(three.isFinishing());
        assertFalse(MMkvUtils.isLogin());
    }

    @Test
    public void loginAndRegisterRefuseMissingOrWrongInput() {
        LoginActivity login = AppHarness.open(LoginActivity.class);
        // Checks run in order: empty account first, then missing password, then the server's
        // wrong-credentials reply.
        type(login, R.id.et_phone, "");
        tap(login, "登录");
        toast("请输入账号/绑定手机");
        type(login, R.id.et_phone, "test02");
        tap(login, "登录");
        toast("请输入密码");
        type(login, R.id.et_pass, "wrong1");
        tap(login, "登录");
        toast("账号或密码错误");

        PhoneCodeLoginActivity code = AppHarness.open(PhoneCodeLoginActivity.class);
        // Seven digits, too short for an 11-digit mobile number, is refused before any code is
        // sent.
        type(code, R.id.et_phone, "1380013");
        tap(code, "获取验证码");
        toast("手机号码格式不正确");
        type(code, R.id.et_phone, "13700000010");
        type(code, R.id.et_code, "123456");
        // With the agreement unticked the agreement prompt comes before any code check; once
        // ticked, a code never sent to this number is refused.
        tap(code, "登录");
        toast("请阅读并同意用户政策和隐私协议");
        code.findViewById(R.id.iv_check).performClick();
        tap(code, "登录");
        toast("验证码错误");

        RegisterActivity reg = AppHarness.open(RegisterActivity.class);
        type(reg, R.id.et_phone, "13600000010");
        type(reg, R.id.et_code, "123456");
        type(reg, R.id.et_pass, "abc123");
        tap(reg, "注册");
        // Phone registration with every field filled but the agreement unticked is refused with
        // its own agreement wording.
        toast("请阅读并同意《用户协议》和《隐私政策》");

        UsernameRegisterActivity byName = AppHarness.open(UsernameRegisterActivity.class);
        type(byName, R.id.et_phone, "newbie_04");
        type(byName, R.id.et_pass, "abc123");
        // The passwords differ only in the last character, so the mismatch check fires.
        type(byName, R.id.et_pass_again, "abc124");
        tap(byName, "注册");
        toast("两次密码不一致");
    }

    @Test
    public void profileFormsRefuseMissingOrWrongInput() {
        login("test02", "123456");
        // Screens here are opened directly rather than through the profile, after a login so they
        // act for a signed-in user.
        CertificationActivity cert = AppHarness.open(CertificationActivity.class);
        // On an empty form the name is checked first.
        cert.findViewById(R.id.btn_commit).performClick();
        toast("请输入真实姓名");
        type(cert, R.id.edit_real_name, "李四");
        type(cert, R.id.edit_id_card_number, "110105194912310021");
        cert.findViewById(R.id.btn_commit).performClick();
        toast("身份证号码不正确");

        ChangePassActivity pass = AppHarness.open(ChangePassActivity.class);
        type(pass, R.id.et_code, "123456");
        // Three characters is below the six-to-twenty range named by the prompt.
        type(pass, R.id.et_pass, "123");
        pass.findViewById(R.id.btn_commit).performClick();
        toast("请输入6-20位新密码");

        BindPhoneActivity bind = AppHarness.open(BindPhoneActivity.class);
        type(bind, R.id.phone, "13900000099");
        type(bind, R.id.code, "123456");
        // No code was requested for this number, so the typed code is refused.
        bind.findViewById(R.id.finish_step).performClick();
        toast("验证码错误");

        CancellationOneActivity one = AppHarness.open(CancellationOneActivity.class);
        // Next with the agreement unticked is refused.
        one.findViewById(R.id.tv_next).performClick();
        toast("请先同意注销协议");
        CancellationTwoActivity two = AppHarness.open(CancellationTwoActivity.class);
        // On the code step an empty code is refused first, then a wrong one.
        two.findViewById(R.id.tv_next).performClick();
        toast("请输入验证码");
        type(two, R.id.et_code, "000000");
        two.findViewById(R.id.tv_next).performClick();
        toast("验证码错误");
    }

    // ---- helpers ----

    /** From the start to the Mine tab and its login screen. */
    private static LoginActivity openLogin(MainActivity main) {
        // Tab 3 is the Mine tab; settle lets the switch finish before the user row is tapped. The
        // row opens login only while logged out, otherwise the profile, which openUserCenter
        // relies on.
        main.findViewById(R.id.tab_main_page_3).performClick();
        AppHarness.settle();
        main.findViewById(R.id.ll_userinfo).performClick();
        return AppHarness.follow(LoginActivity.class);
    }

    /**
     * Starts at main, logs in with a password and returns main so tests can read the Mine tab.
     */
    private static MainActivity login(String user, String pass) {
        MainActivity main = AppHarness.startToMain();
        passwordLogin(openLogin(main), user, pass);
        return main;
    }

    private static void passwordLogin(LoginActivity login, String user, String pass) {
        type(login, R.id.et_phone, user);
        type(login, R.id.et_pass, pass);
        tap(login, "登录");
        // Success is seen as the login screen finishing, not as a toast, so callers check any
        // toast themselves.
        AppHarness.waitUntil("the login", login::isFinishing);
    }

    /** Logs in (or signs up) with a phone code, through the login screen's code-login link. */
    private static MainActivity codeLogin(String phone) {
        MainActivity main = AppHarness.startToMain();
        tap(openLogin(main), "验证码登录");
        PhoneCodeLoginActivity code = AppHarness.follow(PhoneCodeLoginActivity.class);
        type(code, R.id.et_phone, phone);
        tap(code, "获取验证码");
        toast("验证码发送成功");
        // The real code is read back from the server, and the agreement box is ticked before login
        // since code login refuses without it.
        type(code, R.id.et_code, server().lastCode(phone));
        code.findViewById(R.id.iv_check).performClick();
        tap(code, "登录");
        AppHarness.waitUntil("the code login", code::isFinishing);
        return main;
    }

    /**
     * Unlike openLogin there is no settle between the taps; callers are logged in, so the user row
     * opens the profile.
     */
    private static UserCenterActivity openUserCenter(MainActivity main) {
        main.findViewById(R.id.tab_main_page_3).performClick();
        main.findViewById(R.id.ll_userinfo).performClick();
        return AppHarness.follow(UserCenterActivity.class);
    }

    /** From the code step, with the code sent to the phone, through the last step to its done dialog. */
    private static CancellationThreeActivity cancelToTheDoneDialog(CancellationTwoActivity two, String phone) {
        // Step two sends the code and checks it; step three needs its agreement ticked before
        // next.
        two.findViewById(R.id.tv_send_code).performClick();
        toast("验证码已发送");
        type(two, R.id.et_code, server().lastCode(phone));
        two.findViewById(R.id.tv_next).performClick();
        CancellationThreeActivity three = AppHarness.follow(CancellationThreeActivity.class);
        three.findViewById(R.id.tv_agreement).performClick();
        // Remember the current dialog so the wait below ends only when a new one appears; an
        // earlier dialog, such as step one's confirm, would otherwise count.
        Dialog before = ShadowDialog.getLatestDialog();
        three.findViewById(R.id.tv_next).performClick();
        AppHarness.waitUntil("the done dialog", () -> ShadowDialog.getLatestDialog() != before);
        return three;
    }

    /** Hands a finished screen's result to the screen that started it, as the system does. */
    private static void returnResult(Activity finished, Activity caller) {
        // The result code and data the finished screen set are read from its shadow and passed
        // with the intent that started it.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static void logout(MainActivity main) {
        openUserCenter(main).findViewById(R.id.tv_logout).performClick();
        // settle lets the logout and the Mine tab refresh finish before the next tap.
        AppHarness.settle();
    }
}
