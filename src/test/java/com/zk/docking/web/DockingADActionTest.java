/*
 * The AD screens' jobs through the action beans of the program's context, against the in-process
 * directory stand-in.
 */
package com.zk.docking.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zk.common.util.EncrypAESUtil;
import com.zk.common.util.PropertiesUtil;
import com.zk.docking.api.vo.ApiDepartment;
import com.zk.docking.biz.AdTestBase;
import com.zk.docking.biz.IDockingApiBiz;
import com.zk.pers.biz.IPersPersonBiz;
import com.zk.pers.entity.PersPerson;

import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;

public class DockingADActionTest extends AdTestBase {
	/**
	 * Bean names of the two actions, passed to call together with the action method to run.
	 */
	private static final String SYNC = "dockingADSyncAction", IMPORT = "dockingADImportAction";

	@Test
	public void getAdParam() throws Exception {
		storeSettings(PEOPLE);
		assertEquals("getAdSyncPlan", call(SYNC, "getAdParam"));
		assertEquals(url, request.getAttribute("url"));
		assertEquals(PEOPLE, request.getAttribute("domainNode"));
	}

	@Test
	public void editStoresSettingsMappingAndSchedule() throws Exception {
		// The form turns on polling every 15 minutes and level sync, and pairs the db column
		// card_no with the AD attribute employeeID through laddparam and raddparam, each list
		// ending in a comma.
		String reply = call(SYNC, "edit", form("name", "displayName", "enablePolling", "on", "pollingInterval", "15",
				"synLevels", "on", "laddparam", "card_no,", "raddparam", "employeeID,"));
		assertTrue(reply, reply.contains("\"ret\":\"ok\""));
		assertEquals(url, PropertiesUtil.getValue("docking.ad.url"));
		assertEquals("on", PropertiesUtil.getValue("docking.syncPollData.enabled"));
		// docking.syncData.enabled ends empty while the polling and level settings are on.
		assertEquals("", PropertiesUtil.getValue("docking.syncData.enabled"));
		assertEquals("on", PropertiesUtil.getValue("docking.syncLevel.enabled"));
		// The poll trigger adSyncPollPlanTime in the DEFAULT group of the dockingStartQuertz
		// scheduler gets its cron from the interval: 15 gives "0 0/15 * * * ?", second 0 of every
		// fifteenth minute.
		CronTrigger trigger = (CronTrigger) context.getBean("dockingStartQuertz", Scheduler.class)
				.getTrigger(TriggerKey.triggerKey("adSyncPollPlanTime", "DEFAULT"));
		assertEquals("0 0/15 * * * ?", trigger.getCronExpression());
		// The type value "sysnc" is used as spelled; both the name mapping and the new card_no
		// mapping appear with sign 1.
		String header = call(IMPORT, "getADHeader", "type", "sysnc");
		assertTrue(header, header.contains("{\"key\":\"displayName\",\"dbKey\":\"name\",\"sign\":\"1\"}"));
		assertTrue(header, header.contains("{\"key\":\"employeeID\",\"dbKey\":\"card_no\",\"sign\":\"1\"}"));
	}

	@Test
	public void passwordStoredEncryptedNeverShown() throws Exception {
		call(SYNC, "edit", form());
		String stored = PropertiesUtil.getValue("docking.ad.userpwd");
		// The stored password differs from the plain one but AES-decrypts back to it.
		assertNotEquals(PWD, stored);
		assertEquals(PWD, EncrypAESUtil.decryptToString(stored));
		call(SYNC, "getAdParam");
		// getAdParam leaves no userpwd attribute in the request.
		assertNull(request.getAttribute("userpwd"));
		// Saving with a blank userPwd keeps the password stored before.
		call(SYNC, "edit", form("userPwd", ""));
		assertEquals(PWD, EncrypAESUtil.decryptToString(PropertiesUtil.getValue("docking.ad.userpwd")));
	}

	@Test
	public void editReportsAFailureAndStoresNoBadInterval() throws Exception {
		String expression = PropertiesUtil.getValue("docking.adSyncExpression");
		// A non-numeric interval makes edit answer fail and leaves the stored cron expression
		// unchanged.
		String reply = call(SYNC, "edit", form("enablePolling", "on", "pollingInterval", "x"));
		assertTrue(reply, reply.contains("\"ret\":\"fail\""));
		assertEquals(expression, PropertiesUtil.getValue("docking.adSyncExpression"));
	}

	@Test
	public void importData() throws Exception {
		// The Sales department with code ad-sales is created first so the imported person cdiaz
		// can be placed in it.
		context.getBean(IDockingApiBiz.class).updateDpartement(new ApiDepartment("ad-sales", "Sales", null, 1));
		String reply = call(SYNC, "importData", form("type", "person"));
		// Four persons are expected from the directory with none failing; cdiaz's name, email and
		// department are then checked.
		assertTrue(reply, reply.contains("Persons imported: 4, failed: 0"));
		IPersPersonBiz persons = context.getBean(IPersPersonBiz.class);
		PersPerson person = persons.getPersonByPin("cdiaz");
		assertEquals("Carol", person.getName());
		assertEquals("carol.diaz@example.com", person.getEmail());
		// findEntity takes HQL with positional parameters; the list of department names prints as
		// [Sales].
		assertEquals("[Sales]", persons.findEntity("select p.dept.name from PersPerson p where p.pin = ?",
				new Object[] {"cdiaz"}).toString());
	}

	@Test
	public void testConnect() throws Exception {
		// The stored settings connect for persons and, with the groups node, for levels; a node
		// that does not exist under the base gives the wrong-node message, and a wrong password
		// gives the failure message.
		assertTrue(call(IMPORT, "testConnect", form("type", "person")).contains("Connected to the server"));
		assertTrue(call(IMPORT, "testConnect", form("type", "level", "domainNode", GROUPS)).contains("Connected"));
		assertTrue(call(IMPORT, "testConnect", "type", "person", "serverAddress", url, "userName", ADMIN,
				"userPwd", PWD, "domainNode", "ou=Nowhere," + BASE).contains("The domain node is wrong"));
		assertTrue(call(IMPORT, "testConnect", "type", "person", "serverAddress", url, "userName", ADMIN,
				"userPwd", "wrong", "domainNode", PEOPLE).contains("Failed to connect"));
	}

	@Test
	public void getADHeaderAndText() throws Exception {
		// sAMAccountName maps to the pin column and is labelled Account name.
		assertTrue(call(IMPORT, "getADHeader", "type", "sysnc")
				.contains("{\"key\":\"sAMAccountName\",\"dbKey\":\"pin\",\"sign\":\"1\"}"));
		assertTrue(call(IMPORT, "getADText").contains("{\"key\":\"sAMAccountName\",\"text\":\"Account name\"}"));
	}

	@Test
	public void getDBHeader() throws Exception {
		String reply = call(IMPORT, "getDBHeader");
		// The database header offers card_no with the label Card number and value 1.
		assertTrue(reply, reply.contains("{\"text\":\"Card number\",\"value\":\"1\",\"name\":\"card_no\"}"));
	}

	@Test
	public void getCheckBoxState() throws Exception {
		// getCheckBoxState reads these two settings back: level sync on, polling empty.
		PropertiesUtil.setProperty("docking.syncLevel.enabled", "on");
		PropertiesUtil.setProperty("docking.syncPollData.enabled", "");
		String reply = call(IMPORT, "getCheckBoxState");
		assertTrue(reply, reply.contains("\"synLevels\":\"on\"") && reply.contains("\"syncPollData\":\"\""));
	}
}
