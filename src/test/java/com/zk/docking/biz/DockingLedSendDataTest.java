/*
 * LED send data through the context beans, H2 and Redis (text shown per block): the access hook,
 * each job, then the rules (zone and department statistics, digit flags, unchanged text skipped).
 */
package com.zk.docking.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zk.acc.biz.IAccZoneBiz;
import com.zk.acc.biz.IAccZonePersonBiz;
import com.zk.acc.entity.AccZone;
import com.zk.acc.entity.AccZonePerson;
import com.zk.common.exception.ZKBusinessException;
import com.zk.common.util.PropertiesUtil;
import com.zk.common.util.Redis;
import com.zk.docking.ContextTest;
import com.zk.docking.entity.DockingExtSendData;
import com.zk.docking.entity.DockingLedDevice;
import com.zk.docking.entity.DockingLedDeviceBlock;
import com.zk.docking.innerinvoke.DockingAccLedInnerInvoke;
import com.zk.pers.biz.IPersDepartmentBiz;
import com.zk.pers.entity.PersDepartment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.codehaus.jettison.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import redis.clients.jedis.Jedis;

/**
 * Runs against the program's context; the Redis keys read here are the device IP without its dots,
 * an underscore and the block key, so hall's b1 is "10711_b1" and gate's b1 is "10712_b1".
 */
public class DockingLedSendDataTest extends ContextTest {
	/**
	 * Static so the rows built in fixture outlive each test instance, since JUnit makes a new
	 * instance for every test method.
	 */
	private static DockingLedDevice hall, gate;
	private static DockingLedDeviceBlock b1, b2, gateB1;
	private static AccZone zone, zoneB;
	private static PersDepartment d1, d2, d3;
	@Autowired
	private IDockingExtSendDataBiz sendDataBiz;
	@Autowired
	private DockingAccLedInnerInvoke ledInvoke;
	@Autowired
	private IDockingLedDeviceBiz deviceBiz;
	@Autowired
	private IDockingLedDeviceBlockBiz blockBiz;
	@Autowired
	private IAccZoneBiz zoneBiz;
	@Autowired
	private IAccZonePersonBiz zonePersonBiz;
	@Autowired
	private IPersDepartmentBiz deptBiz;

	@Before
	public void fixture() {
		// Devices, blocks, zones, departments and persons are created only before the first test;
		// later tests reuse them, and clean never removes them.
		if (hall != null) {
			return;
		}
		hall = device("LedHall", "10.7.1.1", 1);
		gate = device("LedGate", "10.7.1.2", 0);
		b1 = block(hall, "b1");
		b2 = block(hall, "b2");
		// The title block is never bound to send data; sendNullAndDelTextBlankBlocks expects its
		// key to stay absent.
		block(hall, "title");
		gateB1 = block(gate, "b1");
		zone = new AccZone();
		zone.setName("LedZoneA");
		zoneBiz.save(zone);
		zoneB = new AccZone();
		zoneB.setName("LedZoneB");
		zoneBiz.save(zoneB);
		d1 = dept("led-d1", "LedDept1", null);
		d2 = dept("led-d2", "LedDept2", d1);
		d3 = dept("led-d3", "LedDept3", null);
		// d2 is listed twice, so the zone holds four persons: one in d1, two in d2 under d1, one
		// in d3. d1 then counts 3 with its child included, which sendDataToLedShowsStatistics
		// expects.
		for (PersDepartment d : Arrays.asList(d1, d2, d2, d3)) {
			zonePersonBiz.save(person(d, "P" + d.getId(), zone));
		}
	}

	@After
	public void clean() {
		// Only send data and the listed Redis keys are cleared, so each test starts with no send
		// data and no shown text on these blocks.
		sendDataBiz.delete(sendDataBiz.getAll());
		// Connects to port 6379 on the configured host directly, not through the Redis helper that
		// shown reads with.
		try (Jedis jedis = new Jedis(PropertiesUtil.getValue("redis.host"), 6379)) {
			jedis.del("10711_b1", "10711_b2", "10711_title", "10712_b1", "DEPT_PERS_COUNT_" + zone.getId());
		}
	}

