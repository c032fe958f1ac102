/*
 * The person, department and access level jobs of IDockingApiBiz on the real context, then the
 * codes they answer and the level replacement by syncPersonLevel.
 */
package com.zk.docking.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zk.acc.biz.IAccLevelBiz;
import com.zk.acc.entity.AccLevel;
import com.zk.common.util.PropertiesUtil;
import com.zk.docking.ContextTest;
import com.zk.docking.api.vo.ApiAccLevel;
import com.zk.docking.api.vo.ApiDepartment;
import com.zk.docking.api.vo.ApiPerson;

import java.util.Arrays;
import java.util.Base64;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Runs the person, department and access-level calls of the docking API on the real context and
 * checks the integer codes they return: 0 on success and a negative code for each rejected case.
 * Saved rows stay between tests, so each test uses its own prefix (ap-, dc-, pc-, al-, ac-) for
 * pins, department codes and level names. level saves an AccLevel directly and returns its id,
 * which is passed to the API in comma-joined id strings. person builds an ApiPerson named "Name "
 * plus its pin, and PNG is the byte array sent as a photo that is accepted.
 */
public class DockingApiPersonTest extends ContextTest {
	private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 1, 2, 3};
	@Autowired
	private IDockingApiBiz api;
	@Autowired
	private IAccLevelBiz accLevelBiz;

	private ApiPerson person(String pin, String cardNo, String pwd) {
		ApiPerson person = new ApiPerson();
		person.setPin(pin);
		person.setName("Name " + pin);
		person.setCardNo(cardNo);
		person.setPersonPwd(pwd);
		return person;
	}

	private int level(String name) {
		AccLevel level = new AccLevel();
		level.setName(name);
		accLevelBiz.save(level);
		return level.getId();
	}

	@Test
	public void addPersonCreatesAPersonWithAllItsData() {
		// The department is made first so that the person's deptCode can be found.
		api.updateDpartement(new ApiDepartment("ap-dept", "AP department", null, 1));
		int l1 = level("ap-level-1");
		// The card is given as 07401001 and read back as 7401001, so the leading zero is dropped.
		ApiPerson p = person("ap-add", "07401001", "740101");
		p.setDeptCode("ap-dept");
		p.setSupplyCards("7401002,7401003");
		p.setBirthday("1990-05-17");
		// The photo is sent as a data URL; getPersonByPin returns only the base64 part.
		p.setPersonPhoto("data:image/png;base64," + Base64.getEncoder().encodeToString(PNG));
		p.setAccStartTime("2024-01-01 08:00:00");
		p.setAccEndTime("2030-12-31 18:00:00");
		p.setAccLevelIds(String.valueOf(l1));
		assertEquals(0, api.addPerson(p));
		ApiPerson got = api.getPersonByPin("ap-add");
		assertEquals("Name ap-add", got.getName());
		assertEquals("ap-dept", got.getDeptCode());
		assertEquals("7401001", got.getCardNo());
		assertEquals("7401002,7401003", got.getSupplyCards());
		assertEquals("740101", got.getPersonPwd());
		assertEquals("1990-05-17", got.getBirthday());
		assertEquals(Base64.getEncoder().encodeToString(PNG), got.getPersonPhoto());
		assertEquals("2024-01-01 08:00:00", got.getAccStartTime());
		assertEquals("2030-12-31 18:00:00", got.getAccEndTime());
		assertEquals(String.valueOf(l1), got.getAccLevelIds());
		assertNull(api.getPersonByPin("ap-nobody"));
	}

	@Test
	public void updatePersonEditsByPin() {
		int l1 = level("ap-upd-1");
		int l2 = level("ap-upd-2");
		ApiPerson p = person("ap-upd", "7402001", null);
		p.setAccLevelIds(l1 + "," + l2);
		// The pin does not exist yet, but updatePerson still answers 0 and the person can be read
		// afterwards.
		assertEquals(0, api.updatePerson(p));
		p = person("ap-upd", "7402002", null);
		p.setName("Renamed");
		// The new list replaces the old one, so after this update only l2 is left.
		p.setAccLevelIds(String.valueOf(l2));
		assertEquals(0, api.updatePerson(p));
		ApiPerson got = api.getPersonByPin("ap-upd");
		assertEquals("Renamed", got.getName());
		assertEquals("7402002", got.getCardNo());
		assertEquals(String.valueOf(l2), got.getAccLevelIds());
		// Access times that were never set read back as null.
		assertNull(got.getAccStartTime());
	}

	@Test
	public void deletePersonByPinDeletesThePerson() {
		ApiPerson p = person("ap-del", "7403001", null);
		p.setAccLevelIds(String.valueOf(level("ap-del-1")));
		api.addPerson(p);
		assertEquals(0, api.deletePersonByPin("ap-del"));
		assertNull(api.getPersonByPin("ap-del"));
		// A second delete of the same pin answers -22.
		assertEquals(-22, api.deletePersonByPin("ap-del"));
		// The deleted person's card can be used again at once.
		assertEquals(0, api.addPerson(person("ap-del2", "7403001", null)));
	}

	@Test
	public void departmentsAreCreatedUpdatedReadAndDeleted() {
		assertEquals(0, api.updateDpartement(new ApiDepartment("dp-a", "Dept A", null, 1)));
		assertEquals(0, api.updateDpartement(new ApiDepartment("dp-b", "Dept B", "dp-a", 2)));
		// A known code updates that department in place instead of adding a second one.
		assertEquals(0, api.updateDpartement(new ApiDepartment("dp-b", "Dept B2", "dp-a", 3)));
		ApiDepartment b = api.getDepartByCode("dp-b");
		assertEquals("Dept B2", b.getName());
		assertEquals("dp-a", b.getParentCode());
		assertEquals(Integer.valueOf(3), b.getSortNo());
		assertNull(api.getDepartByCode("dp-nothing"));
		assertEquals(0, api.deleteDepartByCode("dp-b"));
		// The child is deleted before its parent; departmentCodes shows that a parent with a child
		// answers -15.
		assertEquals(0, api.deleteDepartByCode("dp-a"));
		assertNull(api.getDepartByCode("dp-a"));
	}

	@Test
	public void departmentCodes() {
		api.updateDpartement(new ApiDepartment("dc-a", "DC A", null, 1));
		api.updateDpartement(new ApiDepartment("dc-b", "DC B", "dc-a", 1));
		// A blank name or a null code answers -10; a name already used by another department
		// answers -12, on update as well as on add.
		assertEquals(-10, api.updateDpartement(new ApiDepartment("dc-c", "", null, 1)));
		assertEquals(-10, api.updateDpartement(new ApiDepartment(null, "DC C", null, 1)));
		assertEquals(-12, api.updateDpartement(new ApiDepartment("dc-c", "DC A", null, 1)));
		assertEquals(-12, api.updateDpartement(new ApiDepartment("dc-b", "DC A", null, 1)));
		// A department given itself as parent answers -14, and the next assert shows the rejected
		// update changed nothing.
		assertEquals(-14, api.updateDpartement(new ApiDepartment("dc-a", "DC A2", "dc-a", 1)));
		assertEquals("DC A", api.getDepartByCode("dc-a").getName());
		assertEquals(-13, api.deleteDepartByCode("dc-nothing"));
		assertEquals(-15, api.deleteDepartByCode("dc-a"));
		ApiPerson p = person("dc-person", null, null);
		p.setDeptCode("dc-b");
		api.addPerson(p);
		// A department that still has a person also answers -15, until that person is deleted.
		assertEquals(-15, api.deleteDepartByCode("dc-b"));
		api.deletePersonByPin("dc-person");
		assertEquals(0, api.deleteDepartByCode("dc-b"));
	}

	@Test
	public void personCodes() {
		assertEquals(-20, api.addPerson(person(" ", null, null)));
		api.addPerson(person("pc-a", "7404001", "740401"));
		// A card already held by another person answers -23.
		assertEquals(-23, api.addPerson(person("pc-b", "7404001", null)));
		ApiPerson supply = person("pc-b", null, null);
		// 07404001 collides with pc-a's card 7404001, so supply cards are checked too and leading
		// zeros are ignored in the comparison.
		supply.setSupplyCards("7405001,07404001");
		assertEquals(-23, api.addPerson(supply));
		// A password held by another person answers -26.
		assertEquals(-26, api.addPerson(person("pc-b", null, "740401")));
		// A person's own card and password are accepted again on update.
		assertEquals(0, api.updatePerson(person("pc-a", "7404001", "740401")));
		String forcePwds = PropertiesUtil.getValue("pers.forcePwds");
		try {
			// The property is shared by every test, so it is put back in finally even if the
			// assert fails.
			PropertiesUtil.setProperty("pers.forcePwds", "999999,888888");
			assertEquals(-26, api.updatePerson(person("pc-a", null, "888888")));
		} finally {
			PropertiesUtil.setProperty("pers.forcePwds", forcePwds);
		}
		ApiPerson photo = person("pc-b", null, null);
		photo.setPersonPhoto(Base64.getEncoder().encodeToString("not an image".getBytes()));
		// Base64 that does not decode to an image, and text that is not base64 at all, both answer
		// -27.
		assertEquals(-27, api.addPerson(photo));
		photo.setPersonPhoto("%%%");
		assertEquals(-27, api.addPerson(photo));
		// copyOf pads with zeros to 1,048,577 bytes, one byte over 1 MB, which answers -28.
		byte[] big = Arrays.copyOf(PNG, 1024 * 1024 + 1);
		photo.setPersonPhoto(Base64.getEncoder().encodeToString(big));
		assertEquals(-28, api.addPerson(photo));
		// None of the rejected adds left a pc-b person behind.
		assertNull(api.getPersonByPin("pc-b"));
	}

	@Test
	public void accessLevelJobs() {
		int l1 = level("al-1");
		int l2 = level("al-2");
		int l3 = level("al-3");
		ApiAccLevel got = api.getAccLevelById(l2);
		assertEquals("al-2", got.getName());
		assertEquals(Integer.valueOf(l3), api.getAccLevelByName("al-3").getId());
		assertNull(api.getAccLevelByName("al-none"));
		assertNull(api.getAccLevelById(-5));
		// The two-argument form returns a page of levels, here page 1 of size 1000, then page 2 of
		// size 1.
		assertTrue(api.getAccLevelById(1, 1000).size() >= 3);
		assertEquals(1, api.getAccLevelById(2, 1).size());
		ApiPerson p = person("al-person", null, null);
		p.setAccLevelIds(l1 + "," + l2);
		api.addPerson(p);
		// syncPersonLevel replaces l1,l2 with l2,l3, while deletePersonLevel then removes only l2.
		assertEquals(0, api.syncPersonLevel("al-person", l2 + "," + l3));
		assertEquals(l2 + "," + l3, api.getPersonByPin("al-person").getAccLevelIds());
		assertEquals(0, api.deletePersonLevel("al-person", String.valueOf(l2)));
		assertEquals(String.valueOf(l3), api.getPersonByPin("al-person").getAccLevelIds());
		assertEquals(0, api.syncLevel(l3));
		// l1 has no person left after the replacement, and syncLevel on it answers -25.
		assertEquals(-25, api.syncLevel(l1));
	}

	@Test
	public void accessLevelCodes() {
		int l1 = level("ac-1");
		api.addPerson(person("ac-person", null, null));
		assertEquals(-22, api.syncPersonLevel("ac-nobody", String.valueOf(l1)));
		assertEquals(-22, api.deletePersonLevel("ac-nobody", String.valueOf(l1)));
		// One unknown id (-7) fails the whole list with -24; the last assert shows no level was
		// given.
		assertEquals(-24, api.syncPersonLevel("ac-person", l1 + ",-7"));
		assertEquals(-24, api.deletePersonLevel("ac-person", "-7"));
		assertEquals(-24, api.syncLevel(-7));
		assertNull(api.getPersonByPin("ac-person").getAccLevelIds());
	}
}
