/*
 * Builds and holds the ten bitmaps that make up an officer's armoured figure on horseback, each
 * paired with an anchor and a drawing offset. A caller sets general, mcontext and the two
 * equipment maps, then calls initOfficerRes. That call sorts the officer's equipment by its actor
 * kind, reads the officer's gender and head image, and loads every part from the asset folder at
 * the item's level. The set*WithXMLId methods later swap a single item and reload only the parts
 * it covers; the helmet and armor ones reuse the gender found by initOfficerRes, so they need that
 * call first. destroyBodyRes releases every bitmap and both maps at the end.
 */
package com.belrevex.sango.model;

import android.app.Activity;
import android.graphics.Bitmap;

import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.sango;
import com.belrevex.util.Tool;

import java.util.Map;

public class OfficerBodyBitmap {
	/**
	 * Set only by initOfficerRes, to the officer's data value or "male". The armor and helmet
	 * loaders read it to choose the female image and anchor keys.
	 */
	private String gender = null;
	/**
	 * The ten parts. Six come from the armor's pipe-separated image list; the others come from the
	 * horse, head, helmet and weapon entries.
	 */
	public Unit arm_left_bottom = new Unit();
	public Unit arm_left_up = new Unit();
	public Unit body = new Unit();
	public Unit horse = new Unit();
	public Unit leg_right = new Unit();
	public Unit head = new Unit();
	public Unit helmet = new Unit();
	public Unit weapon = new Unit();
	public Unit arm_right_bottom = new Unit();
	public Unit arm_right_up = new Unit();
	/**
	 * Keyed by equipment xmlId as a String. Each value is a Map whose "actor" entry names the slot
	 * (Helmet, Armor, Arm or Horse) and whose "img1" entry gives the horse image name.
	 */
	private Map equipActor;
	/**
	 * Keyed by equipment xmlId, and also by head image name. Values hold the "image", "image1" and
	 * anchor keys that the loaders below read.
	 */
	private Map equip4Animation;
	
	public Map getEquipActor() {
		return equipActor;
	}
	public void setEquipActor(Map equipActor) {
		this.equipActor = equipActor;
	}
	public Map getEquip4Animation() {
		return equip4Animation;
	}
	public void setEquip4Animation(Map equip4Animation) {
		this.equip4Animation = equip4Animation;
	}
	
	/**
	 * Recycles all ten part bitmaps, then drops both maps and asks the VM to collect. Each Unit's
	 * anchor is nulled as well, so this object cannot be loaded again afterwards; build a new one
	 * instead.
	 */
	public void destroyBodyRes() {
		arm_left_bottom.destroyRes();
		arm_left_up.destroyRes();
		body.destroyRes();
		horse.destroyRes();
		leg_right.destroyRes();
		head.destroyRes();
		helmet.destroyRes();
		weapon.destroyRes();
		arm_right_bottom.destroyRes();
		arm_right_up.destroyRes();
		equipActor = null;
		equip4Animation = null;
		System.gc();
	}
	
	/**
	 * One drawable part: its bitmap, a two-value anchor and an x/y offset. The anchor and offset
	 * setters store twice the value given, so the getters return the doubled figures.
	 */
	public class Unit {
		private Bitmap unit_image;
		private float[] anchor = new float[2];
		public float tx;
		public float ty;
		
		public Unit() {
			// A value of -1 in both slots marks an anchor that was never set. The horse part keeps
			// it, because no loader sets a horse anchor.
			anchor[0] = -1;
			anchor[1] = -1;
		}
		public void destroyRes() {
			unit_image.recycle();
			unit_image = null;
			anchor = null;
		}

		public Bitmap getUnit_image() {
			return unit_image;
		}
		public void setUnit_image(Bitmap unit_image) {
			this.unit_image = unit_image;
		}
		public float[] getAnchor() {
			return anchor;
		}
		/**
		 * Copies each value, doubled, into the existing two-slot array, so {12.5, 30} becomes {25,
		 * 60}. An input longer than two values throws ArrayIndexOutOfBoundsException; a shorter
		 * one leaves the later slot unchanged.
		 */
		public void setAnchor(float[] manchor) {
			for (int i = 0; i < manchor.length; i++) {
				float temp = manchor[i];
				anchor[i] = temp*2;
			}
		}
		/**
		 * Unlike setAnchor, this stores the value unscaled, and it silently ignores an index past
		 * the end.
		 */
		public void setAnchorByidx(float temp, int idx) {
			if (idx < anchor.length) {
				anchor[idx] = temp;
			}
		}
		public float getTx() {
			return tx;
		}
		/**
		 * Doubles the offset, so setTx(-21.699999f) leaves tx at about -43.4. Writing the public
		 * field directly skips the doubling.
		 */
		public void setTx(float tx) {
			this.tx = tx*2;
		}
		public float getTy() {
			return ty;
		}
		public void setTy(float ty) {
			this.ty = ty*2;
		}
	}
	
