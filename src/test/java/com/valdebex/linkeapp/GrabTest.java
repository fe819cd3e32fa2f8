/*
 * Robolectric tests of grabbing customers that other users reported. They cover the hall of houses
 * in the fragment_qiangdan tab and grabbing from ActMoreKeHu, where only the first grab counts.
 * They also cover the user's grabbed list with filter and search, and following a grabbed customer
 * through appointment, visit, voucher upload, closing and follow-up logs. The helpers register a
 * separate reporter for each customer and post grabs straight to the server, so each screen opens
 * on a known server state. Screens are reached through the intents that earlier screens start, and
 * results are checked on screen and by querying the server.
 */
package com.valdebex.linkeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdebex.linkeapp.activity.AddCustomerLogAct;
import com.valdebex.linkeapp.activity.CallPhoneAty;
import com.valdebex.linkeapp.activity.CustomerLogAct;
import com.valdebex.linkeapp.activity.CustomerLogDetails;
import com.valdebex.linkeapp.activity.OrderFailActivity;
import com.valdebex.linkeapp.activity.UploadingVoucherActivity;
import com.valdebex.linkeapp.activity.dengJiJiLuActs;
import com.valdebex.linkeapp.views.ActKuHeXiangQis;
import com.valdebex.linkeapp.views.ActLouPanXiangQi;
import com.valdebex.linkeapp.views.ActMoreKeHu;
import com.valdebex.linkeapp.views.ActOrder;
import com.valdebex.linkeapp.views.ActTabNav;
import com.valdebex.linkeapp.views.ActWebView;

