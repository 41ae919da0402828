// Stand-in for cn.uc.gamesdk.model.ChargeWay (UC game SDK internal): one kind of prepaid card that
// the pay server offers ({"id":…, "name":…}), and, once loaded, the form to pay with it: hints
// {"head","foot"}, the card number and password fields {"label","regx","width":[…]} and the amount
// field {"label","value":[…],"unit","default"}.
package cn.uc.gamesdk.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChargeWay {
	private final int payWayId;
	private final String name;
	private Detail detail;

	public ChargeWay(JSONObject way, Context ctx) {
		payWayId = way.optInt("id");
		name = way.optString("name");
	}

	public int getPayWayId() {
		return payWayId;
	}

	public String getName() {
		return name;
	}

	/** True until the form of this card has been loaded. */
	public boolean needLoadDetail() {
		return detail == null;
	}

	public Detail getDetail() {
		return detail;
	}

	public void parseDetail(JSONObject data) {
		Detail d = new Detail();
		JSONObject hints = data.optJSONObject("hints");
		d.hints.put("head", hints == null ? "" : hints.optString("head"));
		d.hints.put("foot", hints == null ? "" : hints.optString("foot"));
		d.cardNoField = field(data.optJSONObject("cardNo"));
		d.cardPwdField = field(data.optJSONObject("cardPwd"));
		JSONObject amount = data.optJSONObject("amount");
		if (amount == null) {
			amount = new JSONObject();
		}
		d.amountField.put("label", amount.optString("label"));
		JSONArray values = amount.optJSONArray("value");
		d.amountField.put("value", values == null ? new JSONArray() : values);
		d.amountField.put("unit", amount.optString("unit"));
		d.amountField.put("default", amount.optString("default"));
		detail = d;
	}

	private static Map<String, Object> field(JSONObject f) {
		if (f == null) {
			f = new JSONObject();
		}
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("label", f.optString("label"));
		m.put("regx", f.optString("regx"));
		ArrayList<Integer> widths = new ArrayList<Integer>();
		JSONArray w = f.optJSONArray("width");
		for (int i = 0; w != null && i < w.length(); i++) {
			widths.add(w.optInt(i));
		}
		m.put("width", widths);
		return m;
	}

	public static class Detail {
		private final Map<String, Object> hints = new HashMap<String, Object>();
		private Map<String, Object> cardNoField;
		private Map<String, Object> cardPwdField;
		private final Map<String, Object> amountField = new HashMap<String, Object>();

		public Map<String, Object> getHints() {
			return hints;
		}

		public Map<String, Object> getCardNoField() {
			return cardNoField;
		}

		public Map<String, Object> getCardPwdField() {
			return cardPwdField;
		}

		public Map<String, Object> getAmountField() {
			return amountField;
		}
	}
}