	public Officer general;
	public Activity mcontext;
	
	public int weaponLevel, armorLevel, helmetLevel, horseLevel;
	public String horseName, weaponXmlID, helmetXmlID, armorXmlID, horseXmlID;
	
	/**
	 * Needs general, mcontext, equipActor and equip4Animation set, and returns without loading
	 * anything when general is null. The first pass fills the slot fields from the equipment list;
	 * the second loads every part.
	 */
	public void initOfficerRes()
	{
		if (general == null) {
			return;
		}
		
		AbstractDataProvider.printfortest("general.getEquiplistCount()=="+general.getEquiplistCount());
		
		int i = 0;
		// Each item is sorted by its "actor" entry. A later item with the same actor overwrites an
		// earlier one, and unmatched actors are ignored.
		while(i < general.getEquiplistCount()){
			
			String xmlId = general.getEquiplist(i).getXmlid() + "";
			int level = general.getEquiplist(i).getLevel();
			String temp = ((Map) equipActor.get(xmlId)).get("actor").toString();
			AbstractDataProvider.printfortest("xmlId==" + xmlId + "level==actor==" + temp+"hedonghua");
			if (temp.equals("Helmet")) {
				helmetXmlID = xmlId;
				helmetLevel = level;
			}else if (temp.equals("Armor")) {
				armorXmlID = xmlId;
				armorLevel = level;
			}else if (temp.equals("Arm")) {
				weaponXmlID = xmlId;
				weaponLevel = level;
			}else if (temp.equals("Horse")) {
				horseXmlID = xmlId;
				horseLevel = level;
				horseName = ((Map) equipActor.get(xmlId)).get("img1").toString();
			}
			i++;
		}
		
		// The officer's data is a pipe-separated record in which field 7 holds the gender and
		// field 8 the head image name.
		String[] value =  Tool.getOfficerDataByXmlIdNative(general.getXmlid()).split("\\|");
		// A single space in field 7 means no gender is given, and the gender defaults to male.
		if (!" ".equals(value[7])) {
			gender = value[7];
		}else {
			gender = "male";
		}
		
		Map armorMap = (Map) equip4Animation.get(armorXmlID);
		
		// Female officers use "image1" when it is present, otherwise "image". The split yields six
		// names: indices 0 to 5 are body, right upper arm, right lower arm, left upper arm, left
		// lower arm and right leg.
		String[] ImageName;
		if (gender.equals("female") && armorMap.containsKey("image1")) {
			ImageName = armorMap.get("image1").toString().split("\\|");
		} else {
			ImageName = armorMap.get("image").toString().split("\\|");
		}
		
		String[] anchors;
		
		// Anchor preference for a female officer is anchor1200, then anchor1; after that
		// anchor200, then anchor. The split list is indexed in step with ImageName.
		if (gender.equals("female") && armorMap.containsKey("anchor1200")) {
			anchors = armorMap.get("anchor1200").toString().split("\\|");
		}else if (gender.equals("female") && armorMap.containsKey("anchor1")) {
			anchors = armorMap.get("anchor1").toString().split("\\|");
		}else if(armorMap.containsKey("anchor200")){
			anchors = armorMap.get("anchor200").toString().split("\\|");
		}else {
			anchors = armorMap.get("anchor").toString().split("\\|");
		}
		
		arm_left_bottom.setUnit_image(Tool.initAssetBitmapByLevel(mcontext, "equips/200/" + ImageName[4] + "_200", armorLevel));
		arm_left_bottom.setAnchor(Tool.analysisAnchor(anchors[4]));
		// High-end devices get offsets about 1.5 times the normal ones, some written as a product
		// and some already multiplied out: -9.466666 times 1.5 gives -14.2. The setters then
		// double whichever value is chosen.
		if(sango.ishigh_end)
		{
			arm_left_bottom.setTx(-6.3333335f*1.5f);
			arm_left_bottom.setTy(-21.4f);
		}else {
			arm_left_bottom.setTx(-6.3333335f);
			arm_left_bottom.setTy(-14.266666f);
		}
		
		arm_left_up.setUnit_image(Tool.initAssetBitmapByLevel(mcontext, "equips/200/" + ImageName[3] + "_200", armorLevel));
		arm_left_up.setAnchor(Tool.analysisAnchor(anchors[3]));
		if(sango.ishigh_end)
		{
			arm_left_up.setTx(-14.2f);
			arm_left_up.setTy(-21f*1.5f);
		}else {
			arm_left_up.setTx(-9.466666f);
			arm_left_up.setTy(-21f);
		}
		
		body.setUnit_image(Tool.initAssetBitmapByLevel(mcontext, "equips/200/" + ImageName[0] + "_200", armorLevel));
		body.setAnchor(Tool.analysisAnchor(anchors[0]));
		if(sango.ishigh_end)
		{
			body.setTx(-32.55f);
			body.setTy(-22.4333337f*1.5f);
		}else {
			body.setTx(-21.699999f);
			body.setTy(-22.4333337f);
		}
		
		
		// The horse takes only a bitmap, at horseLevel; its anchor stays at -1, -1 and its offsets
		// at 0.
		horse.setUnit_image(Tool.initAssetBitmapByLevel(mcontext, "equips/200/"+ horseName +"_200",horseLevel));
		
		leg_right.setUnit_image(Tool.initAssetBitmapByLevel(mcontext, "equips/200/" + ImageName[5] + "_200", armorLevel));
		leg_right.setAnchor(Tool.analysisAnchor(anchors[5]));
		if(sango.ishigh_end)
		{
			leg_right.setTx(-32.7f);
			leg_right.setTy(-6.4666667f*1.5f);
		}else {
			leg_right.setTx(-21.800001f);
			leg_right.setTy(-6.4666667f);
		}
		
		String temp2 = value[8];
		// The head loads at level 1 whatever the equipment. Its anchor comes from equip4Animation
		// under the head name itself.
		head.setUnit_image(Tool.initAssetBitmapByLevel(mcontext, "equips/200/" + temp2 + "_200", 1));
		head.setAnchor(Tool.analysisAnchor(((Map)equip4Animation.get(temp2)).get("anchor").toString()));
		if(sango.ishigh_end)
		{
			head.setTx(-21.3333340f*1.5f);
			head.setTy(-58.25f);
		}else {
			head.setTx(-21.3333340f);
			head.setTy(-38.833332f);
		}
		
		
		
		// Helmet image and anchor follow the same gender preference as the armor, but as single
		// values rather than lists.
		Map helmetMap = (Map) equip4Animation.get(helmetXmlID);
		String helmetImageName;
		if (gender.equals("female") && helmetMap.containsKey("image1")) {
			helmetImageName = helmetMap.get("image1").toString();
		}else {
			helmetImageName = helmetMap.get("image").toString();
		}
		helmet.setUnit_image(Tool.initAssetBitmapByLevel(mcontext, "equips/200/" + helmetImageName + "_200", helmetLevel));
		
		if (gender.equals("female") && helmetMap.containsKey("anchor1200")) {
			helmet.setAnchor(Tool.analysisAnchor(helmetMap.get("anchor1200").toString()));
		}else if (gender.equals("female") && helmetMap.containsKey("anchor1")) {
			helmet.setAnchor(Tool.analysisAnchor(helmetMap.get("anchor1").toString()));
		}else if(helmetMap.containsKey("anchor200")){
			helmet.setAnchor(Tool.analysisAnchor(helmetMap.get("anchor200").toString()));
		}else {
			helmet.setAnchor(Tool.analysisAnchor(helmetMap.get("anchor").toString()));
		}
		
		if(sango.ishigh_end)
		{
			helmet.setTx(-32.95f);
			helmet.setTy(-44.1000023f*1.5f);
		}else {
			helmet.setTx(-21.966667f);
			helmet.setTy(-44.1000023f);
		}
		
		// Weapons have no female variant; anchor200 is preferred over anchor.
		Map weaponMap = (Map) equip4Animation.get(weaponXmlID);
		String weaponImageName = weaponMap.get("image").toString();
		weapon.setUnit_image(Tool.initAssetBitmapByLevel(mcontext, "equips/200/" + weaponImageName + "_200", weaponLevel));
		if(weaponMap.containsKey("anchor200")){
			weapon.setAnchor(Tool.analysisAnchor(weaponMap.get("anchor200").toString()));
		}else {
			weapon.setAnchor(Tool.analysisAnchor(weaponMap.get("anchor").toString()));
		}
		if(sango.ishigh_end)
		{
			weapon.setTx(-36.1666679f*1.5f);
			weapon.setTy(-14.7666664f*1.5f);
		}else {
			weapon.setTx(-36.1666679f);
			weapon.setTy(-14.7666664f);
		}
		
		arm_right_bottom.setUnit_image(Tool.initAssetBitmapByLevel(mcontext, "equips/200/" + ImageName[2] + "_200", armorLevel));
		arm_right_bottom.setAnchor(Tool.analysisAnchor(anchors[2]));
		if(sango.ishigh_end)
		{
			arm_right_bottom.setTx(-42.85f);
			arm_right_bottom.setTy(-17.2333336f*1.5f);
		}else {
			arm_right_bottom.setTx(-28.566666f);
			arm_right_bottom.setTy(-17.2333336f);
		}
		
		arm_right_up.setUnit_image(Tool.initAssetBitmapByLevel(mcontext, "equips/200/" + ImageName[1] + "_200", armorLevel));
		arm_right_up.setAnchor(Tool.analysisAnchor(anchors[1]));
		
		if(sango.ishigh_end)
		{
			arm_right_up.setTx(-26.3000011f*1.5f);
			arm_right_up.setTy(-20.6333332f*1.5f);
		}else {
			arm_right_up.setTx(-26.3000011f);
			arm_right_up.setTy(-20.6333332f);
		}
	}
	
