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
import com.valdebex.linkeapp.views.ActGeRenZiLiao;
import com.valdebex.linkeapp.views.ActMoreYJFK;
import com.valdebex.linkeapp.views.ActMyMore;
import com.valdebex.linkeapp.views.ActTabNav;
import com.valdebex.linkeapp.views.ActWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AppTest {

	private ActTabNav tabs() {
		ActTabNav tabs = Robolectric.buildActivity(ActTabNav.class).setup().get();
		waitFor(() -> LinKeApp.KIND != 0 && !LinKeApp.getLinkeAppication().getAreasnames().isEmpty());
		return tabs;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void completeProfileFromMeTabGoesToReview() throws Exception {
		String phone = newPhone();
		String id = newUser(phone, 1, false);
		login(phone);
		ActTabNav tabs = tabs();
		click(tabs, R.id.wo_rb);
		click(tabs, R.id.relativeLayout1);
		PerfectDataAty perfect = open(next(tabs));
		waitFor(() -> text(perfect, R.id.prefectdata_phone).equals(phone));
		type(perfect, R.id.prefectdata_realname, "李四");
		type(perfect, R.id.prefectdata_identity, "130102199001011234");
		type(perfect, R.id.prefectdata_phone_other, "13900000000");
		click(perfect, R.id.prefectdata_sax);
		ShadowDialog.getLatestDialog().findViewById(R.id.choic_sex_weman).performClick();
		click(perfect, R.id.prefectdata_area);
		clickDialogItem("长安区");
		click(perfect, R.id.prefectdata_developers);
		Intent started = next(perfect);
		DevelopersChoicAty dev = open(started);
		ListView developers = (ListView) dev.findViewById(R.id.developers_list);
		waitFor(() -> developers.getAdapter() != null);
		clickItem(developers, 0);
		returnResult(perfect, started, dev);
		assertEquals("华润置地", text(perfect, R.id.prefectdata_developers));
		click(perfect, R.id.prefectdata_property);
		clickDialogItem("御景华庭");
		click(perfect, R.id.prefectdata_complete);
		waitForToast("提交成功等待审核");
		JSONObject quser = new JSONObject(post("/lingke/mydatashow.action", "quser_id=" + id))
				.getJSONObject("data").getJSONObject("quser");
		assertEquals(1, quser.getInt("isAudit"));
		assertEquals("李四", quser.getString("realName"));
		assertEquals(1, quser.getInt("sex"));
		assertEquals("1", quser.getString("develop"));

		click(tabs, R.id.relativeLayout1);
		waitForToast("账号正在审核，请耐心等待");
	}
}
