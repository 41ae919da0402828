/*
 * Holds one gift entry, a count and an xml id, and through a lazily created shared instance keeps
 * a list of such entries that callers fill with insertConsumeGiveGift and empty with
 * clearConsumeGiveGift.
 */
package com.belrevex.sango.model;

import java.util.ArrayList;
import java.util.List;

public class ConsumeGiveGift {

	private List<ConsumeGiveGift> consumeGiveGiftList = new ArrayList<ConsumeGiveGift>();
	private static ConsumeGiveGift consumeGiveGift = null;


	private int num;
	private int xmlID;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getXmlID() {
		return xmlID;
	}

	public void setXmlID(int xmlID) {
		this.xmlID = xmlID;
	}

	/**
	 * Creates the shared instance on the first call and returns that same object afterwards, so
	 * every caller works on one list.
	 */
	public static ConsumeGiveGift getConsumeGiveGift() {
		if (consumeGiveGift == null) {
			consumeGiveGift = new ConsumeGiveGift();
		}
		return consumeGiveGift;
	}

	/**
	 * @return 赠礼List
	 */
	public List<ConsumeGiveGift> getConsumeGiveGiftList() {
		return consumeGiveGiftList;
	}

	/**
	 * @param fr
	 *            加入赠礼list
	 */
	public void insertConsumeGiveGift(ConsumeGiveGift fr) {
		consumeGiveGiftList.add(fr);
	}

	/**
	 * 清赠礼list
	 */
	public void clearConsumeGiveGift() {
		if (consumeGiveGiftList != null) {
			consumeGiveGiftList.clear();
		}
	}

}