	/**
	 * Reloads only the helmet for a new xmlId and level. Gender must already have been set by
	 * initOfficerRes.
	 */
	public void setHelmetWithXMLId(String xmlId,int level)
	{
		helmetXmlID = xmlId;
		helmetLevel = level;
		AbstractDataProvider.printfortest("helmetXmlID=="+helmetXmlID);
		Map helmetMap = (Map) equip4Animation.get(helmetXmlID);
		AbstractDataProvider.printfortest("helmetMap=="+helmetMap);
		String helmetImageName;
		if (gender.equals("female") && helmetMap.containsKey("image1")) {
			AbstractDataProvider.printfortest("11111");
			helmetImageName = helmetMap.get("image1").toString();
		}else {
			AbstractDataProvider.printfortest("222222");
			helmetImageName = helmetMap.get("image").toString();
		}
		AbstractDataProvider.printfortest("helmetName=="+helmetImageName);
		helmet.setUnit_image(Tool.initAssetBitmapByLevel(mcontext, "equips/200/" + helmetImageName + "_200", helmetLevel));
		
		if (gender.equals("female") && helmetMap.containsKey("anchor1200")) {
			helmet.setAnchor(Tool.analysisAnchor(helmetMap.get("anchor1200").toString()));
		}else if (gender.equals("female") && helmetMap.containsKey("anchor1")) {
			helmet.setAnchor(Tool.analysisAnchor(helmetMap.get("anchor1").toString()));
		}else if(helmetMap.containsKey("anchor200")){
			helmet.setAnchor(Tool.analysisAnchor(helmetMap.get("anchor200").toString()));
		}else {
			helmet.setAnchor(Tool.analysisAnchor(helmetMap.get("anchor").toString()));
		}
		
		if(sango.ishigh_end)
		{
			helmet.setTx(-32.95f);
			helmet.setTy(-44.1000023f*1.5f);
		}else {
			helmet.setTx(-21.966667f);
			helmet.setTy(-44.1000023f);
		}
	}
	