import java.time.LocalDate;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class GrabTest extends AppTest {

	/** A customer another agent reported to the house; returns its id. */
	private static String waitingCustomer(String name, String phone, int house) throws Exception {
		// Each call registers a new approved reporter, so the customer never belongs to the user
		// the test later logs in as.
		String reporter = newPhone();
		return reportCustomer(newUser(reporter, 1, true), name, phone, house);
	}

	/** A customer another agent reported to the house, grabbed by the logged-in user; returns its id. */
	private static String grabbedCustomer(String me, String name, String phone, int house) throws Exception {
		String id = waitingCustomer(name, phone, house);
		// The grab is posted at the server for me, so the detail screens open on a customer that
		// is already taken without going through the UI.
		post("/lingke/addCustomerQuserId.action", "customer_id=" + id + "&quser_id=" + me);
		return id;
	}

	/** How the grabbed-customer list opens a customer's detail. */
	private static Intent detailOf(String customer, int house, String name) {
		// These extras match what the grabbed list passes: the house id travels as a string under
		// preproty_id, and show is 1.
		return new Intent().putExtra("customer_id", customer).putExtra("preproty_id", "" + house).putExtra("name", name)
				.putExtra("show", "1");
	}

	private static JSONObject detail(String customer, int house) throws Exception {
		// property_id selects the house record whose status and state_c the tests assert.
		return new JSONObject(post("/lingke/findCustomerDetails.action", "customer_id=" + customer + "&property_id=" + house))
				.getJSONObject("customer");
	}

	@Test
	public void hallShowsHousesWithTheirCustomersAndRules() throws Exception {
		waitingCustomer("吴一", "13700000001", 4);
		String pending = newPhone();
		newUser(pending, 1, false);
		login(pending);
		// A logged-in user without approval is expected to find the tab still hidden after tapping
		// jvchang_rb.
		ActTabNav unready = Robolectric.buildActivity(ActTabNav.class).setup().get();
		click(unready, R.id.jvchang_rb);
		assertTrue(!tab(unready, R.id.fragment_qiangdan).isShown());
		// approvedUser logs in over the pending user's stored login, so the second ActTabNav runs
		// as the approved user.
		approvedUser();
		ActTabNav tabs = Robolectric.buildActivity(ActTabNav.class).setup().get();
		click(tabs, R.id.jvchang_rb);
		View tab = tab(tabs, R.id.fragment_qiangdan);
		waitFor(tab::isShown);
		ListView hall = (ListView) tab.findViewById(R.id.fhd_listview);
		// The hall lists other houses as well, so the row is found by house name rather than by a
		// fixed position.
		waitFor(() -> rowTexts(hall, R.id.item_my_order_loupan).contains("润江悦府"));
		int row = rowTexts(hall, R.id.item_my_order_loupan).indexOf("润江悦府");
		View house = hall.getAdapter().getView(row, null, hall);
		android.widget.GridView grid = (android.widget.GridView) house.findViewById(R.id.lp_gv);
		assertEquals(1, grid.getAdapter().getCount());
		// The grid count and the 1人 label both reflect the one customer reported to house 4 at the
		// start of the test.
		assertEquals("1人", ((TextView) house.findViewById(R.id.lp_wtdsh)).getText().toString());

		// The row is scrolled into view first, because getChildAt counts only visible rows: row 5
		// with row 3 first visible is child 2.
		ui(() -> hall.setSelection(row));
		tap(hall.getChildAt(row - hall.getFirstVisiblePosition()).findViewById(R.id.lp_rule));
		Intent rules = next(tabs);
		assertEquals(ActWebView.class.getName(), rules.getComponent().getClassName());
		assertTrue(rules.getStringExtra("url").endsWith("/lingke/toGrabRule.action"));

		tap(hall.getChildAt(row - hall.getFirstVisiblePosition()).findViewById(R.id.item_my_order_loupan));
		Intent detail = next(tabs);
		assertEquals(ActLouPanXiangQi.class.getName(), detail.getComponent().getClassName());
		// The house id travels to the house screen as a long extra, unlike the string form used
		// for grabbed details.
		assertEquals(4L, detail.getLongExtra("id", 0));

		// This is clicked on a freshly inflated row, so it need not be on screen the way tap
		// requires.
		ui(() -> house.findViewById(R.id.lp_kehumore).performClick());
		Intent more = next(tabs);
		assertEquals(ActMoreKeHu.class.getName(), more.getComponent().getClassName());
		assertEquals(4L, more.getLongExtra("id", 0));
	}

	@Test
	public void grabACustomerOnceOnly() throws Exception {
		String first = waitingCustomer("郑二", "13700000002", 3);
		waitingCustomer("王三", "13700000003", 3);
		String me = approvedUser();
		ActMoreKeHu more = open(ActMoreKeHu.class, new Intent().putExtra("id", 3L));
		ListView list = (ListView) more.findViewById(R.id.more_kehu);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// The total label counts both customers reported to house 3.
		assertEquals("全部客户总计：2条", ((TextView) more.findViewById(R.id.tv_all_number_act_more)).getText().toString());

		String rival = newUser(newPhone(), 1, true);
		// A rival grabs the first customer at the server after the list has loaded, so its row
		// still offers the button and the user's tap must fail.
		post("/lingke/addCustomerQuserId.action", "customer_id=" + first + "&quser_id=" + rival);
		View row = list.getAdapter().getView(0, null, list);
		ui(() -> row.findViewById(R.id.dianji).performClick());
		waitForToast("抢单失败");
		// getView with no view to reuse inflates a fresh row; the adapter must remember the grab,
		// because a second fresh row at position 1 also reads 已抢单.
		View second = list.getAdapter().getView(1, null, list);
		ui(() -> second.findViewById(R.id.dianji).performClick());
		waitForToast("抢单成功");
		assertEquals("已抢单", ((Button) second.findViewById(R.id.dianji)).getText().toString());
		assertEquals("已抢单", rowText(list, 1, R.id.dianji));
		// At the server the user owns exactly one customer, so the rival's earlier grab of the
		// first one stood.
		assertEquals(1, new JSONObject(post("/lingke/findALLSubordinateCustomer.action", "quser_id=" + me))
				.getJSONArray("customer").length());

		click(more, R.id.title_title);
		View menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The list is expected to empty after this menu choice, since no customer left on it
		// matches.
		ui(() -> menu.findViewById(R.id.b2).performClick());
		waitFor(() -> list.getAdapter().getCount() == 0);
	}

	@Test
	public void myGrabbedCustomersFilterAndSearch() throws Exception {
		String me = approvedUser();
		String a = waitingCustomer("冯四", "13700000004", 1);
		String b = waitingCustomer("陈五", "13700000005", 2);
		for (String c : new String[] { a, b }) {
			post("/lingke/addCustomerQuserId.action", "customer_id=" + c + "&quser_id=" + me);
		}
		// Only b gets an appointment, two days ahead, which sets it apart for the filter that
		// follows.
		post("/lingke/addAppointTime.action", "customer_id=" + b + "&date=" + LocalDate.now().plusDays(2));
		ActTabNav tabs = Robolectric.buildActivity(ActTabNav.class).setup().get();
		click(tabs, R.id.jvchang_rb);
		View tab = tab(tabs, R.id.fragment_qiangdan);
		waitFor(tab::isShown);
		// The filter bar is hidden until the radio_kehu list is shown, and tap checks this because
		// it refuses a view a user can't see.
		assertTrue(!tab.findViewById(R.id.rl_all_tiangdan).isShown());
		tap(tab.findViewById(R.id.radio_kehu));
		ListView mine = (ListView) tab.findViewById(R.id.fhd_listview);
		waitFor(() -> rowTexts(mine, R.id.item_fd_title).equals(Arrays.asList("冯四", "陈五")));

		tap(tab.findViewById(R.id.rl_all_tiangdan));
		View menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ui(() -> menu.findViewById(R.id.b3).performClick());
		waitFor(() -> rowTexts(mine, R.id.item_fd_title).equals(Arrays.asList("陈五")));
		// Switching to radio_dt and back reloads the list unfiltered and resets the label to 全部,
		// even though a narrower filter was chosen before.
		tap(tab.findViewById(R.id.radio_dt));
		tap(tab.findViewById(R.id.radio_kehu));
		waitFor(() -> rowTexts(mine, R.id.item_fd_title).equals(Arrays.asList("冯四", "陈五")));
		assertEquals("全部", ((TextView) tab.findViewById(R.id.tv_all_quanbu)).getText().toString());
		ui(() -> menu.findViewById(R.id.b1).performClick());
		waitFor(() -> rowTexts(mine, R.id.item_fd_title).equals(Arrays.asList("冯四", "陈五")));

		EditText search = (EditText) tab.findViewById(R.id.et_seach);
		ui(() -> search.setText("陈"));
		waitFor(() -> rowTexts(mine, R.id.item_fd_title).equals(Arrays.asList("陈五")));
		ui(() -> clickItem(mine, 0));
		Intent detail = next(tabs);
		assertEquals(ActKuHeXiangQis.class.getName(), detail.getComponent().getClassName());
		assertEquals(b, detail.getStringExtra("customer_id"));
		// The house id 2 must arrive as a string extra.
		assertEquals("2", detail.getStringExtra("preproty_id"));
	}

	@Test
	public void followCustomerFromVisitToVoucher() throws Exception {
		String me = approvedUser();
		String id = grabbedCustomer(me, "褚六", "13700000006", 1);
		// A controller is kept so the screen can be paused and resumed later, which is how it
		// reloads the step button after changes made on other screens.
		ActivityController<ActKuHeXiangQis> c = Robolectric.buildActivity(ActKuHeXiangQis.class, detailOf(id, 1, "褚六")).setup();
		ActKuHeXiangQis detail = c.get();
		Button step = (Button) detail.findViewById(R.id.kehu_btn_shangchanzhm);
		// The step button reads 预约 until an appointment exists, then 确认到访, then 上传凭证, and finally
		// turns grey while the voucher is reviewed.
		waitFor(() -> step.getText().toString().equals("预约"));
		assertEquals("区域:长安区", ((TextView) detail.findViewById(R.id.kehu_tv_quyu)).getText().toString());

		click(detail, R.id.kehu_btn_callphone);
		CallPhoneAty call = open(next(detail));
		assertEquals("13700000006", ((TextView) call.findViewById(R.id.call_phone_num)).getText().toString());
		click(call, R.id.call_phone_ok);
		// The call screen shows the number and, on OK, starts a tel: intent with it.
		assertEquals("tel:13700000006", shadowOf(call).getNextStartedActivity().getDataString());

		click(detail, R.id.kehu_btn_shangchanzhm);
		ActOrder order = open(next(detail));
		LocalDate past = LocalDate.now().minusDays(1);
		type(order, R.id.year, "" + past.getYear());
		type(order, R.id.month, "" + past.getMonthValue());
		type(order, R.id.date, "" + past.getDayOfMonth());
		click(order, R.id.submmit);
		// A date of yesterday is refused with a toast; today's date is accepted.
		waitForToast("预约时间不能早于今天");
		LocalDate today = LocalDate.now();
		type(order, R.id.year, "" + today.getYear());
		type(order, R.id.month, "" + today.getMonthValue());
		type(order, R.id.date, "" + today.getDayOfMonth());
		click(order, R.id.submmit);
		waitForToast("预约成功");

		// Cycling the lifecycle makes the detail screen refresh, so the button now shows the step
		// after the appointment.
		c.pause().stop().restart().start().resume();
		waitFor(() -> step.getText().toString().equals("确认到访"));
		// Confirming the visit happens in place without a new screen and moves the button on to
		// 上传凭证.
		click(detail, R.id.kehu_btn_shangchanzhm);
		waitFor(() -> step.getText().toString().equals("上传凭证"));

		click(detail, R.id.kehu_btn_shangchanzhm);
		UploadingVoucherActivity voucher = open(next(detail));
		// Each slot goes through pickPicture's gallery, crop and upload, and the next slot is
		// picked only once this one shows its image.
		for (int slot : new int[] { R.id.im_btn_poss_pic, R.id.im_btn_shoujv_pic, R.id.im_btn_poss_pics1 }) {
			pickPicture(voucher, slot);
			waitFor(() -> ((ImageView) voucher.findViewById(slot)).getDrawable() != null);
		}
		// A fourth slot is expected to become visible only after the first three are filled.
		waitFor(() -> voucher.findViewById(R.id.im_btn_poss_pics2).getVisibility() == View.VISIBLE);
		type(voucher, R.id.et_uploading_voucher_danhao, "POS20261217");
		click(voucher, R.id.title_right);
		// The submit asks for confirmation, and the positive button sends the voucher.
		ui(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		waitForToast("上传成功等待审核");
		// After upload the server's status for this customer and house must be 0.
		assertEquals("0", detail(id, 1).getString("status"));

		c.pause().stop().restart().start().resume();
		// The button is expected to show the huise drawable once the voucher awaits review, and
		// tapping it then only shows the 正在审核 toast.
		waitFor(() -> shadowOf(step.getBackground()).getCreatedFromResId() == R.drawable.huise);
		click(detail, R.id.kehu_btn_shangchanzhm);
		waitForToast("正在审核");
		click(detail, R.id.zhuangtaijilu);
		dengJiJiLuActs history = open(next(detail));
		// The history must list visit, appointment and report, newest first.
		assertEquals(Arrays.asList("到访", "预约", "报备"),
				rowTexts((ListView) history.findViewById(R.id.jilulistview), R.id.jilulistview_date_tv));
	}

	@Test
	public void closeOrderWithReason() throws Exception {
		String me = approvedUser();
		String id = grabbedCustomer(me, "卫七", "13700000007", 2);
		ActKuHeXiangQis detail = open(ActKuHeXiangQis.class, detailOf(id, 2, "卫七"));
		waitFor(() -> ((Button) detail.findViewById(R.id.kehu_btn_shangchanzhm)).getText().toString().equals("预约"));
		click(detail, R.id.kehu_btn_colseorder);
		OrderFailActivity close = open(next(detail));
		// Picking ll_order_fail_number3 as the reason and submitting finishes the screen, after
		// which the server must report state_c 7.
		click(close, R.id.ll_order_fail_number3);
		click(close, R.id.tv_tijiao_order_fail);
		waitFor(close::isFinishing);
		assertEquals("7", detail(id, 2).getString("state_c"));
	}

	@Test
	public void followUpLogAddOpenAndDelete() throws Exception {
		String me = approvedUser();
		String id = grabbedCustomer(me, "蒋八", "13700000008", 1);
		ActKuHeXiangQis detail = open(ActKuHeXiangQis.class, detailOf(id, 1, "蒋八"));
		click(detail, R.id.tianjia_addrizhi);
		AddCustomerLogAct add = open(next(detail));
		// Sending with no text is expected to fail with 添加失败 before the content is typed.
		click(add, R.id.send_btn_send);
		waitForToast("添加失败");
		type(add, R.id.send_et_content, "客户周末来看房");
		click(add, R.id.send_btn_send);
		waitForToast("添加成功");

		click(detail, R.id.kehu_ll_rizhi);
		CustomerLogAct logs = open(next(detail));
		ListView list = (ListView) logs.findViewById(R.id.log_list);
		// The log list must hold exactly the one entry just added.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertTrue(rowText(list, 0, R.id.customer_list_item_tv).contains("客户周末来看房"));
		clickItem(list, 0);
		CustomerLogDetails one = open(next(logs));
		click(one, R.id.title_right);
		// Deletion is confirmed with the dialog's neutral button, not the positive one.
		ui(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick());
		waitForToast("删除成功");
		// The server must have no log records left for this customer and user.
		assertEquals(0, new JSONObject(post("/lingke/findAllLogRecord.action", "customer_id=" + id + "&quser_id=" + me))
				.getJSONArray("record").length());
	}
}
