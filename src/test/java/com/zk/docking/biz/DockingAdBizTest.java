/*
 * The AD biz against the in-process directory stand-in: connection, paged search, scheduled sweep
 * and poll, and the rules of the import (levels and members only when asked, sync switched off
 * does nothing, poll takes only changed entries).
 */
package com.zk.docking.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zk.acc.biz.IAccLevelBiz;
import com.zk.acc.entity.AccLevel;
import com.zk.common.util.ProcessUtil;
import com.zk.common.util.PropertiesUtil;
import com.zk.pers.biz.IPersPersonBiz;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.ldap.LdapContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Checks the directory import service against the in-memory LDAP server that AdTestBase starts,
 * covering connection results, paged search, the scheduled sweep and poll, and the import
 * switches. The server is static and outlives each test, while settings and the mapping file are
 * restored after every test, so each test puts its own entries under its own ou and guards against
 * adding them twice. Scheduled runs read only what storeSettings and the explicit setProperty
 * calls wrote. Import results come back as text through ProcessUtil.takeFinished.
 */
public class DockingAdBizTest extends AdTestBase {
	@Autowired
	private IDockingAdBiz adBiz;
	@Autowired
	private IPersPersonBiz persons;
	@Autowired
	private IAccLevelBiz levels;

	@Test
	public void getADConnect() throws Exception {
		LdapContext ctx = adBiz.getADConnect(url, ADMIN, PWD);
		assertNotNull(ctx);
		ctx.close();
		// A wrong password and an address that cannot be reached both yield null rather than an
		// exception, so callers must check for null.
		assertNull(adBiz.getADConnect(url, ADMIN, "wrong"));
		assertNull(adBiz.getADConnect("localhost:1", ADMIN, PWD));
	}

	@Test
	public void ldapDatalistPageFollowsTheCookie() throws Exception {
		String many = "ou=Many," + BASE;
		// The ou is filled only once per server, because adding an existing DN again would fail on
		// the second run in the same JVM.
		if (server.getEntry(many) == null) {
			addOu(many);
			for (int i = 0; i < 1201; i++) {
				// Any objectClass is accepted here because the server runs with no schema; the
				// count at the next assert checks that paged search returns all 1201 entries.
				server.add("dn: cn=m" + i + "," + many, "objectClass: device", "cn: m" + i);
			}
		}
		LdapContext ctx = adBiz.getADConnect(url, ADMIN, PWD);
		assertEquals(1201, adBiz.ldapDatalistPage(new String[] {"cn"}, ctx, many, "(objectClass=device)").size());
		// Each row maps the requested attribute names to their values and adds a "dn" key holding
		// the full DN of the entry.
		List<Map<String, String>> rows = adBiz.ldapDatalistPage(new String[] {"sAMAccountName", "mail"}, ctx, PEOPLE,
				"(sAMAccountName=awalker)");
		ctx.close();
		assertEquals("alice.walker@example.com", rows.get(0).get("mail"));
		assertEquals("cn=Alice Walker," + PEOPLE, rows.get(0).get("dn"));
	}

	@Test
	public void syncDataAndSwitchedOff() throws Exception {
		addOu("ou=Sweep," + BASE);
		addPerson("ou=Sweep," + BASE, "sweep1", "20230101000000.0Z");
		storeSettings("ou=Sweep," + BASE);
		// storeSettings was given no switches, so both scheduled runs do nothing and sweep1 stays
		// absent.
		adBiz.syncData();
		adBiz.syncPollData();
		assertNull(persons.getPersonByPin("sweep1"));
		// With only the sweep switch on, syncData imports the entry; addPerson sets givenName
		// equal to the pin, hence the name check.
		PropertiesUtil.setProperty("docking.syncData.enabled", "on");
		adBiz.syncData();
		assertEquals("sweep1", persons.getPersonByPin("sweep1").getName());
	}

	@Test
	public void syncPollDataTakesOnlyChangedEntries() throws Exception {
		addOu("ou=Poll," + BASE);
		addPerson("ou=Poll," + BASE, "pollold", "20210101000000.0Z");
		addPerson("ou=Poll," + BASE, "pollnew", "20230101000000.0Z");
		storeSettings("ou=Poll," + BASE, "docking.syncPollData.enabled");
		// The stored time lies between the two whenChanged values (2021 and 2023), so only pollnew
		// counts as changed.
		PropertiesUtil.setProperty("docking.ad.lastPollTime", "20220101000000.0Z");
		adBiz.syncPollData();
		assertNotNull(persons.getPersonByPin("pollnew"));
		assertNull(persons.getPersonByPin("pollold"));
		// The strings compare by character, so a stamp such as 20250101000000.0Z is greater than
		// "2024", and the stored 2022 value is not.
		assertTrue(PropertiesUtil.getValue("docking.ad.lastPollTime").compareTo("2024") > 0);
	}

	@Test
	public void levelsAndMembersOnlyWhenAsked() throws Exception {
		String node = "ou=RuleGroups," + BASE;
		addOu(node);
		// One member DN exists and one (Nobody) does not; the count of 1 added members at the
		// later assert shows the missing one is skipped.
		server.add("dn: cn=Rule Team," + node, "objectClass: group", "objectCategory: group", "cn: Rule Team",
				"member: cn=Alice Walker," + PEOPLE, "member: cn=Nobody," + PEOPLE);
		try {
			// With no level switches, the four persons of ou=People are imported and no level is
			// made from the group.
			assertTrue(importData(node, null, null).startsWith("Persons imported: 4, failed: 0<br/>"));
			assertNull(levels.getLevelByName("Rule Team"));
			assertTrue(importData(node, "level", null).contains("Access levels synchronized: 1"));
			AccLevel level = levels.getLevelByName("Rule Team");
			Integer alice = persons.getPersonByPin("awalker").getId();
			assertFalse(levels.getLevelIdByPersonId(alice).contains(level.getId()));
			assertTrue(importData(node, "level", "levelPerson").contains("Level members added: 1"));
			assertTrue(levels.getLevelIdByPersonId(alice).contains(level.getId()));
			importData(node, null, null);
			assertTrue("a person update keeps the levels", levels.getLevelIdByPersonId(alice).contains(level.getId()));
			// A level node with no entries gives an error text rather than an exception.
			assertTrue(importData("ou=Nowhere," + BASE, "level", null).contains("access levels is wrong"));
		} finally {
			// The group is removed so that a later run in the same JVM can add it again; the ou
			// itself is kept by the addOu guard.
			server.delete("cn=Rule Team," + node);
		}
	}

	/** Imports ou=People with the standard mapping and the level switches; the reply's text. */
	private String importData(String levelNode, String level, String levelPerson) {
		Map<String, String> map = new HashMap<String, String>();
		// The pairs map person fields to directory attributes in the same way as the standard
		// form.
		String[] pairs = {"pin", "sAMAccountName", "name", "givenName", "lastName", "sn", "deptName", "department",
			"email", "mail", "createTime", "whenCreated", "whenChanged", "whenChanged"};
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		// "person" is always on, and a null in the switch array leaves that switch off.
		adBiz.importData(url, ADMIN, PWD, PEOPLE, levelNode, map, "person", new String[] {"person", level, levelPerson});
		return ProcessUtil.takeFinished();
	}
}
