/*
 * Walks through the address book and the add-or-edit screen together. The book is opened with type
 * 1, and the test builds each screen the book asks for from the intent it recorded. Results are
 * handed back with receiveResult because each activity is built on its own. The test checks that
 * saving needs an area, what add_addr and update_addr carry, and what the book returns when a row
 * is picked.
 */
package com.zenribex.perval.module.myhome;

import static com.zenribex.perval.module.home.AccountFramentTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvario.http.TestServer;
import com.zenribex.perval.R;
import com.zenribex.perval.module.myhome.entity.MyAddress;
import com.zenribex.perval.widgets.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddressScreensTest {

	/**
	 * A single default address with addr_id 31. It is served after the add, and
	 * MallItemDetailActivityTest uses it when an address is picked.
	 */
	public static final String ONE_ADDRESS = "{\"success\":true,\"data\":[{\"addr_id\":31,\"name\":\"王五\",\"phone\":\"13700000000\","
			+ "\"province\":\"江苏\",\"city\":\"苏州\",\"street\":\"人民路1号\",\"is_default\":1}]}";

	@Before
	public void runTasksAtOnce() throws Exception {
		TestServer.get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void reset() {
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void anAddressIsAddedEditedAndPickedForTheCaller() throws Exception {
		signIn();
		TestServer.answer("take_prod/get_all_addr", "{\"success\":true,\"data\":[]}");
		TestServer.answer("take_prod/add_addr", "{\"success\":true}");
		ManagerAddressActivity manager = Robolectric.buildActivity(ManagerAddressActivity.class,
				new Intent().putExtra("type", 1)).setup().get();
		idle();
		// An empty data array shows the no-address text.
		assertEquals(android.view.View.VISIBLE, manager.findViewById(R.id.tvNoAddress).getVisibility());

		manager.findViewById(R.id.tvAddAddress).performClick();
		Intent toAdd = shadowOf(manager).getNextStartedActivityForResult().intent;
		AddOrEditAddressActivity add = Robolectric.buildActivity(AddOrEditAddressActivity.class, toAdd).setup().get();
		type(add, R.id.etName, "王五");
		type(add, R.id.etPhone, "13700000000");
		add.findViewById(R.id.btnSave).performClick();
		// Name and phone alone are refused before any request is made, so no add_addr hit exists.
		assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
		assertNull(TestServer.get().last("/take_prod/add_addr"));

		add.findViewById(R.id.tvArea).performClick();
		WheelView provinces = (WheelView) add.pickerDialog.findViewById(R.id.wvProvince);
		WheelView cities = (WheelView) add.pickerDialog.findViewById(R.id.wvCity);
		// idle lets any update pending from the province change run before the city is set. The
		// test expects province 9 and city 4 to give the area text asserted below.
		provinces.setCurrentItem(9);
		idle();
		cities.setCurrentItem(4);
		add.pickerDialog.findViewById(R.id.tvPickerConfirm).performClick();
		assertEquals("江苏苏州", ((TextView) add.findViewById(R.id.tvArea)).getText().toString());
		type(add, R.id.etDetail, "人民路1号");
		add.findViewById(R.id.btnSave).performClick();
		idle();
		Map<String, String> added = TestServer.get().last("/take_prod/add_addr").fields;
		assertEquals("江苏", added.get("province"));
		assertEquals("苏州", added.get("city"));
		assertEquals("人民路1号", added.get("street"));
		// A successful add closes the screen with RESULT_OK. Passing that result to the book, with
		// a new answer registered, makes the list reload to one row.
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertTrue(add.isFinishing());

		TestServer.answer("take_prod/get_all_addr", ONE_ADDRESS);
		shadowOf(manager).receiveResult(toAdd, Activity.RESULT_OK, null);
		idle();
		ListView list = (ListView) manager.findViewById(R.id.lvAddress);
		assertEquals(1, list.getAdapter().getCount());

		TestServer.answer("take_prod/update_addr", "{\"success\":true}");
		android.view.View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.tvEdit).performClick();
		Intent toEdit = shadowOf(manager).getNextStartedActivityForResult().intent;
		// The edit screen is built from the book's intent and opens already filled with the row's
		// area.
		AddOrEditAddressActivity edit = Robolectric.buildActivity(AddOrEditAddressActivity.class, toEdit).setup().get();
		assertEquals("江苏苏州", ((TextView) edit.findViewById(R.id.tvArea)).getText().toString());
		type(edit, R.id.etPhone, "13711111111");
		edit.findViewById(R.id.btnSave).performClick();
		idle();
		// The update names the row's addr_id 31 and carries the changed phone.
		assertEquals("31", TestServer.get().last("/take_prod/update_addr").fields.get("addr_id"));
		assertEquals("13711111111", TestServer.get().last("/take_prod/update_addr").fields.get("phone"));

		// When the book is open for picking, a row click returns result code 291 with the address
		// as a parcelable extra.
		list.performItemClick(row, 0, 0);
		assertEquals(291, shadowOf(manager).getResultCode());
		MyAddress picked = shadowOf(manager).getResultIntent().getParcelableExtra("address");
		assertEquals("人民路1号", picked.detail);
		// The book is finishing only after the looper's clock has moved forward a second.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertTrue(manager.isFinishing());
	}

	/**
	 * Runs only the tasks already due on the main looper; unlike MallItemDetailActivityTest.idle,
	 * it does not move the clock.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
