/*
 * Exercises the property tab: its list and banner, area and city choice, search by name, the
 * filter popup, and a property's detail screen with the screens it opens. Every test except
 * propertyDetailWithItsScreens first calls openPropertyTab, which fills the three shared fields
 * that the helpers and tests read. List checks go through waitForHouses, which compares the rows'
 * names in order. Popups are reached through the application's latest popup window.
 */
package com.valdebex.linkeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdebex.linkeapp.views.ActBianjiKehuXinxi;
import com.valdebex.linkeapp.views.ActCity;
import com.valdebex.linkeapp.views.ActLouPanParam;
import com.valdebex.linkeapp.views.ActLouPanXiangQi;
import com.valdebex.linkeapp.views.ActMap;
import com.valdebex.linkeapp.views.ActMoreKeHu;
import com.valdebex.linkeapp.views.ActTabNav;
import com.valdebex.linkeapp.views.ActWebView;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PropertyTest extends AppTest {

	/**
	 * These three fields are set only by openPropertyTab and stay null in a test that does not
	 * call it.
	 */
	private ActTabNav tabs;
	private View tab;
	private ListView houses;

	/**
	 * Logs in an approved user, switches to the tab holding the property fragment and waits for
	 * its full unfiltered list of four houses.
	 */
	private void openPropertyTab() throws Exception {
		approvedUser();
		tabs = Robolectric.buildActivity(ActTabNav.class).setup().get();
		click(tabs, R.id.xiaoxi_rb);
		tab = tab(tabs, R.id.fragment_loupan);
		houses = (ListView) tab.findViewById(R.id.loupan_listview);
		waitFor(() -> houses.getAdapter() != null && houses.getAdapter().getCount() == 4);
	}

	/**
	 * The names must match in order and in number; with no arguments it waits for an empty list.
	 */
	private void waitForHouses(String... names) {
		waitFor(() -> rowTexts(houses, R.id.item_my_order_loupan).equals(Arrays.asList(names)));
	}

	/**
	 * Waits until the application has shown some popup, then returns the most recently shown one.
	 */
	private static PopupWindow popup() {
		waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps the row of a filter list whose name reads label. */
	private static void pick(ListView list, String label) {
		// Area rows carry their label under areaname and other filter rows under name, so either
		// key may match; only the first matching row is clicked.
		for (int k = 0; k < list.getAdapter().getCount(); k++) {
			Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(k);
			if (label.equals(row.get("name")) || label.equals(row.get("areaname"))) {
				clickItem(list, k);
				return;
			}
		}
		// Failing with the missing label names it in the report, where an index error would not.
		throw new AssertionError("no " + label);
	}

	@Test
	public void cityListWithBanner() throws Exception {
		openPropertyTab();
		// The default city's list, in server order; house 1 shows a commission of 5000 per unit.
		waitForHouses("御景华庭", "翰林府", "万科城", "润江悦府");
		assertEquals("佣金:5000元/套", rowText(houses, 0, R.id.item_my_order_yongjin));
		clickItem(houses, 1);
		Intent detail = next(tabs);
		assertEquals(ActLouPanXiangQi.class.getName(), detail.getComponent().getClassName());
		// Row position 1 carries property id 2, so rows map to ids one higher than their index.
		assertEquals(2L, detail.getLongExtra("id", 0));

		android.support.v4.view.ViewPager banner = (android.support.v4.view.ViewPager) tab.findViewById(R.id.banner_viewpager);
		// The banner must have its two pages and at least one child laid out before a child can be
		// clicked.
		waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2 && banner.getChildCount() > 0);
		ui(() -> banner.getChildAt(0).performClick());
		Intent page = next(tabs);
		assertEquals(ActWebView.class.getName(), page.getComponent().getClassName());
		assertEquals("广告详情", page.getStringExtra("title"));
		assertTrue(page.getStringExtra("url").endsWith("/banner2.png"));
	}

	@Test
	public void pickAreaThenAnotherCity() throws Exception {
		openPropertyTab();
		ui(() -> tab.findViewById(R.id.title_left).performClick());
		GridView areas = (GridView) popup().getContentView().findViewById(R.id.localpopupwindow_gv);
		// The area grid for the default city holds five entries; entry 4 is 裕华区, which leaves only
		// 润江悦府 and becomes the title.
		waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 5);
		ui(() -> clickItem(areas, 4));
		waitForHouses("润江悦府");
		assertEquals("裕华区", ((TextView) tab.findViewById(R.id.title_left)).getText().toString());

		ui(() -> tab.findViewById(R.id.title_left).performClick());
		ui(() -> popup().getContentView().findViewById(R.id.localpopupwindow_rl).performClick());
		Intent started = next(tabs);
		// The extra from set to 1 marks the property tab as the caller of the city list.
		assertEquals(1, started.getIntExtra("from", 0));
		ActCity city = open(started);
		ListView cities = (ListView) city.findViewById(R.id.city_list);
		waitFor(() -> cities.getAdapter().getCount() == 2);
		clickItem(cities, 1);
		// Returning the second city renames the title to 保定, and that city's area grid then holds
		// three entries whose first leaves only 保定华府.
		returnResult(tabs, started, city);
		assertEquals("保定", ((TextView) tab.findViewById(R.id.title_left)).getText().toString());
		ui(() -> tab.findViewById(R.id.title_left).performClick());
		GridView baoding = (GridView) popup().getContentView().findViewById(R.id.localpopupwindow_gv);
		assertEquals(3, baoding.getAdapter().getCount());
		ui(() -> clickItem(baoding, 0));
		waitForHouses("保定华府");
	}

	@Test
	public void searchByName() throws Exception {
		openPropertyTab();
		EditText search = (EditText) tab.findViewById(R.id.title_edt);
		search.setText("翰林");
		// The search runs on the keyboard's send action, fired on the UI thread the way a key
		// press would be.
		ui(() -> search.onEditorAction(EditorInfo.IME_ACTION_SEND));
		waitForHouses("翰林府");
		search.setText("没有的楼盘");
		ui(() -> search.onEditorAction(EditorInfo.IME_ACTION_SEND));
		// A search with no match toasts and also empties the list, which the empty waitForHouses
		// checks.
		waitForToast("没有搜索到结果");
		waitForHouses();
	}

	@Test
	public void filterByFeatureTypeAndArea() throws Exception {
		openPropertyTab();
		// Each filter is a pair of a header view's id name in the popup and the entry to pick
		// under it; row k of expected lists the houses left after filter k.
		String[][] filters = { { "text2", "学区房" }, { "text3", "公寓" }, { "text4", "裕华区" } };
		String[][] expected = { { "御景华庭", "翰林府" }, { "万科城" }, { "润江悦府" } };
		for (int k = 0; k < filters.length; k++) {
			ui(() -> tab.findViewById(R.id.title_right).performClick());
			View panel = popup().getContentView();
			// The header id is looked up by its name at run time so the pairs above can hold plain
			// strings.
			int header = tabs.getResources().getIdentifier(filters[k][0], "id", tabs.getPackageName());
			tap(panel.findViewById(header));
			ListView menu = (ListView) panel.findViewById(R.id.tiaojian);
			// Copied to a local because the lambda below can capture only effectively final
			// values, not filters[k].
			String label = filters[k][1];
			ui(() -> pick(menu, label));
			waitForHouses(expected[k]);
		}
	}

	@Test
	public void propertyDetailWithItsScreens() throws Exception {
		approvedUser();
		// Opens the detail screen directly for property 1 without going through the tab list.
		ActLouPanXiangQi detail = open(ActLouPanXiangQi.class, new Intent().putExtra("id", 1L));
		TextView addr = (TextView) detail.findViewById(R.id.lp_addr);
		waitFor(() -> addr.getText().toString().contains("中山东路100号"));
		assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.title).isResumed());
		// The detail screen formats the commission with two spaces after the colon, unlike the
		// list row.
		assertEquals("佣金:  5000元/套", ((TextView) detail.findViewById(R.id.item_my_order_yongjin)).getText().toString());
		ListView types = (ListView) detail.findViewById(R.id.housetype);
		assertEquals(Arrays.asList("户型:两室两厅", "户型:三室两厅"), rowTexts(types, R.id.lp_huxing));

		click(detail, R.id.loupan_param);
		ActLouPanParam param = open(next(detail));
		TextView open = (TextView) param.findViewById(R.id.opentime);
		waitFor(() -> open.getText().toString().equals("开盘时间：2026-03-01"));
		assertEquals("容积率：2.5", ((TextView) param.findViewById(R.id.rongji)).getText().toString());

		click(detail, R.id.loupan_addr);
		Intent map = next(detail);
		// The map is handed the property's name and address in a bundle under address.
		Bundle address = map.getBundleExtra("address");
		assertEquals("御景华庭", address.getString("name"));
		assertEquals("中山东路100号", address.getString("location"));
		ActMap shown = open(map);
		// The first child of the map view is the text window that shows the name and address on
		// two lines.
		TextView window = (TextView) ((android.view.ViewGroup) shown.findViewById(R.id.bmapView)).getChildAt(0);
		assertEquals("御景华庭\n中山东路100号", window.getText().toString());

		// The share button toggles its dialog: the first click shows it and the second hides it.
		click(detail, R.id.share);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		click(detail, R.id.share);
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());

		click(detail, R.id.lp_dbchuli);
		Intent waiting = next(detail);
		assertEquals(ActMoreKeHu.class.getName(), waiting.getComponent().getClassName());
		// The waiting-customers screen gets the property id as a long.
		assertEquals(1L, waiting.getLongExtra("id", 0));

		click(detail, R.id.lp_btn_baobei);
		Intent report = next(detail);
		assertEquals(ActBianjiKehuXinxi.class.getName(), report.getComponent().getClassName());
		assertEquals("御景华庭", report.getStringExtra("loupanname"));
		// The report screen receives the property id as the string "1", not as a long.
		assertEquals("1", report.getStringExtra("property_id"));
	}
}