	/**
	 * Reloads the six armor parts exactly as initOfficerRes does, for a new xmlId and level.
	 * Horse, head, helmet and weapon are left as they are.
	 */
	public void setArmorWithXMLId(String xmlId,int level)
	{
		armorXmlID = xmlId;
		armorLevel = level;
		
		Map armorMap = (Map) equip4Animation.get(armorXmlID);
		
		String[] ImageName;
		if (gender.equals("female") && armorMap.containsKey("image1")) {
			ImageName = armorMap.get("image1").toString().split("\\|");
		} else {
			ImageName = armorMap.get("image").toString().split("\\|");
		}
		
		String[] anchors;
		
		if (gender.equals("female") && armorMap.containsKey("anchor1200")) {
			anchors = armorMap.get("anchor1200").toString().split("\\|");
		}else if (gender.equals("female") && armorMap.containsKey("anchor1")) {
			anchors = armorMap.get("anchor1").toString().split("\\|");
		}else if(armorMap.containsKey("anchor200")){
			anchors = armorMap.get("anchor200").toString().split("\\|");
		}else {
			anchors = armorMap.get("anchor").toString().split("\\|");
		}
		
		arm_left_bottom.setUnit_image(Tool.initAssetBitmapByLevel(mcontext, "equips/200/" + ImageName[4] + "_200", armorLevel));
		arm_left_bottom.setAnchor(Tool.analysisAnchor(anchors[4]));
		if(sango.ishigh_end)
		{
			arm_left_bottom.setTx(-6.3333335f*1.5f);
			arm_left_bottom.setTy(-21.4f);
		}else {
			arm_left_bottom.setTx(-6.3333335f);
			arm_left_bottom.setTy(-14.266666f);
		}
		
		arm_left_up.setUnit_image(Tool.initAssetBitmapByLevel(mcontext, "equips/200/" + ImageName[3] + "_200", armorLevel));
		arm_left_up.setAnchor(Tool.analysisAnchor(anchors[3]));
		if(sango.ishigh_end)
		{
			arm_left_up.setTx(-14.2f);
			arm_left_up.setTy(-21f*1.5f);
		}else {
			arm_left_up.setTx(-9.466666f);
			arm_left_up.setTy(-21f);
		}
		
		body.setUnit_image(Tool.initAssetBitmapByLevel(mcontext, "equips/200/" + ImageName[0] + "_200", armorLevel));
		body.setAnchor(Tool.analysisAnchor(anchors[0]));
		if(sango.ishigh_end)
		{
			body.setTx(-32.55f);
			body.setTy(-22.4333337f*1.5f);
		}else {
			body.setTx(-21.699999f);
			body.setTy(-22.4333337f);
		}
		
		leg_right.setUnit_image(Tool.initAssetBitmapByLevel(mcontext, "equips/200/" + ImageName[5] + "_200", armorLevel));
		leg_right.setAnchor(Tool.analysisAnchor(anchors[5]));
		if(sango.ishigh_end)
		{
			leg_right.setTx(-32.7f);
			leg_right.setTy(-6.4666667f*1.5f);
		}else {
			leg_right.setTx(-21.800001f);
			leg_right.setTy(-6.4666667f);
		}
		
		arm_right_bottom.setUnit_image(Tool.initAssetBitmapByLevel(mcontext, "equips/200/" + ImageName[2] + "_200", armorLevel));
		arm_right_bottom.setAnchor(Tool.analysisAnchor(anchors[2]));
		if(sango.ishigh_end)
		{
			arm_right_bottom.setTx(-42.85f);
			arm_right_bottom.setTy(-17.2333336f*1.5f);
		}else {
			arm_right_bottom.setTx(-28.566666f);
			arm_right_bottom.setTy(-17.2333336f);
		}
		
		arm_right_up.setUnit_image(Tool.initAssetBitmapByLevel(mcontext, "equips/200/" + ImageName[1] + "_200", armorLevel));
		arm_right_up.setAnchor(Tool.analysisAnchor(anchors[1]));
		if(sango.ishigh_end)
		{
			arm_right_up.setTx(-26.3000011f*1.5f);
			arm_right_up.setTy(-20.6333332f*1.5f);
		}else {
			arm_right_up.setTx(-26.3000011f);
			arm_right_up.setTy(-20.6333332f);
		}	
	}
	
