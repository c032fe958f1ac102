/*
 * Devices, readers, doors, door commands and states, events and areas through the docking API
 * service, over rows saved through the access and area stand-ins (serials, names and codes start
 * with ACCT, events lie in 2090).
 */
package com.zk.docking.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zk.acc.biz.IAccDeviceBiz;
import com.zk.acc.biz.IAccDoorBiz;
import com.zk.acc.biz.IAccReaderBiz;
import com.zk.acc.biz.IAccTransactionBiz;
import com.zk.acc.entity.AccDevice;
import com.zk.acc.entity.AccDoor;
import com.zk.acc.entity.AccReader;
import com.zk.acc.entity.AccTransaction;
import com.zk.auth.entity.AuthUser;
import com.zk.base.biz.IBaseAreaBiz;
import com.zk.base.entity.BaseArea;
import com.zk.docking.ContextTest;
import com.zk.docking.api.vo.ApiDevice;
import com.zk.docking.api.vo.ApiDoor;
import com.zk.docking.api.vo.ApiDoorState;
import com.zk.docking.api.vo.ApiReader;
import com.zk.docking.api.vo.ApiTransaction;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Checks the docking API's access-control reads and door commands over rows saved once through the
 * access and area business beans. setUp fills static fields on its first call only, so every test
 * shares two devices (Gate with connect state 1, Back with 0), three doors, one reader and three
 * events. Rows are never removed, so asserts filter by the ACCT prefix or by saved ids. The states
 * and pins helpers flatten API results into short strings that the asserts compare. Relay state is
 * shared between tests, so the door tests close what they open.
 */
public class DockingApiAccTest extends ContextTest {
	@Autowired
	private IDockingApiBiz api;
	@Autowired
	private IAccDeviceBiz deviceBiz;
	@Autowired
	private IAccDoorBiz doorBiz;
	@Autowired
	private IAccReaderBiz readerBiz;
	@Autowired
	private IAccTransactionBiz transactionBiz;
	@Autowired
	private IBaseAreaBiz areaBiz;
	private static AccDevice dev1;
	private static AccDoor d1, d2, d3;
	private static AccReader r1;

	@Before
	public void setUp() {
		// JUnit makes a new instance for each test, so the static dev1 is what keeps these rows
		// from being saved again.
		if (dev1 != null) {
			return;
		}
		BaseArea hall = area("ACCT-A1", "Hall", null);
		// Lobby gets Hall as parent, which getApiBaseAreaByCode later reports as parent code
		// ACCT-A1.
		area("ACCT-A2", "Lobby", hall);
		dev1 = device("ACCT-SN1", "Gate", 1);
		// Back has connect state 0, and opening its door d3 fails in operateDoorRules.
		AccDevice dev2 = device("ACCT-SN2", "Back", 0);
		// The last argument is the sensor state, so Gate's doors read as sensor 1 and 2 in
		// getDoorsState.
		d1 = door("ACCT-Door1", dev1, 1);
		d2 = door("ACCT-Door2", dev1, 2);
		d3 = door("ACCT-Door3", dev2, 1);
		r1 = new AccReader();
		r1.setName("ACCT-Door1-In");
		r1.setDoor(d1);
		readerBiz.save(r1);
		// The events lie in 2090, after any other rows, and fall after the 2089-12-31 start used
		// by getRTMonitorData.
		event("2090-01-01 10:00:00", dev1, "ACCT-P1");
		event("2090-01-01 11:00:00", dev1, "ACCT-P2");
		event("2090-01-02 09:00:00", dev2, "ACCT-P1");
	}

	private BaseArea area(String code, String name, BaseArea parent) {
		BaseArea area = new BaseArea();
		area.setCode(code);
		area.setName(name);
		area.setParentArea(parent);
		areaBiz.save(area);
		return area;
	}

	private AccDevice device(String sn, String name, int connect) {
		AccDevice device = new AccDevice();
		device.setSn(sn);
		device.setDeviceName(name);
		device.setConnectState((short) connect);
		deviceBiz.save(device);
		return device;
	}

	private AccDoor door(String name, AccDevice device, int sensor) {
		AccDoor door = new AccDoor();
		door.setName(name);
		door.setDevice(device);
		door.setSensorState((short) sensor);
		doorBiz.save(door);
		return door;
	}

