/*
 * Covers the company information editor. On opening, it fills its fields from the stub server for
 * the company id stored under aab001. Two list picks, typed fields and a save are then checked by
 * opening a second editor. An unknown company id is expected to show a no-data toast and to keep
 * the screen open when saving fails.
 */
package com.garterix.zkqyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.garterix.zkqyapp.AppTest;
import com.garterix.zkqyapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class EditEnterpriseInfActivityTest extends AppTest {

	/**
	 * Stores the id before building the activity so that the screen loads that company; each call
	 * builds a fresh activity.
	 */
	private static EditEnterpriseInfActivity open(String aab001) {
		denglu("aab001", aab001);
		return Robolectric.buildActivity(EditEnterpriseInfActivity.class).setup().get();
	}

	@Test
	public void pickedAndTypedInformationIsSavedAndShownOnReopening() {
		// seed company qyxx, whose information only this test writes; its map point is saved
		RuntimeEnvironment.getApplication().getSharedPreferences("location", Context.MODE_PRIVATE).edit().putString("no", "yes").commit();
		EditEnterpriseInfActivity edit = open("4501000113");
		// The fields are filled from the server reply, not during setup, so the test polls until
		// the name is non-empty before reading the rest.
		waitFor(() -> text(edit, R.id.text_company_name).length() > 0);
		assertEquals("信息测试有限公司", text(edit, R.id.text_company_name));
		assertEquals("91450100MA5KZZZZ13", text(edit, R.id.personal_text_id_card));
		assertEquals("20人以下", text(edit, R.id.text_political_affiliation));
		assertEquals("其他", text(edit, R.id.text_marital_status));
		assertEquals("南宁市江南区星光大道8号", text(edit, R.id.industry_address));
		assertEquals("已标注", text(edit, R.id.text_electronic_map));

		// Clicking the map row only starts the map picker; no result is fed back, so the map text
		// is not checked again.
		edit.findViewById(R.id.linear_electronic_map).performClick();
		assertEquals(SelectMapAddress.class.getName(), started(edit));
		// pick is given the row, the chooser activity expected to start and a list position.
		// Positions 2 and 0 yield 100-499人 and 国有企业, as the next two assertions show.
		pick(edit, R.id.linear_company_size, SelectScopeActivity.class, 2);
		pick(edit, R.id.linear_property, SelectCharacterActivity.class, 0);
		assertEquals("100-499人", text(edit, R.id.text_political_affiliation));
		assertEquals("国有企业", text(edit, R.id.text_marital_status));
		type(edit, R.id.industry_address, "南宁市良庆区五象大道9号");
		type(edit, R.id.text_bus_line, "B12路五象站");
		type(edit, R.id.company_introduce, "软件测试服务。");
		type(edit, R.id.phone_number, "0771-5550999");
		edit.findViewById(R.id.finish_btn).performClick();
		waitFor(edit::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		// A new editor with the same id reads the data back from the stub server, which proves the
		// save reached the server and did not only change the old views.
		EditEnterpriseInfActivity again = open("4501000113");
		waitFor(() -> text(again, R.id.text_company_name).length() > 0);
		assertEquals("100-499人", text(again, R.id.text_political_affiliation));
		assertEquals("国有企业", text(again, R.id.text_marital_status));
		assertEquals("南宁市良庆区五象大道9号", text(again, R.id.industry_address));
		assertEquals("B12路五象站", text(again, R.id.text_bus_line));
		assertEquals("软件测试服务。", text(again, R.id.company_introduce));
		assertEquals("0771-5550999", text(again, R.id.phone_number));
	}

	@Test
	public void unknownCompanyShowsNothingAndItsSaveFails() {
		// 4509999999 matches no seed company. Loading ends in a toast, and saving the empty form
		// must report failure without finishing the activity.
		EditEnterpriseInfActivity edit = open("4509999999");
		waitForToast("未获取到数据");
		edit.findViewById(R.id.finish_btn).performClick();
		waitForToast("保存失败");
		assertFalse(edit.isFinishing());
	}
}
