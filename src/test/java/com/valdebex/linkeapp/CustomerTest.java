/*
 * Robolectric tests of the user's own customers. They report one through the ActBianjiKehuXinxi
 * form with its checks and its area and house pickers, and they list, refresh, filter and search
 * customers in the fragment_fadan tab of ActTabNav. They also open a reported customer's detail,
 * history, remark and commission screens. Data is seeded straight at the server with AppTest's
 * post, reportCustomer and operator calls and is checked both on screen and by asking the server
 * again. openMyCustomers fills the shared fields tabs, tab and customers, so it must run before
 * waitForCustomers.
 */
package com.valdebex.linkeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valdebex.linkeapp.activity.RemarContentkActivity;
import com.valdebex.linkeapp.activity.dengJiJiLuAct;
import com.valdebex.linkeapp.views.ActBaoBeiLouPanList;
import com.valdebex.linkeapp.views.ActBianjiKehuXinxi;
import com.valdebex.linkeapp.views.ActDiYu;
import com.valdebex.linkeapp.views.ActKuHeXiangQi;
import com.valdebex.linkeapp.views.ActTabNav;
import com.valdebex.linkeapp.views.ActYongJinXiangXi;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CustomerTest extends AppTest {

	private ActTabNav tabs;
	private View tab;
	private ListView customers;

	private void openMyCustomers() {
		tabs = Robolectric.buildActivity(ActTabNav.class).setup().get();
		tab = tab(tabs, R.id.fragment_fadan);
		customers = (ListView) tab.findViewById(R.id.fhd_listview);
	}

	/**
	 * Polls until the row titles equal names exactly and in order, so an extra, missing or
	 * reordered row keeps it waiting until waitFor times out.
	 */
	private void waitForCustomers(String... names) {
		waitFor(() -> rowTexts(customers, R.id.item_fd_title).equals(Arrays.asList(names)));
	}

	@Test
	public void reportCustomerFromMyCustomersTab() throws Exception {
		String me = approvedUser();
		openMyCustomers();
		// The title's right view is clicked directly, and the form it starts is then built as a
		// real activity from that intent.
		ui(() -> tab.findViewById(R.id.title_right).performClick());
		ActBianjiKehuXinxi form = open(next(tabs));
		// An empty form is checked for the name first and then the phone, and each missing field
		// gives its own toast.
		click(form, R.id.bianjikehuxinxi_submmit);
		waitForToast("请完善姓名");
		type(form, R.id.kehuxingming, "赵六");
		click(form, R.id.bianjikehuxinxi_submmit);
		waitForToast("请完善电话");
		type(form, R.id.shoujihaoma1, "13611112222");
		click(form, R.id.bianjikehuxinxi_radio2);
		click(form, R.id.bianjikehuxinxi_vip);
		// Equal bounds of 150 and 150 are expected to be refused at submit; only a minimum of 80
		// against 150 gets through.
		type(form, R.id.baobei_price_min, "150");
		type(form, R.id.baobei_price_max, "150");

		click(form, R.id.bianjikehuxinxi_bianjiquyu);
		ActDiYu areas = open(next(form));
		ListView areaList = (ListView) areas.findViewById(R.id.quyulist);
		// The area list loads asynchronously and should hold four areas for city 130100, which is
		// set before each test; choosing the first one writes 长安区 back into the form.
		waitFor(() -> areaList.getAdapter() != null && areaList.getAdapter().getCount() == 4);
		clickItem(areaList, 0);
		assertEquals("长安区", ((TextView) form.findViewById(R.id.bainjikehuxinxi_quyuname)).getText().toString());

		click(form, R.id.bianjikehuxinxi_bianjiloupan);
		// The started intent is kept because returnResult must deliver the picker's result against
		// that exact request.
		Intent started = next(form);
		ActBaoBeiLouPanList pick = open(started);
		ListView houseList = (ListView) pick.findViewById(R.id.baobeiloupan_listview);
		waitFor(() -> houseList.getAdapter() != null && houseList.getAdapter().getCount() == 1);
		clickItem(houseList, 0);
		click(pick, R.id.title_right);
		// Waits for the picker to finish and then feeds its result code and intent to the form.
		returnResult(form, started, pick);
		assertEquals("御景华庭", ((TextView) form.findViewById(R.id.bainjikehuxinxi_loupanname)).getText().toString());

		click(form, R.id.bianjikehuxinxi_submmit);
		waitForToast("请填写正确价格区间");
		// A minimum of 8-0 is refused too, so the check rejects text that does not parse, not only
		// an inverted range.
		type(form, R.id.baobei_price_min, "8-0");
		click(form, R.id.bianjikehuxinxi_submmit);
		waitForToast("请填写正确价格区间");
		type(form, R.id.baobei_price_min, "80");
		click(form, R.id.bianjikehuxinxi_submmit);
		// The form finishes only after a successful submit; the server's first record for this
		// user must then carry the typed name, the chosen house, key_cus 1 from the
		// bianjikehuxinxi_vip toggle and state_c 0.
		waitFor(form::isFinishing);
		JSONObject reported = new JSONObject(post("/lingke/selectcustomer.action", "quser_id=" + me))
				.getJSONArray("record").getJSONObject(0);
		assertEquals("赵六", reported.getString("k_name"));
		assertEquals("御景华庭", reported.getString("propertyName"));
		assertEquals(1, reported.getInt("key_cus"));
		assertEquals("0", reported.getString("state_c"));
		// The detail call returns the minimum price under the key mix_money, which must be the
		// corrected 80.
		assertEquals("80", new JSONObject(post("/lingke/findCustomerDetails.action", "customer_id=" + reported.getString("customer_id")))
				.getJSONObject("customer").getString("mix_money"));
	}

	@Test
	public void myCustomersFilterAndSearch() throws Exception {
		String me = approvedUser();
		reportCustomer(me, "赵一", "13600000001", 1);
		String booked = reportCustomer(me, "钱二", "13600000002", 2);
		String other = reportCustomer(me, "孙三", "13600000003", 3);
		// Only the second customer gets an appointment, three days ahead, so its row status
		// differs from the other two.
		post("/lingke/addAppointTime.action", "customer_id=" + booked + "&date=" + java.time.LocalDate.now().plusDays(3));
		openMyCustomers();
		waitForCustomers("赵一", "钱二", "孙三");
		assertEquals(Arrays.asList("已报备", "已预约", "已报备"), rowTexts(customers, R.id.item_fd_jiantou));
		assertEquals("翰林府", rowText(customers, 1, R.id.item_fd_propertyname));
		// This customer is added at the server after the list has loaded, with key_cus=1, so it
		// shows only after pullDown refreshes the list.
		post("/lingke/addcustomer.action", "quser_id=" + me + "&k_name=%E6%9D%8E%E5%9B%9B&k_phone1=13600000004&propertyIds=1&key_cus=1");
		pullDown(customers);
		waitForCustomers("赵一", "钱二", "孙三", "李四");
		assertEquals("重点客户", rowText(customers, 3, R.id.item_fd_key_cus));

		ui(() -> tab.findViewById(R.id.title_title).performClick());
		// The popup content is read once and reused, because the second title click is expected to
		// show the same menu.
		View menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ui(() -> menu.findViewById(R.id.b3).performClick());
		waitForCustomers("钱二");
		ui(() -> tab.findViewById(R.id.title_title).performClick());
		ui(() -> menu.findViewById(R.id.b1).performClick());
		waitForCustomers("赵一", "钱二", "孙三", "李四");

		EditText search = (EditText) tab.findViewById(R.id.fadan_seache);
		// Setting the text alone has to filter the list; nothing is pressed.
		ui(() -> search.setText("孙"));
		waitForCustomers("孙三");
		ui(() -> clickItem(customers, 0));
		Intent detail = next(tabs);
		assertEquals(ActKuHeXiangQi.class.getName(), detail.getComponent().getClassName());
		// The single filtered row has to open the detail of the customer id returned for 孙三, so
		// the filtered position maps to the right record.
		assertEquals(other, detail.getStringExtra("customer_id"));
	}

	@Test
	public void customerDetailHistoryRemarkAndCommission() throws Exception {
		String me = approvedUser();
		String id = reportCustomer(me, "周七", "13600000007", 1);
		String grabber = newPhone();
		String grabberId = newUser(grabber, 1, true);
		// Another approved user grabs the customer, and then operator calls record a deal and a
		// payment, which gives the history three steps.
		post("/lingke/addCustomerQuserId.action", "customer_id=" + id + "&quser_id=" + grabberId);
		operator("/operator/deal?customer_id=" + id + "&returnState=2");
		operator("/operator/pay?customer_id=" + id);

		ActKuHeXiangQi detail = open(ActKuHeXiangQi.class, new Intent().putExtra("customer_id", id).putExtra("name", "周七")
				.putExtra("show", "0"));
		TextView adviser = (TextView) detail.findViewById(R.id.kehu_tv_kename);
		// The adviser line names the grabber, whose profile newUser fills with the same name for
		// every approved user, so the text is known in advance.
		waitFor(() -> adviser.getText().toString().equals("接单顾问：张三"));
		assertEquals("御景华庭", ((TextView) detail.findViewById(R.id.kehu_loupan_name)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.kehu_loupan_date)).getText().toString().startsWith("结佣时间："));

		click(detail, R.id.kehu_btn_callphone);
		Intent call = next(detail);
		// The call button must dial directly with ACTION_CALL and the customer's number as a tel:
		// URI.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13600000007", call.getDataString());

		click(detail, R.id.kehu_loupan_date);
		dengJiJiLuAct history = open(next(detail));
		ListView steps = (ListView) history.findViewById(R.id.jilulistview);
		// The history rows are expected newest first: payment, deal, report.
		assertEquals(Arrays.asList("结佣", "成交", "报备"), rowTexts(steps, R.id.jilulistview_date_tv));
		click(history, R.id.title_rl_back);
		assertTrue(history.isFinishing());

		click(detail, R.id.rl_beizhu_bujv);
		Intent remark = next(detail);
		assertEquals(RemarContentkActivity.class.getName(), remark.getComponent().getClassName());
		RemarContentkActivity shown = open(remark);
		// The remark comes from the remarks field that reportCustomer sends.
		assertEquals("喜欢南向", ((TextView) shown.findViewById(R.id.remark_content)).getText().toString());

		click(detail, R.id.kehu_loupan_commission);
		Intent commission = next(detail);
		assertEquals(ActYongJinXiangXi.class.getName(), commission.getComponent().getClassName());
		ActYongJinXiangXi record = open(commission);
		TextView money = (TextView) record.findViewById(R.id.tv_money);
		// The commission loads after the screen opens, so the test waits and requires only that
		// 5000 appears somewhere in the text.
		waitFor(() -> money.getText().toString().contains("5000"));
	}
}