	private void event(String time, AccDevice device, String pin) {
		AccTransaction t = new AccTransaction();
		t.setEventTime(Timestamp.valueOf(time));
		// These fixed texts come back in the API transaction and are checked together in
		// getRTMonitorData.
		t.setAreaName("Hall");
		t.setDevAlias(device.getDeviceName());
		t.setDevSn(device.getSn());
		t.setEventName("Normal Punch Open");
		t.setCardNo("777");
		t.setReaderName("ACCT-Door1-In");
		t.setVerifyModeName("Card");
		t.setPin(pin);
		transactionBiz.save(t);
	}

	private String states(String sn, Integer doorId, boolean relay) {
		StringBuilder text = new StringBuilder();
		for (ApiDoorState s : api.getDoorsState(sn, doorId, null)) {
			// substring(5) drops the five characters of "ACCT-"; relay mode appends the relay,
			// otherwise the connect then sensor values, so Door1 on Gate reads Door111.
			text.append(s.getName().substring(5)).append(relay ? s.getRelay() : s.getConnect() + s.getSensor()).append(" ");
		}
		return text.toString().trim();
	}

	private String pins(List<ApiTransaction> list) {
		List<String> pins = new ArrayList<String>();
		for (ApiTransaction t : list) {
			// Only ACCT devices are kept, because other saved transactions may be returned too.
			if (t.getDevSn().startsWith("ACCT")) {
				// For a time such as 2090-01-01 10:00:00, characters 8 to 12 give "01 10", the day
				// and hour.
				pins.add(t.getPin() + "@" + t.getEventTime().substring(8, 13));
			}
		}
		return pins.toString();
	}

	@Test
	public void getAccDevice() {
		ApiDevice device = api.getAccDevice("ACCT-SN1");
		assertEquals("Gate", device.getName());
		assertEquals(Short.valueOf((short) 0), api.getAccDevice("ACCT-SN2").getConnectState());
		assertNull(api.getAccDevice("ACCT-none"));
	}

	@Test
	public void getAccDevices() {
		String sns = "";
		for (ApiDevice device : api.getAccDevices(1, 1000)) {
			sns += device.getSn() + " ";
		}
		// The assert needs both serials next to each other and in this order within one large
		// page.
		assertTrue(sns.contains("ACCT-SN1 ACCT-SN2"));
		assertEquals(1, api.getAccDevices(1, 1).size());
	}

	@Test
	public void getAccReader() {
		ApiReader reader = api.getAccReader(r1.getId());
		assertEquals("ACCT-Door1-In", reader.getName());
		assertEquals(d1.getId(), reader.getDoorId());
		assertNull(api.getAccReader(-1));
	}

	@Test
	public void getAccReaders() {
		assertTrue(api.getAccReaders(1, 1000).stream().anyMatch(r -> r.getId().equals(r1.getId())));
	}

	@Test
	public void getDoorById() {
		ApiDoor door = api.getDoorById(d2.getId());
		assertEquals("ACCT-Door2", door.getName());
		assertEquals(dev1.getId(), door.getDeviceId());
		assertNull(api.getDoorById(-1));
	}

	@Test
	public void getDoorList() {
		assertTrue(api.getDoorList(1, 1000).stream().filter(d -> d.getName().startsWith("ACCT")).count() == 3);
	}

	@Test
	public void operateDoor() {
		// The door is opened by id and closed by name; its relay moves from 1 to 0.
		assertEquals("ok", api.operateDoor("openDoor", 10, d1.getId(), null));
		assertEquals("Door11", states(null, d1.getId(), true));
		assertEquals("ok", api.operateDoor("closeDoor", null, null, "ACCT-Door1"));
		assertEquals("Door10", states(null, d1.getId(), true));
	}

	@Test
	public void getDoorsState() {
		// A serial lists all doors of that device, a door id lists only that door, and an unknown
		// serial gives an empty list, hence "".
		assertEquals("Door111 Door212", states("ACCT-SN1", null, false));
		assertEquals("Door301", states(null, d3.getId(), false));
		assertEquals("", states("ACCT-none", null, false));
	}

	@Test
	public void getAccTransactionsBySnAndPin() {
		// Events by serial come newest first, so a page size of 1 keeps only the 11:00 event.
		assertEquals("[ACCT-P2@01 11, ACCT-P1@01 10]", pins(api.getAccTransactionsBySn("ACCT-SN1", 1, 10)));
		assertEquals("[ACCT-P2@01 11]", pins(api.getAccTransactionsBySn("ACCT-SN1", 1, 1)));
		// Events by pin span devices: P1 on Back on the 2nd, then P1 on Gate on the 1st.
		assertEquals("[ACCT-P1@02 09, ACCT-P1@01 10]", pins(api.getAccTransactionsByPin("ACCT-P1", 1, 10)));
		assertEquals(0, api.getAccTransactionsByPin("ACCT-none", 1, 10).size());
	}