	/**
	 * horseName is refreshed from equipActor only when that map is present. Otherwise the name
	 * from the last load is reused with the new level.
	 */
	public void setHorseWithXMLId(String xmlId,int level)
	{
		horseXmlID = xmlId;
		horseLevel = level;
		AbstractDataProvider.printfortest("xmlid=="+xmlId+"level=="+level);
		if (equipActor!=null) {
			AbstractDataProvider.printfortest("equipActor=="+equipActor+"getxmlid0=="+equipActor.get(xmlId));
			horseName = ((Map) equipActor.get(xmlId)).get("img1").toString();
		}
		
		horse.setUnit_image(Tool.initAssetBitmapByLevel(mcontext, "equips/200/"+ horseName +"_200",horseLevel));
	}
	
	/**
	 * Reloads the weapon bitmap, anchor and offsets for a new xmlId and level. Unlike the helmet
	 * and armor loaders, it does not read gender.
	 */
	public void setWeaponWithXMLId(String xmlId,int level)
	{
		weaponXmlID = xmlId;
		weaponLevel = level;
		Map helmetMap = (Map) equip4Animation.get(weaponXmlID);
		
		weapon.setUnit_image(Tool.initAssetBitmapByLevel(mcontext, "equips/200/" + helmetMap.get("image").toString() + "_200", weaponLevel));
		if(helmetMap.containsKey("anchor200")){
			weapon.setAnchor(Tool.analysisAnchor(helmetMap.get("anchor200").toString()));
		}else {
			weapon.setAnchor(Tool.analysisAnchor(helmetMap.get("anchor").toString()));
		}
		if(sango.ishigh_end)
		{
			weapon.setTx(-36.1666679f*1.5f);
			weapon.setTy(-14.7666664f*1.5f);
		}else {
			weapon.setTx(-36.1666679f);
			weapon.setTy(-14.7666664f);
		}
	}

}