	@Test
	public void sendDataToLedShowsStatistics() throws Exception {
		// With no send data the run writes nothing, so hall's b1 key stays absent.
		ledInvoke.sendDataToLed(Collections.<AccZonePerson>emptyList());
		assertNull(shown("10711_b1"));
		// getCountfilterText does not count this type 1 row; the two type 2 rows that follow bring
		// it to 2.
		data(1, 0, zone.getId(), b1);
		assertEquals(0, sendDataBiz.getCountfilterText());
		data(2, 1, zone.getId(), b1);
		data(2, 2, zone.getId(), b2, d1, d3);
		assertEquals(2, sendDataBiz.getCountfilterText());
		// This row is saved again with its block set emptied, so it has no block to show on; the
		// run must still fill b1 and b2 from the other rows.
		DockingExtSendData bare = data(2, 1, zone.getId(), b2);
		bare.getDockingLedDeviceBlockSet().clear();
		sendDataBiz.save(bare);
		ledInvoke.sendDataToLed(Collections.<AccZonePerson>emptyList());
		// Type 2 with content 1 shows the zone total, the four persons saved in fixture.
		assertEquals("LedZoneA:4 people", shown("10711_b1"));
		// Content 2 lists the chosen departments with their counts, d1 with 3 and d3 with 1; the
		// pattern accepts either order and an optional space after each entry.
		assertTrue(shown("10711_b2").matches("(LedDept1:3 people ?|LedDept3:1 people ?){2}"));
		// The department counts are also stored as a JSON object keyed by department id under
		// DEPT_PERS_COUNT_ and the zone id.
		assertEquals(3, new JSONObject(shown("DEPT_PERS_COUNT_" + zone.getId())).getInt(d1.getId() + ""));
	}

	@Test
	public void personLinesFollowTheDigitFlags() {
		DockingExtSendData data = data(3, 0, zone.getId(), b1);
		AccZonePerson named = person(d1, "P7", zone);
		AccZonePerson nameless = person(d1, "P8", zone);
		nameless.setPersonName(null);
		Object[][] cases = {{111, named, "LedDept1 P7 Ann"}, {11000, named, "Lee R1"}, {100, nameless, "Unnamed"},
			{10, named, "P7"}, {0, named, "LedDept1"}};
		for (Object[] c : cases) {
			// Each case changes the same row and saves it again; every value fits the short field,
			// the largest being 11000.
			data.setExtSendContent(((Integer) c[0]).shortValue());
			sendDataBiz.save(data);
			// One person is passed per run, so the block shows that person's line alone.
			ledInvoke.sendDataToLed(Arrays.asList((AccZonePerson) c[1]));
			assertEquals(c[2], shown("10711_b1"));
		}
	}

	@Test
	public void sendTextToLedSkipsUnchangedTextAndOtherDevices() throws Exception {
		// getLedBlock gives the label with escaped angle brackets around the IP and a block
		// placeholder, then device id and block key, then the block id.
		List<String> blocks = sendDataBiz.getLedBlock(data(2, 1, zone.getId(), b1));
		assertEquals(Arrays.asList("LedHall&lt;10.7.1.1&gt;_${docking_led_block}-b1", hall.getId() + "_b1", b1.getId() + ""),
			blocks);
		// The reply's ret is 0 and the stored text loses its trailing space.
		assertEquals(0, sendDataBiz.sendTextToLed("Hello ", blocks.get(0)).getInt("ret"));
		assertEquals("Hello", shown("10711_b1"));
		// Text equal to what is stored gives an empty reply and is not written again.
		assertEquals(0, sendDataBiz.sendTextToLed("Hello", blocks.get(0)).length());
		// A label for the gate device without the block placeholder writes nothing to the gate's
		// key.
		sendDataBiz.sendTextToLed("Hi", "LedGate&lt;10.7.1.2&gt;_-b1");
		assertNull(shown("10712_b1"));
		// sendMsg answers -2 for an IP with no device and -3 for a known device whose block key is
		// missing.
		assertEquals(-2, sendDataBiz.sendMsg(new JSONObject("{devIp:'10.7.9.9',blockKey:'b1',msg:'x'}")).getInt("ret"));
		assertEquals(-3, sendDataBiz.sendMsg(new JSONObject("{devIp:'10.7.1.1',blockKey:'b9',msg:'x'}")).getInt("ret"));
	}

	@Test
	public void sendNullAndDelTextBlankBlocks() {
		DockingExtSendData data = data(2, 1, zone.getId(), b1);
		Redis.getInstance().set("10711_b1", "kept");
		Redis.getInstance().set("10711_b2", "old");
		// Blanking by b1's label writes an empty string to hall's b2, leaves b1, which this send
		// data is bound to, as it was, and creates no title key.
		sendDataBiz.sendNullToLed(sendDataBiz.getLedBlock(data).get(0));
		assertEquals("", shown("10711_b2"));
		assertEquals("kept", shown("10711_b1"));
		assertNull(shown("10711_title"));
		// Deleting the text by send data id blanks the block that row was bound to.
		sendDataBiz.delTextToLed(new String[] {data.getId() + ""});
		assertEquals("", shown("10711_b1"));
	}

