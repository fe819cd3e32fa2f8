package com.valdebex.linkeapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.web.LoginGetData;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import cn.smssdk.SMSSDK;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Runs the app under Robolectric against the server stand-in, started in this JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.ensureStarted();
	}

	private static final AtomicLong phones = new AtomicLong(System.currentTimeMillis() % 100000000L);

	/** The app keeps its settings in statics that outlive one test's application: start each test
	 *  logged out, in the default city, as a new process would. */
	@Before
	public void loggedOut() {
		SMSSDK.unregisterAllEventHandler();
		LinKeApp.spf.setLogin(false);
		LinKeApp.spf.setquser_id("");
		LinKeApp.spf.setquserPhone("");
		LinKeApp.spf.setPwd("");
		LinKeApp.spf.setheadpicture("");
		LinKeApp.KIND = 0;
		LinKeApp.PERFECT = false;
		LinKeApp.city = "石家庄";
		LinKeApp.cityid = "130100";
	}

	/** A phone number no test has used yet. */
	public static String newPhone() {
		return String.format("138%08d", phones.incrementAndGet() % 100000000L);
	}

	/** The code the SMS stand-in wrote to the log for the phone. */
	public static String smsCode(String phone) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
		for (int k = logs.size() - 1; k >= 0; k--) {
			if (logs.get(k).msg.contains(phone)) {
				return logs.get(k).msg.substring(logs.get(k).msg.lastIndexOf(' ') + 1);
			}
		}
		throw new AssertionError("no code for " + phone);
	}

	/** Registers a user at the stand-in (kind 1 full-time, 2 part-time); with a profile, approved. */
	public static String newUser(String phone, int kind, boolean approved) throws Exception {
		String id = new JSONObject(post("/lingke/qregister.action", "quserName=" + phone + "&Password=123456&kind=" + kind
				+ "&type=1")).getString("quser_id");
		if (approved) {
			post("/lingke/mydataupdate.action", "quser_id=" + id + "&newName=%E5%BC%A0%E4%B8%89&newSex=0&newIdNum=130102199001011234"
					+ "&newProperty=1&newDevelop=1&kind=" + kind);
			operator("/operator/approve?quser_id=" + id);
		}
		return id;
	}

	/** Logs in as the app's own login does and keeps the login as ActLogIn keeps it. */
	public static String login(String phone) {
		String id = new LoginGetData(phone, "123456").change();
		LinKeApp.spf.setquserPhone(phone);
		LinKeApp.spf.setPwd("123456");
		LinKeApp.spf.setLogin(true);
		LinKeApp.spf.setquser_id(id);
		return id;
	}

	/** A registered, approved full-time user, logged in. */
	public static String approvedUser() throws Exception {
		String phone = newPhone();
		newUser(phone, 1, true);
		return login(phone);
	}

	/** Picks the gallery's picture for the photo slot tapped and crops it; the screen uploads it. */
	public static void pickPicture(Activity screen, int slot) throws Exception {
		android.net.Uri picked = FakeMediaStore.install();
		click(screen, slot);
		ui(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick());
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(250, 250, android.graphics.Bitmap.Config.ARGB_8888)));
	}

	/** A customer the user reports to a house, by the stand-in's report call; returns its id. */
	public static String reportCustomer(String quserId, String name, String phone, int house) throws Exception {
		post("/lingke/addcustomer.action", "quser_id=" + quserId + "&k_name=" + java.net.URLEncoder.encode(name, "UTF-8")
				+ "&k_phone1=" + phone + "&propertyIds=" + house + "&araeids=130102&layout=2&sexy=0&key_cus=0"
				+ "&min_total_money=80&max_total_money=120&min_total_area=80&max_total_area=100&remarks=%E5%96%9C%E6%AC%A2%E5%8D%97%E5%90%91");
		org.json.JSONArray mine = new JSONObject(post("/lingke/selectcustomer.action", "quser_id=" + quserId)).getJSONArray("record");
		return mine.getJSONObject(mine.length() - 1).getString("customer_id");
	}

	public static String post(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("linke.host") + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** Runs the main looper until the condition holds: requests and AsyncTasks answer on other threads. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	public static void waitForToast(String text) {
		waitFor(() -> text.equals(toast()));
	}

	/** The next screen the activity started, once it has started one. */
	public static Intent next(Activity activity) {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		return c.get();
	}

	public static <T extends Activity> T open(Intent started) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<T> screen = (Class<T>) Class.forName(started.getComponent().getClassName());
		return open(screen, started);
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Taps a view of the screen; a toast looked for after it is one the tap brought. */
	public static void click(Activity a, int id) {
		tap(a.findViewById(id));
	}

	/** Taps a view as a finger does: scrolled to if it must be, it has to show something on the
	 *  screen, and the touch goes through its window, so what covers or takes the touch counts. */
	public static void tap(View v) {
		ShadowToast.reset();
		v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
		shadowOf(Looper.getMainLooper()).idle();
		android.graphics.Rect r = new android.graphics.Rect();
		if (!v.isShown() || !v.getGlobalVisibleRect(r) || !seen(v)) {
			throw new AssertionError("a user can't see " + v.getResources().getResourceEntryName(v.getId()));
		}
		long t = android.os.SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, r.exactCenterX(), r.exactCenterY(), 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pulls a list down with a finger that starts on its first row, as a user does to refresh it. */
	public static void pullDown(android.widget.AdapterView<?> list) {
		android.graphics.Rect r = new android.graphics.Rect();
		list.getChildAt(0).getGlobalVisibleRect(r);
		long t = android.os.SystemClock.uptimeMillis();
		for (int dy = 0; dy <= 150; dy += 10) {
			int action = dy == 0 ? MotionEvent.ACTION_DOWN : dy == 150 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + dy, action, r.exactCenterX(), r.top + 2 + dy, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the view shows a user anything: a background, a picture, a text or a child that does. */
	private static boolean seen(View v) {
		if (v.getBackground() != null || v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null
				|| v instanceof TextView && (((TextView) v).getText().length() > 0 || ((TextView) v).getHint() != null)) {
			return true;
		}
		for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
			if (((ViewGroup) v).getChildAt(k).isShown() && seen(((ViewGroup) v).getChildAt(k))) {
				return true;
			}
		}
		return false;
	}

	/** Runs an action of the user's on the main thread (the test's own thread here). */
	public static void ui(Runnable action) {
		ShadowToast.reset();
		action.run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of a view in a row of a list, as its adapter draws the row. */
	public static String rowText(android.widget.AdapterView<?> list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** The texts of one view in every row of a list. */
	public static List<String> rowTexts(android.widget.AdapterView<?> list, int id) {
		List<String> texts = new java.util.ArrayList<>();
		for (int k = 0; list.getAdapter() != null && k < list.getAdapter().getCount(); k++) {
			texts.add(rowText(list, k, id));
		}
		return texts;
	}

	/** The screen of a tab of ActTabNav. */
	public static View tab(android.support.v4.app.FragmentActivity tabs, int fragmentId) {
		return tabs.getSupportFragmentManager().findFragmentById(fragmentId).getView();
	}

	/** Taps a row of a list or grid. */
	public static void clickItem(android.widget.AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
	}

	/** Taps the item of the latest AlertDialog's list that reads label. */
	public static void clickDialogItem(String label) {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(java.util.Arrays.asList(items).indexOf(label));
	}

	/** Hands the result the callee set back to the caller that started it. */
	public static void returnResult(Activity caller, Intent started, Activity callee) {
		waitFor(callee::isFinishing);
		shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
		waitFor(() -> true);
	}

	/** A call of the stand-in's own (operator) interface, e.g. "/operator/approve?quser_id=3". */
	public static String operator(String pathAndQuery) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("linke.host") + pathAndQuery).openConnection();
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
