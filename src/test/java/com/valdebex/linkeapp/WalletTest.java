/*
 * Exercises the wallet screens: balance and withdrawal, bank card and Alipay binding, commission
 * records, the ranking and the deals list. Tests first build server state through the deal helper
 * and the operator endpoints, then open each screen directly. They compare what it shows with what
 * the server returns when the same action is posted. The settings tests keep the activity
 * controller so the settings screen can be taken through a lifecycle cycle and read its binding
 * state again.
 */
package com.valdebex.linkeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdebex.linkeapp.activity.BalanceDetailActivity;
import com.valdebex.linkeapp.activity.ChargebackApplyActivity;
import com.valdebex.linkeapp.activity.KnockdownMangerActivity;
import com.valdebex.linkeapp.activity.RanklistActivity;
import com.valdebex.linkeapp.activity.WalletSettingAty;
import com.valdebex.linkeapp.activity.WithdrawDepositActivity;
import com.valdebex.linkeapp.views.ActAddYingHang;
import com.valdebex.linkeapp.views.ActQianBao;
import com.valdebex.linkeapp.views.ActWebView;
import com.valdebex.linkeapp.views.ActYinHangKaSetting;
import com.valdebex.linkeapp.views.ActYongJinJiLu;
import com.valdebex.linkeapp.views.ActYongJinXiangXi;
import com.valdebex.linkeapp.views.ActZhiFuBaoBind;
import com.valdebex.linkeapp.views.ActZhiFuBaoSetting;

