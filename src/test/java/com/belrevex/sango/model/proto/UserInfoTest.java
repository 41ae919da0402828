package com.belrevex.sango.model.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ponderingpanda.protobuf.EncodingException;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

	private static UserInfo savedState() {
		UserInfo state = new UserInfo();
		User.UserProperty property = new User.UserProperty();
		property.setGold(1200);
		property.setDiamond(35);
		property.setHonor(-7);
		property.setRank(6);
		User user = new User();
		user.setCountry(2);
		user.setSecuritypassword("5f4dcc3b");
		user.setUserproperty(property);
		state.setUser(user);

		Equip sword = new Equip();
		sword.setXmlid(20101);
		sword.setLevel(3);
		Officer officer = new Officer();
		officer.setId(11);
		officer.setName("关羽");
		officer.addSkills(5770);
		officer.addEquiplist(sword);
		state.addOfficerlist(officer);
		Equip spare = new Equip();
		spare.setXmlid(20202);
		state.addEquiplist(spare);

		for (int xmlid : new int[] { 751, 752 }) {
			Item item = new Item();
			item.setXmlid(xmlid);
			item.setNum(xmlid - 749);
			state.addItemlist(item);
		}
		Building barracks = new Building();
		barracks.setXmlid(3001);
		barracks.setGaojibuilding(new GaoJiBuilding());
		state.addBuildinglist(barracks);
		SubCity subCity = new SubCity();
		subCity.setOwner(new User());
		subCity.setOwnerid(42);
		state.addSubcitylist(subCity);
		technology gems = new technology();
		gems.setAttackid(1208001);
		state.addTechnologylist(gems);
		return state;
	}

	@Test
	public void thePlayersSavedStateSurvivesSavingAndLoading() {
		UserInfo loaded = UserInfo.fromBytes(savedState().toBytes());

		User user = loaded.getUser();
		assertEquals(2, user.getCountry());
		assertEquals("5f4dcc3b", user.getSecuritypassword());
		assertEquals(1200, user.getUserproperty().getGold());
		assertEquals(35, user.getUserproperty().getDiamond());
		assertEquals(-7, user.getUserproperty().getHonor());
		assertEquals(6, user.getUserproperty().getRank());

		Officer officer = loaded.getOfficerlist(0);
		assertEquals("关羽", officer.getName());
		assertEquals(5770, officer.getSkills(0));
		assertEquals(20101, officer.getEquiplist(0).getXmlid());
		assertEquals(3, officer.getEquiplist(0).getLevel());
		assertEquals(20202, loaded.getEquiplist(0).getXmlid());

		assertEquals(2, loaded.getItemlistCount());
		Item second = loaded.getItemlistVector().get(1);
		assertEquals(752, second.getXmlid());
		assertEquals(3, second.getNum());
		assertEquals(3001, loaded.getBuildinglist(0).getXmlid());
		assertNotNull(loaded.getBuildinglist(0).getGaojibuilding());
		assertEquals(1208001, loaded.getTechnologylist(0).getAttackid());

		// A player without a security password still has none after loading.
		assertEquals(42, loaded.getSubcitylist(0).getOwnerid());
		assertNull(loaded.getSubcitylist(0).getOwner().getSecuritypassword());
		assertNull(loaded.getMaincity());
	}

	@Test(expected = EncodingException.class)
	public void aTruncatedStateFailsWithAnEncodingException() {
		byte[] bytes = savedState().toBytes();
		UserInfo.fromBytes(Arrays.copyOf(bytes, bytes.length - 1));
	}
}