	@Test
	public void ledDevicesAndBlocksFromTheController() throws Exception {
		// getLedDev lists the devices with their IPs; getLedDevBlock lists a device's block keys,
		// and an unknown device id gives ret -2.
		assertTrue(sendDataBiz.getLedDev().getJSONArray("data").toString().contains("\"ip\":\"10.7.1.1\""));
		JSONObject keys = sendDataBiz.getLedDevBlock(new JSONObject().put("devId", hall.getId()));
		assertEquals("[\"b1\",\"b2\",\"title\"]", keys.getJSONArray("data").toString());
		assertEquals(-2, sendDataBiz.getLedDevBlock(new JSONObject().put("devId", 99999)).getInt("ret"));
	}

	@Test
	public void lookupsAndDeleteChecksBySendData() {
		DockingExtSendData onHall = data(2, 2, zone.getId(), b1, d1);
		DockingExtSendData onGate = data(2, 1, zone.getId(), gateB1);
		// getByDeviceIds takes comma-separated device ids: hall alone matches one row, hall and
		// gate two, an unknown id none.
		assertEquals(1, sendDataBiz.getByDeviceIds(hall.getId() + "").size());
		assertEquals(2, sendDataBiz.getByDeviceIds(hall.getId() + "," + gate.getId()).size());
		assertEquals(0, sendDataBiz.getByDeviceIds("99999").size());
		// A zone or department bound to send data refuses deletion with a message starting with
		// its name; zoneB and d3 have no send data, and the unknown department id 99999 passes as
		// well.
		assertRefused(() -> ledInvoke.isDelAccZone(new String[] {zone.getId() + "", zoneB.getId() + ""}), "LedZoneA is");
		ledInvoke.isDelAccZone(new String[] {zoneB.getId() + ""});
		assertRefused(() -> sendDataBiz.isDelDept(new String[] {d3.getId() + "", d1.getId() + ""}), "LedDept1 is");
		sendDataBiz.isDelDept(new String[] {d3.getId() + "", "99999"});
		DockingExtSendData onHallB2 = data(2, 1, zone.getId(), b2);
		// Deleting by b1's block id keeps the row bound to b1 and the gate row but removes the row
		// on hall's b2.
		sendDataBiz.deleteSendDataBlockIds(b1.getId() + "");
		assertEquals(onHall.getId(), sendDataBiz.getAll().get(0).getId());
		assertNull(sendDataBiz.get(onHallB2.getId()));
		assertNotNull(sendDataBiz.get(onGate.getId()));
	}

	/**
	 * fail throws an AssertionError, which this catch does not take, so a call that returns
	 * normally fails the test.
	 */
	private void assertRefused(Runnable call, String names) {
		try {
			call.run();
			fail();
		} catch (ZKBusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith(names));
		}
	}

	private String shown(String key) {
		return Redis.getInstance().get(key);
	}

	/**
	 * Saves at once so the row has an id; later changes need another save, as the bare row and the
	 * digit-flag cases do.
	 */
	private DockingExtSendData data(int type, int content, Integer zoneId, DockingLedDeviceBlock block,
			PersDepartment... depts) {
		DockingExtSendData data = new DockingExtSendData();
		data.setDataType((short) type);
		data.setExtSendContent((short) content);
		data.setZoneId(zoneId);
		data.getDockingLedDeviceBlockSet().add(block);
		data.getDeptSet().addAll(Arrays.asList(depts));
		sendDataBiz.save(data);
		return data;
	}

	private DockingLedDevice device(String name, String ip, int auto) {
		DockingLedDevice device = new DockingLedDevice();
		device.setName(name);
		device.setIp(ip);
		device.setIsAutoDisData((short) auto);
		deviceBiz.save(device);
		return device;
	}

	private DockingLedDeviceBlock block(DockingLedDevice device, String key) {
		DockingLedDeviceBlock block = new DockingLedDeviceBlock();
		block.setLedDevice(device);
		block.setBlockKey(key);
		blockBiz.save(block);
		return block;
	}

	private PersDepartment dept(String code, String name, PersDepartment parent) {
		PersDepartment dept = new PersDepartment();
		dept.setCode(code);
		dept.setName(name);
		dept.setParentDept(parent);
		deptBiz.save(dept);
		return dept;
	}

	/**
	 * Built but not saved; its fixed name, last name and reader R1 are the values the digit-flag
	 * cases expect.
	 */
	private static AccZonePerson person(PersDepartment dept, String pin, AccZone zone) {
		AccZonePerson person = new AccZonePerson();
		person.setPin(pin);
		person.setPersonName("Ann");
		person.setLastName("Lee");
		person.setDeptId(dept.getId());
		person.setDeptName(dept.getName());
		person.setLastAccessReader("R1");
		person.setZone(zone);
		return person;
	}
}
