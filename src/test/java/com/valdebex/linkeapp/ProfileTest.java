/*
 * Drives the profile screens end to end under Robolectric against the server named by the
 * linke.host property. The tests cover four flows: completing the profile from the Me tab, editing
 * personal data and the head picture, Me-tab entries that open only for approved users, and the
 * More settings screen. Each test creates its own user through the shared helpers and walks the
 * screens with click, type, open and next. It then checks both the visible text and the record the
 * server stores, read back by posting to mydatashow.action.
 */
package com.valdebex.linkeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import com.valdebex.linkeapp.activity.DevelopersChoicAty;
import com.valdebex.linkeapp.activity.PerfectDataAty;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.views.ActCity;
import com.valdebex.linkeapp.views.ActCommonList;
import com.valdebex.linkeapp.views.ActGeRenZiLiao;
import com.valdebex.linkeapp.views.ActMoreYJFK;
import com.valdebex.linkeapp.views.ActMyFenXiangXiazai;
import com.valdebex.linkeapp.views.ActMyMore;
import com.valdebex.linkeapp.views.ActQianBao;
import com.valdebex.linkeapp.views.ActTabNav;
import com.valdebex.linkeapp.views.ActWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AppTest {

	/**
	 * Builds the tab activity and returns only once the app holds a non-zero KIND and at least one
	 * area name, which the area dialog later in the profile flow lists from.
	 */
	private ActTabNav tabs() {
		ActTabNav tabs = Robolectric.buildActivity(ActTabNav.class).setup().get();
		waitFor(() -> LinKeApp.KIND != 0 && !LinKeApp.getLinkeAppication().getAreasnames().isEmpty());
		return tabs;
	}

	/**
	 * Throws if the id is missing or its view is not a TextView, so a wrong id fails loudly rather
	 * than matching an empty string.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void completeProfileFromMeTabGoesToReview() throws Exception {
		String phone = newPhone();
		// Created with the last flag false, unlike the user in editMyProfileWithNewHeadPicture, so
		// the Me tab's profile row opens the completion form instead of the edit screen.
		String id = newUser(phone, 1, false);
		login(phone);
		ActTabNav tabs = tabs();
		click(tabs, R.id.wo_rb);
		click(tabs, R.id.relativeLayout1);
		PerfectDataAty perfect = open(next(tabs));
		// The phone field is filled from the logged-in account; waiting for it keeps the typed
		// fields from racing the screen's own loading.
		waitFor(() -> text(perfect, R.id.prefectdata_phone).equals(phone));
		type(perfect, R.id.prefectdata_realname, "李四");
		type(perfect, R.id.prefectdata_phone_other, "13900000000");
		click(perfect, R.id.prefectdata_sax);
		// Choosing the second option in the sex dialog is what the server later reports as sex 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.choic_sex_weman).performClick();
		click(perfect, R.id.prefectdata_area);
		clickDialogItem("长安区");
		click(perfect, R.id.prefectdata_developers);
		// The started intent is kept because returnResult needs it to hand the developer picked on
		// the next screen back to the form.
		Intent started = next(perfect);
		DevelopersChoicAty dev = open(started);
		ListView developers = (ListView) dev.findViewById(R.id.developers_list);
		waitFor(() -> developers.getAdapter() != null);
		// The first developer row is expected to come back as 华润置地 on the form and as develop "1"
		// on the server.
		clickItem(developers, 0);
		returnResult(perfect, started, dev);
		assertEquals("华润置地", text(perfect, R.id.prefectdata_developers));
		click(perfect, R.id.prefectdata_property);
		clickDialogItem("御景华庭");
		pickPicture(perfect, R.id.prefectdata_identity_positive);
		waitFor(() -> ((android.widget.ImageView) perfect.findViewById(R.id.prefectdata_identity_positive)).getDrawable() != null);
		// A five-digit ID number is rejected with a toast before anything is sent; the 18-digit
		// number below is accepted and submits the form.
		type(perfect, R.id.prefectdata_identity, "12345");
		click(perfect, R.id.prefectdata_complete);
		waitForToast("请输入正确的身份证号");
		type(perfect, R.id.prefectdata_identity, "130102199001011234");
		click(perfect, R.id.prefectdata_complete);
		waitForToast("提交成功等待审核");
		// Reading the stored record proves the submit reached the server: isAudit 1, the typed
		// name, and a front picture saved under the upload images path.
		JSONObject quser = new JSONObject(post("/lingke/mydatashow.action", "quser_id=" + id))
				.getJSONObject("data").getJSONObject("quser");
		assertEquals(1, quser.getInt("isAudit"));
		assertEquals("李四", quser.getString("realName"));
		assertEquals(1, quser.getInt("sex"));
		assertEquals("1", quser.getString("develop"));
		assertTrue(quser.getString("frontPic").contains("/lingke/upload/images/"));

		// Once the form is submitted, the same row no longer opens the form and only toasts that
		// the account is under review.
		click(tabs, R.id.relativeLayout1);
		waitForToast("账号正在审核，请耐心等待");
	}

	@Test
	public void editMyProfileWithNewHeadPicture() throws Exception {
		String phone = newPhone();
		// The last flag true gives a user whose Me tab leads to the editable personal data screen.
		String id = newUser(phone, 1, true);
		login(phone);
		ActTabNav tabs = tabs();
		click(tabs, R.id.wo_rb);
		// title_right lives inside the Me fragment, not the activity layout, so it is found
		// through the fragment's view and clicked on the UI thread.
		ui(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.fragment_wo).getView()
				.findViewById(R.id.title_right).performClick());
		// With the stored head picture pointing at an existing server image and no new picture
		// picked, the first save leaves the server's picture field empty, as the assertion after
		// it checks.
		LinKeApp.spf.setheadpicture(System.getProperty("linke.host") + "/lingke/upload/images/house1.png");
		// One intent opens the same screen twice, first for a plain save and then for a save with
		// a new picture.
		Intent profile = next(tabs);
		ActGeRenZiLiao first = open(profile);
		waitFor(() -> text(first, R.id.reg_next_et_name).equals("张三"));
		assertEquals(phone, text(first, R.id.reg_next_shfzh));
		click(first, R.id.geren_wancheng);
		waitForToast("更改成功");
		assertEquals("", new JSONObject(post("/lingke/mydatashow.action", "quser_id=" + id)).getJSONObject("data")
				.getJSONObject("quser").getString("picture"));
		ActGeRenZiLiao mine = open(profile);
		waitFor(() -> text(mine, R.id.reg_next_et_name).equals("张三"));
		pickPicture(mine, R.id.head);
		// The picked picture is uploaded first, and the save below is valid only once its URL is
		// stored as the head picture.
		waitFor(() -> !LinKeApp.spf.getHeadpicture().isEmpty());
		type(mine, R.id.reg_next_shj2, "13911112222");
		click(mine, R.id.geren_wancheng);
		waitForToast("更改成功");
		JSONObject quser = new JSONObject(post("/lingke/mydatashow.action", "quser_id=" + id))
				.getJSONObject("data").getJSONObject("quser");
		assertEquals("13911112222", quser.getString("mobile_phone2"));
		assertEquals(LinKeApp.spf.getHeadpicture(), quser.getString("picture"));
		// The stored picture URL must match the local value and answer HTTP 200, so the file
		// really exists on the server.
		assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(quser.getString("picture")).openConnection()).getResponseCode());
	}

	@Test
	public void meTabOpensScreensOnlyForApprovedUsers() throws Exception {
		String phone = newPhone();
		String id = newUser(phone, 1, false);
		// Renames the user on the server before login, so the Me tab must show the server's name
		// rather than the one given at creation.
		post("/lingke/mydataupdate.action", "quser_id=" + id + "&newName=%E7%8E%8B%E4%BA%94");
		login(phone);
		ActTabNav tabs = tabs();
		click(tabs, R.id.wo_rb);
		waitFor(() -> text(tabs, R.id.my_name).equals("王五"));
		assertEquals(phone, text(tabs, R.id.my_phonenum));
		click(tabs, R.id.my_qianbao);
		waitForToast("账号正在审核，请耐心等待");
		// While the account is under review the wallet row only toasts and starts no activity.
		assertEquals(null, shadowOf(tabs).getNextStartedActivity());

		// Approval happens with the same tabs instance still open, so the next click passing shows
		// that approval is checked at click time rather than fixed at login.
		operator("/operator/approve?quser_id=" + id);
		click(tabs, R.id.my_qianbao);
		assertEquals(ActQianBao.class.getName(), next(tabs).getComponent().getClassName());
		ListView rows = (ListView) tabs.findViewById(R.id.my_listview);
		// Row 1 of the Me list opens the share and download screen and row 3 opens the messages
		// list, whose pull-down load must yield five rows.
		ui(() -> clickItem(rows, 1));
		assertEquals(ActMyFenXiangXiazai.class.getName(), next(tabs).getComponent().getClassName());
		ui(() -> clickItem(rows, 3));
		ActCommonList messages = open(next(tabs));
		ListView list = (ListView) messages.findViewById(R.id.yongjin_listview);
		pullDown(list);
		assertEquals(5, list.getAdapter().getCount());
	}

	@Test
	public void moreSettingsAboutFeedbackAndPush() throws Exception {
		String id = approvedUser();
		// The More screen is opened directly, without the tabs, so the approved user and the
		// PERFECT flag are set by hand first.
		LinKeApp.PERFECT = true;
		ActMyMore more = open(ActMyMore.class, new Intent());
		click(more, R.id.more_rl_about);
		Intent about = next(more);
		assertTrue(about.getStringExtra("url").endsWith("/lingke/aboutlk.action"));
		ActWebView page = open(about);
		// The web view must have loaded exactly the URL the about row put in the intent.
		assertEquals(about.getStringExtra("url"), shadowOf(((android.webkit.WebView) page.findViewById(R.id.webview))).getLastLoadedUrl());

		click(more, R.id.more_rl_yijian);
		ActMoreYJFK feedback = open(next(more));
		// An empty feedback is refused with a toast; a typed one is sent, thanked and finishes the
		// screen.
		click(feedback, R.id.send_btn_send);
		waitForToast("请输入您的意见");
		type(feedback, R.id.send_et_content, "希望增加楼盘筛选");
		click(feedback, R.id.send_btn_send);
		waitForToast("感谢您的反馈");
		assertTrue(feedback.isFinishing());

		// The push row must flip the checkbox whatever its starting state, so the test compares
		// against the read value rather than a constant.
		boolean on = ((android.widget.CheckBox) more.findViewById(R.id.more_tuisong_onoff)).isChecked();
		click(more, R.id.more_rl_tuisong);
		assertEquals(!on, ((android.widget.CheckBox) more.findViewById(R.id.more_tuisong_onoff)).isChecked());
	}
}