import java.time.LocalDate;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class WalletTest extends AppTest {

	/** A deal of the logged-in user's: a customer reported by another agent and grabbed by the user. */
	private static String deal(String me, String name, int house, int returnState) throws Exception {
		// The reporter is a separate approved user, so the logged-in user is only the grabbing
		// agent of the deal.
		String reporter = newUser(newPhone(), 1, true);
		String id = reportCustomer(reporter, name, newPhone(), house);
		// Assigns the reported customer to the user, after which the operator marks the deal with
		// the given returnState, passed through unchanged.
		post("/lingke/addCustomerQuserId.action", "customer_id=" + id + "&quser_id=" + me);
		operator("/operator/deal?customer_id=" + id + "&returnState=" + returnState);
		return id;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Does not wait; each caller invokes it right after the click that shows the popup.
	 */
	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void walletBalanceDetailAndWithdrawScreen() throws Exception {
		String me = approvedUser();
		// One paid deal on property 1, whose commission is 5000 per unit, gives a balance of 5000
		// and a single +5000 entry in the balance detail.
		operator("/operator/pay?customer_id=" + deal(me, "韩一", 1, 2));
		ActQianBao wallet = open(ActQianBao.class, new Intent());
		waitFor(() -> text(wallet, R.id.qb_zhonger).equals("余额总计：5000元"));
		ListView menu = (ListView) wallet.findViewById(R.id.yongjin_listview);
		// Menu row 2 opens the usage instructions page and row 0 the balance detail; the service
		// button opens withdrawal.
		clickItem(menu, 2);
		assertTrue(next(wallet).getStringExtra("url").endsWith("/app/useInstructions.action"));
		click(wallet, R.id.yj_kefu);
		assertEquals(WithdrawDepositActivity.class.getName(), next(wallet).getComponent().getClassName());
		clickItem(menu, 0);
		BalanceDetailActivity detail = open(next(wallet));
		ListView moves = (ListView) detail.findViewById(R.id.lv_balance_detail);
		waitFor(() -> moves.getAdapter() != null && moves.getAdapter().getCount() == 1);
		assertEquals("+5000", rowText(moves, 0, R.id.tv_money_banlace));
		assertEquals("结佣金额", rowText(moves, 0, R.id.tv_banace_stutas));
	}

	@Test
	public void bindChangeAndDeleteBankCard() throws Exception {
		String me = approvedUser();
		// The controller is kept so the settings screen can be paused and resumed after binding,
		// which makes it reload its label from bank card binding to bank card settings.
		ActivityController<WalletSettingAty> c = Robolectric.buildActivity(WalletSettingAty.class).setup();
		WalletSettingAty settings = c.get();
		waitFor(() -> text(settings, R.id.walletsetting_bankcard).equals("银行卡绑定"));
		click(settings, R.id.walletsetting_bankcard);
		ActAddYingHang add = open(next(settings));
		type(add, R.id.yh_et_cardnum, "6222020200001111");
		type(add, R.id.yh_et_bankname, "中国工商银行");
		click(add, R.id.title_right);
		waitForToast("保存成功");

		c.pause().stop().restart().start().resume();
		waitFor(() -> text(settings, R.id.walletsetting_bankcard).equals("银行卡设置"));
		click(settings, R.id.walletsetting_bankcard);
		ActYinHangKaSetting card = open(next(settings));
		waitFor(() -> text(card, R.id.zhfb_zhanghao).equals("6222020200001111"));
		assertEquals("中国工商银行", text(card, R.id.zhfb_name));
		click(card, R.id.title_right);
		// In the card popup child 0 changes the card and child 1 deletes it; changing finishes the
		// card screen and opens the add screen prefilled with the current number.
		ui(() -> ((android.view.ViewGroup) popup().getContentView()).getChildAt(0).performClick());
		ActAddYingHang change = open(next(card));
		assertTrue(card.isFinishing());
		waitFor(() -> text(change, R.id.yh_et_cardnum).equals("6222020200001111"));
		type(change, R.id.yh_et_cardnum, "6222020200002222");
		click(change, R.id.title_right);
		waitForToast("保存成功");
		// The server must store the new card number, not the old one.
		assertEquals("6222020200002222", new JSONObject(post("/lingke/selCard.action", "quser_id=" + me))
				.getJSONObject("data").getString("Cardnum"));

		click(settings, R.id.walletsetting_bankcard);
		ActYinHangKaSetting changed = open(next(settings));
		waitFor(() -> text(changed, R.id.zhfb_zhanghao).equals("6222020200002222"));
		click(changed, R.id.title_right);
		ui(() -> ((android.view.ViewGroup) popup().getContentView()).getChildAt(1).performClick());
		// Deletion needs the confirm dialog's OK before it is sent.
		ui(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dlg_alert_ok).performClick());
		waitForToast("删除成功");
		// After deletion the wallet summary's Card field must read 1.
		assertEquals(1, new JSONObject(post("/lingke/mywallet.action", "quser_id=" + me)).getJSONObject("data").getInt("Card"));
	}

	@Test
	public void bindAndDeleteAlipay() throws Exception {
		String me = approvedUser();
		// Same flow as the bank card test, for the Alipay account.
		ActivityController<WalletSettingAty> c = Robolectric.buildActivity(WalletSettingAty.class).setup();
		WalletSettingAty settings = c.get();
		waitFor(() -> text(settings, R.id.walletsetting_alipay).equals("支付宝绑定"));
		click(settings, R.id.walletsetting_alipay);
		Intent started = next(settings);
		assertEquals(ActZhiFuBaoBind.class.getName(), started.getComponent().getClassName());
		ActZhiFuBaoBind bind = open(started);
		type(bind, R.id.qb_zhfb_et_acc, "zhang@example.com");
		type(bind, R.id.qb_zhfb_et_name, "张三");
		click(bind, R.id.title_right);
		waitForToast("绑定成功");

		// The lifecycle cycle makes the screen reread the binding, turning the label from Alipay
		// binding to Alipay settings.
		c.pause().stop().restart().start().resume();
		waitFor(() -> text(settings, R.id.walletsetting_alipay).equals("支付宝设置"));
		click(settings, R.id.walletsetting_alipay);
		Intent shown = next(settings);
		assertEquals(ActZhiFuBaoSetting.class.getName(), shown.getComponent().getClassName());
		ActZhiFuBaoSetting alipay = open(shown);
		waitFor(() -> text(alipay, R.id.zhfb_zhanghao).equals("zhang@example.com"));
		click(alipay, R.id.title_right);
		ui(() -> ((android.view.ViewGroup) popup().getContentView()).getChildAt(1).performClick());
		ui(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dlg_alert_ok).performClick());
		waitForToast("删除成功");
		assertEquals(1, new JSONObject(post("/lingke/mywallet.action", "quser_id=" + me)).getJSONObject("data").getInt("Alipay"));
	}

	@Test
	public void commissionRecordsByRoleAndMonth() throws Exception {
		String me = approvedUser();
		// Two deals are grabbed and paid, one dated a month back, and one deal reported by the
		// user on property 3 is grabbed by someone else and paid.
		operator("/operator/pay?customer_id=" + deal(me, "吕一", 1, 2) + "&date=" + LocalDate.now().minusMonths(1));
		operator("/operator/pay?customer_id=" + deal(me, "杨二", 2, 2));
		String mine = reportCustomer(me, "朱三", newPhone(), 3);
		post("/lingke/addCustomerQuserId.action", "customer_id=" + mine + "&quser_id=" + newUser(newPhone(), 1, true));
		operator("/operator/deal?customer_id=" + mine + "&returnState=2");
		operator("/operator/pay?customer_id=" + mine);

		ActYongJinJiLu records = open(ActYongJinJiLu.class, new Intent());
		ListView list = (ListView) records.findViewById(R.id.yongjin_listview);
		// The records screen opens on the reporter side: only 朱三, totalling 4000; the grab tab
		// switches to 吕一 and 杨二.
		waitFor(() -> rowTexts(list, R.id.item_yj_kehu).equals(Arrays.asList("客户：朱三")));
		assertEquals("4000元", text(records, R.id.yj_zhongji));
		click(records, R.id.tv_qiang_money_record);
		waitFor(() -> rowTexts(list, R.id.item_yj_kehu).equals(Arrays.asList("客户：吕一", "客户：杨二")));

		click(records, R.id.title_right);
		android.view.ViewGroup months = (android.view.ViewGroup) popup().getContentView();
		// Every month entry in the popup must be unique, since HashSet.add returns false on a
		// repeat.
		java.util.Set<String> shown = new java.util.HashSet<>();
		for (int k = 0; k < months.getChildCount(); k++) {
			assertTrue(shown.add(((TextView) months.getChildAt(k)).getText().toString()));
		}
		// The first month entry keeps only 杨二, the deal paid without a back-dated date.
		ui(() -> months.getChildAt(0).performClick());
		// The month filter installs a different adapter type, so waiting for the swap keeps the
		// row check from reading the old unfiltered list.
		waitFor(() -> list.getAdapter() != null && !(list.getAdapter() instanceof com.valdebex.linkeapp.views.adapter.YongJinListAdpter));
		waitFor(() -> rowTexts(list, R.id.item_yj_kehu).equals(Arrays.asList("客户：杨二")));
		clickItem(list, 0);
		Intent one = next(records);
		assertEquals(ActYongJinXiangXi.class.getName(), one.getComponent().getClassName());
		org.json.JSONArray grabs = new JSONObject(post("/lingke/commissionrecord.action", "quser_id=" + me + "&people_status=0"))
				.getJSONArray("data");
		// The row opens the detail with the record_id of the server's second grab record and type
		// 2.
		assertEquals(grabs.getJSONObject(1).getString("record_id"), one.getStringExtra("record_id"));
		assertEquals(2, one.getIntExtra("type", 0));
	}

	@Test
	public void rankingShowsMyCountAndRank() throws Exception {
		String me = approvedUser();
		// Two deals for the user, so the rank screen shows a count of 2.
		deal(me, "秦四", 1, 0);
		deal(me, "尤五", 2, 0);
		RanklistActivity rank = open(RanklistActivity.class, new Intent());
		waitFor(() -> text(rank, R.id.tv_card_ranklist).equals("2"));
		String myRank = new JSONObject(post("/app/commissionlist.action", "quser_id=" + me)).getJSONObject("myData").getString("rank");
		assertEquals(myRank, text(rank, R.id.tv_number_ranklist));
		ListView list = (ListView) rank.findViewById(R.id.lv_ranklist);
		// The user's row sits at rank minus one; with rank "1" it is row 0, and it must read 2
		// deals.
		assertEquals("成交2笔", rowTexts(list, R.id.tv_number_ranklist).get(Integer.parseInt(myRank) - 1));
	}

	@Test
	public void dealsClaimCommissionAndApplyForRefund() throws Exception {
		String me = approvedUser();
		String claim = deal(me, "许六", 1, 2);
		String refund = deal(me, "何七", 2, 0);
		KnockdownMangerActivity deals = open(KnockdownMangerActivity.class, new Intent());
		ListView list = (ListView) deals.findViewById(R.id.lv_knockdown);
		waitFor(() -> rowTexts(list, R.id.name_knockdo).equals(Arrays.asList("许六", "何七")));

		// A fresh row view is built with a null convertView to reach its buttons, which the list
		// view alone does not expose.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("申请结佣", ((TextView) first.findViewById(R.id.btn_reght_item)).getText().toString());
		ui(() -> first.findViewById(R.id.btn_reght_item).performClick());
		waitForToast("申请成功");
		// Applying for commission moves the first deal's customer to state_c "8"; a refund
		// application moves the second to "9".
		assertEquals("8", new JSONObject(post("/lingke/findCustomerDetails.action", "customer_id=" + claim + "&property_id=1"))
				.getJSONObject("customer").getString("state_c"));

		View second = list.getAdapter().getView(1, null, list);
		ui(() -> second.findViewById(R.id.btn_tuidan).performClick());
		ChargebackApplyActivity apply = open(next(deals));
		// Submitting with no reason is refused with a toast; a reason and a picture let the refund
		// go through.
		click(apply, R.id.tv_btn_tijiao);
		waitForToast("请填写原因");
		type(apply, R.id.et_content_chargeback_apply, "客户资金不足");
		pickPicture(apply, R.id.btn_photo_pic_chargeback_apply);
		waitFor(() -> ((android.widget.ImageView) apply.findViewById(R.id.btn_photo_pic_chargeback_apply)).getDrawable() != null);
		click(apply, R.id.tv_btn_tijiao);
		waitForToast("退单申请已提交");
		assertEquals("9", new JSONObject(post("/lingke/findCustomerDetails.action", "customer_id=" + refund + "&property_id=2"))
				.getJSONObject("customer").getString("state_c"));

		// A third deal is added and the list reopened, so the refunded deal sits between two deals
		// still offering refund.
		deal(me, "吕八", 3, 0);
		ListView rows = (ListView) open(KnockdownMangerActivity.class, new Intent()).findViewById(R.id.lv_knockdown);
		waitFor(() -> rowTexts(rows, R.id.btn_tuidan).equals(Arrays.asList("退单", "退单审核中", "退单")));
		// Row 1's view, which shows the pending refund text, is passed as the recycled view for
		// row 2, so the adapter must reset that text to 退单.
		View scrolled = rows.getAdapter().getView(2, rows.getAdapter().getView(1, null, rows), rows);
		assertEquals("退单", ((TextView) scrolled.findViewById(R.id.btn_tuidan)).getText().toString());
	}
}