	@Test
	public void getRTMonitorList() {
		// The monitor list gives the three events oldest first.
		assertTrue(pins(api.getRTMonitorList(1, 1000)).contains("ACCT-P1@01 10, ACCT-P2@01 11, ACCT-P1@02 09"));
	}

	@Test
	public void getRTMonitorData() {
		AuthUser user = new AuthUser("admin");
		// Events after the start time come oldest first; the device name reads as name(serial).
		List<ApiTransaction> live = api.getRTMonitorData("2089-12-31 00:00:00", user);
		assertEquals("[ACCT-P1@01 10, ACCT-P2@01 11, ACCT-P1@02 09]", pins(live));
		ApiTransaction first = live.get(0);
		assertEquals("Gate(ACCT-SN1) Hall Normal Punch Open 777 ACCT-Door1-In Card", first.getDevName() + " "
				+ first.getAreaName() + " " + first.getEventName() + " " + first.getCardNo() + " "
				+ first.getReaderName() + " " + first.getVerifyModeName());
		long after = Timestamp.valueOf("2090-01-01 10:30:00").getTime();
		// The start may also be epoch milliseconds; 10:30 leaves out the 10:00 event.
		assertEquals("[ACCT-P2@01 11, ACCT-P1@02 09]", pins(api.getRTMonitorData(String.valueOf(after), user)));
		// A start that cannot be read gives an empty list.
		assertEquals(0, api.getRTMonitorData("not a time", user).size());
	}

	@Test
	public void getApiBaseAreaListAndByCode() {
		assertTrue(api.getApiBaseAreaList(1, 1000).stream().filter(a -> a.getCode().startsWith("ACCT-A")).count() == 2);
		assertEquals("Lobby", api.getApiBaseAreaByCode("ACCT-A2").getName());
		assertEquals("ACCT-A1", api.getApiBaseAreaByCode("ACCT-A2").getParentCode());
		assertNull(api.getApiBaseAreaByCode("ACCT-none"));
	}

	@Test
	public void operateDoorRules() {
		// d2 is closed first so the relay check below does not depend on which tests ran before.
		api.operateDoor("closeDoor", null, d2.getId(), null);
		// The id wins over the name.
		api.operateDoor("openDoor", 10, d1.getId(), "ACCT-Door2");
		assertEquals("Door11 Door20", states("ACCT-SN1", null, true));
		// An interval below 5, or none, opens for 5 seconds.
		for (Integer interval : new Integer[] {3, null}) {
			assertEquals("ok", api.operateDoor("openDoor", interval, null, "ACCT-Door2"));
			// The lower bound of 4000 ms leaves a second for the call between setting and reading
			// relayOpenUntil.
			long left = doorBiz.get(d2.getId()).getRelayOpenUntil().getTime() - System.currentTimeMillis();
			assertTrue(left > 4000 && left <= 5000);
		}
		assertEquals("ok", api.operateDoor("closeDoor", 10, d2.getId(), null));
		// Closing clears relayOpenUntil even when an interval is passed.
		assertNull(doorBiz.get(d2.getId()).getRelayOpenUntil());
		// Unknown operations and names do nothing; unknown or offline doors fail.
		assertNull(api.operateDoor("lockDoor", 5, d2.getId(), null));
		assertNull(api.operateDoor("openDoor", 5, null, "ACCT-none"));
		// A failed open answers "fail:" followed by the door id, both for an unknown id and for
		// the door of the offline device.
		assertEquals("fail:-5", api.operateDoor("openDoor", 5, -5, null));
		assertEquals("fail:" + d3.getId(), api.operateDoor("openDoor", 5, d3.getId(), null));
		// Both a serial and a door id were given, and the result lists Gate's doors plus Door3;
		// Door3's relay stayed 0 after its failed open.
		assertEquals("Door11 Door20 Door30", states("ACCT-SN1", d3.getId(), true));
		// d1 is closed again for the tests that follow.
		api.operateDoor("closeDoor", null, d1.getId(), null);
	}
}
