/*
 * Custom attachment of type 6 carrying two strings, mListQuestion and chartlet, packed into and
 * parsed from JSON under the keys in its constants.
 */
package com.fennoren.ziliao.util.im.extension;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoQuestAttachment extends CustomAttachment {

	// json key
	private final String KEY_CATALOG = "mListQuestion";
	private final String KEY_CHARTLET = "chartlet";

	private String mListQuestion;
	private String chartlet;

	public AutoQuestAttachment() {
		super(6);
	}

	public AutoQuestAttachment(String questions, String chartlet) {
		this();
		this.mListQuestion = questions;
		this.chartlet = chartlet;
	}

	@Override
	protected void parseData(JSONObject data) {
		try {
			// getString throws on a missing key; the exception is only printed, and when
			// mListQuestion is missing chartlet is not read either and keeps its previous value.
			this.mListQuestion = data.getString(KEY_CATALOG);
			this.chartlet = data.getString(KEY_CHARTLET);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	protected JSONObject packData() {
		JSONObject data = new JSONObject();
		try {
			data.put(KEY_CATALOG, this.mListQuestion);
			data.put(KEY_CHARTLET, this.chartlet);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	public String getListQuestion() {
		return mListQuestion;
	}

	public String getChartlet() {
		return chartlet;
	}

}
