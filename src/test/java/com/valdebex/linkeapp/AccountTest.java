/*
 * Robolectric tests that drive the account screens end to end against the server AppTest starts:
 * registering with an SMS code, logging in, staying logged in across launches until log-out,
 * resetting a forgotten password and changing it. Each test uses a fresh phone number, builds a
 * screen with open and follows the intent that screen starts through next, so the steps must run
 * in the order written. Tests that set a password finish by logging in with it through
 * LoginGetData.
 */
package com.valdebex.linkeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.views.ActChangePwd;
import com.valdebex.linkeapp.views.ActFindPwd;
import com.valdebex.linkeapp.views.ActLogIn;
import com.valdebex.linkeapp.views.ActMyMore;
import com.valdebex.linkeapp.views.ActRegister;
import com.valdebex.linkeapp.views.ActTabNav;
import com.valdebex.linkeapp.web.LoginGetData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTest {

	@Test
	public void registerWithSmsCodeThenGoToTabs() throws Exception {
		ActLogIn login = open(ActLogIn.class, new Intent());
		click(login, R.id.login_reg);
		ActRegister reg = open(next(login));
		// A fresh 138 number has its leading 13 replaced by 17, so 13800012345 becomes
		// 17800012345, which differs from the second fresh number typed into the same field later.
		String phone = "17" + newPhone().substring(2);
		type(reg, R.id.login_et_acc, phone);
		// The code is requested while the field holds phone; the field is then changed to another
		// number, yet the code logged for phone is the one expected to work.
		click(reg, R.id.register_yanzhengma);
		type(reg, R.id.login_et_acc, newPhone());
		type(reg, R.id.login_et_pwd, "123456");
		click(reg, R.id.register_xieyi);
		// Picks a code that must differ from the logged one, 1111 when the real code is 0000 and
		// otherwise 0000, so the error toast is certain.
		type(reg, R.id.login_et_yzm, "0000".equals(smsCode(phone)) ? "1111" : "0000");
		click(reg, R.id.login_enter);
		waitForToast("验证码输入错误");
		type(reg, R.id.login_et_yzm, smsCode(phone));
		click(reg, R.id.login_enter);
		// Registration shows a dialog; the test cancels it and then expects ActTabNav as the next
		// started screen.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dlg_tip_cancel).performClick();
		assertEquals(ActTabNav.class.getName(), next(reg).getComponent().getClassName());
		// KIND is reset to 0 before every test, so the value 1 must come from this registration.
		assertEquals(1, LinKeApp.KIND);
		new LoginGetData(phone, "123456").change();
	}

	@Test
	public void loginRefusesWrongPasswordThenEnters() throws Exception {
		String phone = newPhone();
		newUser(phone, 1, false);
		ActLogIn login = open(ActLogIn.class, new Intent());
		type(login, R.id.login_et_acc, phone);
		type(login, R.id.login_et_pwd, "wrong");
		click(login, R.id.login_enter);
		waitForToast("用户名或密码错误");
		// A refused login must start no screen; only the second attempt with 123456 may start
		// ActTabNav.
		assertNull(shadowOf(login).getNextStartedActivity());
		type(login, R.id.login_et_pwd, "123456");
		click(login, R.id.login_enter);
		assertEquals(ActTabNav.class.getName(), next(login).getComponent().getClassName());
		assertTrue(LinKeApp.spf.getLogin());
	}

	@Test
	public void storedLoginEntersAtStartUntilLogOut() throws Exception {
		String phone = newPhone();
		newUser(phone, 1, true);
		// With no stored login, a fresh ActTabNav must start another screen, and next takes that
		// intent off the queue.
		next(Robolectric.buildActivity(ActTabNav.class).setup().get());
		login(phone);
		// With the login now stored, a new ActTabNav waits for PERFECT, which is false before each
		// test, and must then start nothing.
		ActTabNav tabs = Robolectric.buildActivity(ActTabNav.class).setup().get();
		waitFor(() -> LinKeApp.PERFECT);
		assertNull(shadowOf(tabs).getNextStartedActivity());

		ActMyMore more = open(ActMyMore.class, new Intent());
		click(more, R.id.login_out);
		// Logging out has to open ActLogIn and finish the tab screen built earlier; a later launch
		// of ActTabNav is sent to ActLogIn again.
		assertEquals(ActLogIn.class.getName(), next(more).getComponent().getClassName());
		assertTrue(tabs.isFinishing());
		ActTabNav again = Robolectric.buildActivity(ActTabNav.class).setup().get();
		assertEquals(ActLogIn.class.getName(), next(again).getComponent().getClassName());
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		String phone = newPhone();
		newUser(phone, 1, false);
		ActLogIn login = open(ActLogIn.class, new Intent());
		click(login, R.id.login_forgetpwd);
		ActFindPwd find = open(next(login));
		type(find, R.id.login_et_acc, phone);
		click(find, R.id.register_yanzhengma);
		// On this screen the SMS code goes into the field with the login_et_pwd id, and the new
		// password goes into the two fields after it.
		type(find, R.id.login_et_pwd, smsCode(phone));
		type(find, R.id.reg_next_pwd, "654321");
		type(find, R.id.reg_next_zcpwd, "654321");
		click(find, R.id.reg_next_ok);
		assertEquals(ActLogIn.class.getName(), next(find).getComponent().getClassName());
		new LoginGetData(phone, "654321").change();
	}

	@Test
	public void changePasswordRefusesWrongOldOne() throws Exception {
		String phone = newPhone();
		newUser(phone, 1, false);
		login(phone);
		ActMyMore more = open(ActMyMore.class, new Intent());
		click(more, R.id.more_rl_xgpwd);
		ActChangePwd change = open(next(more));
		type(change, R.id.reg_next_et_name, "000000");
		type(change, R.id.reg_next_shfzh, "777777");
		type(change, R.id.reg_next_shj2, "777777");
		click(change, R.id.geren_wancheng);
		waitForToast("原密码错误");
		type(change, R.id.reg_next_et_name, "123456");
		click(change, R.id.geren_wancheng);
		waitForToast("密码修改成功");
		// The new password must be stored locally as well as at the server.
		assertEquals("777777", LinKeApp.spf.getPwd());
		new LoginGetData(phone, "777777").change();
	}
}
