/*
 * Stand-in for the platform's calling side: its modules call the docking module's service beans
 * in-process. This main loads the program's own context and settings (the H2 file and Redis of
 * `mvn jetty:run`), saves sample rows the platform's modules own through their stand-ins, calls
 * each service job once and prints one line per call. Rows found by a unique value are reused.
 */
package com.zk.platform;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zk.acc.biz.IAccDeviceBiz;
import com.zk.acc.biz.IAccDoorBiz;
import com.zk.acc.biz.IAccLevelBiz;
import com.zk.acc.biz.IAccReaderBiz;
import com.zk.acc.biz.IAccTransactionBiz;
import com.zk.acc.biz.IAccZoneBiz;
import com.zk.acc.biz.IAccZonePersonBiz;
import com.zk.acc.entity.AccDevice;
import com.zk.acc.entity.AccDoor;
import com.zk.acc.entity.AccLevel;
import com.zk.acc.entity.AccReader;
import com.zk.acc.entity.AccTransaction;
import com.zk.acc.entity.AccZone;
import com.zk.acc.entity.AccZonePerson;
import com.zk.auth.util.AuthPermUtil;
import com.zk.base.biz.IBaseAreaBiz;
import com.zk.base.entity.BaseArea;
import com.zk.common.exception.ZKBusinessException;
import com.zk.common.util.Redis;
import com.zk.docking.api.vo.ApiDepartment;
import com.zk.docking.api.vo.ApiPerson;
import com.zk.docking.biz.IDockingApiBiz;
import com.zk.docking.biz.IDockingExtSendDataBiz;
import com.zk.docking.biz.IDockingLedDeviceBiz;
import com.zk.docking.biz.IDockingLedDeviceBlockBiz;
import com.zk.docking.biz.IDockingLedLayoutModelBiz;
import com.zk.docking.entity.DockingExtSendData;
import com.zk.docking.entity.DockingLedDevice;
import com.zk.docking.entity.DockingLedDeviceBlock;
import com.zk.docking.entity.DockingLedLayoutModel;
import com.zk.docking.innerinvoke.DockingAccLedInnerInvoke;
import com.zk.docking.license.DockingC2PModuleAuthCheck;
import com.zk.pers.biz.IPersDepartmentBiz;
import com.zk.pers.entity.PersDepartment;

import java.lang.reflect.Proxy;
import java.sql.Timestamp;
import java.util.List;

import javax.servlet.ServletContext;

import org.codehaus.jettison.json.JSONArray;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class PlatformCallsExample {
	private static final ObjectMapper JSON = new ObjectMapper();
	private static final String LED_IP = "127.0.0.1";
	private static final String LAYOUT = "[{blockKey:'b1',xCoor:0,yCoor:0,blockWidth:64,blockHight:32,blockFont:1,blockEffect:0},"
		+ "{blockKey:'b2',xCoor:64,yCoor:0,blockWidth:64,blockHight:32,blockFont:1,blockEffect:2}]";
	private static ClassPathXmlApplicationContext context;

	public static void main(String[] args) throws Exception {
		context = new ClassPathXmlApplicationContext(new String[] {"applicationContext.xml"}, false);
		// No servlet container runs here: the Swagger setup gets a servlet context that answers nothing.
		context.addBeanFactoryPostProcessor(factory -> factory.registerResolvableDependency(ServletContext.class,
			Proxy.newProxyInstance(ServletContext.class.getClassLoader(), new Class<?>[] {ServletContext.class},
				(proxy, method, arguments) -> null)));
		// The servlet context registered above does less than a real ServletContext: every call
		// returns null, and a call to a method with a primitive return type, such as
		// getMajorVersion, throws NullPointerException, because the proxy cannot turn null into an
		// int or a boolean.
		context.refresh();
		try {
			run(context.getBean(IDockingApiBiz.class));
		} finally {
			context.close();
		}
	}

	private static void run(IDockingApiBiz api) throws Exception {
		print("updateDpartement Engineering", api.updateDpartement(new ApiDepartment("ENG", "Engineering", null, 1)));
		print("updateDpartement Sales", api.updateDpartement(new ApiDepartment("SALES", "Sales", null, 2)));
		print("getDepartByCode ENG", api.getDepartByCode("ENG"));

		AccLevel general = level("General");
		AccLevel lab = level("Lab");
		print("getAccLevelByName Lab", api.getAccLevelByName("Lab"));
		print("getAccLevelById 1, 10", api.getAccLevelById(1, 10));

		print("addPerson 1001", api.addPerson(person("1001", "Ann", "ENG", "4100101", "4100102", general)));
		print("addPerson 1002", api.addPerson(person("1002", "Bob", "SALES", "4100201", "4100202", general)));
		print("getPersonByPin 1001", api.getPersonByPin("1001"));
		print("syncPersonLevel 1001", api.syncPersonLevel("1001", general.getId() + "," + lab.getId()));
		print("getCardsByPin 1001", api.getCardsByPin("1001"));

		long start = System.currentTimeMillis();
		AccDevice gate = device("EX-SN1", "Gate");
		AccDevice back = device("EX-SN2", "Back");
		AccDoor gateDoor = door("Gate-Door1", gate);
		reader("Gate-Door1-In", gateDoor);
		reader("Back-Door1-In", door("Back-Door1", back));
		event(gate, "1001", "4100101");
		event(gate, "1002", "4100201");
		event(back, "1001", "4100102");
		area("EX-A1", "Headquarters");
		area("EX-A2", "Warehouse");
		print("getAccDevices 1, 10", api.getAccDevices(1, 10));
		print("getAccReaders 1, 10", api.getAccReaders(1, 10));
		print("getDoorList 1, 10", api.getDoorList(1, 10));
		print("operateDoor openDoor Gate-Door1", api.operateDoor("openDoor", 5, gateDoor.getId(), null));
		print("getDoorsState EX-SN1", api.getDoorsState("EX-SN1", null, null));
		print("getAccTransactionsByPin 1001", api.getAccTransactionsByPin("1001", 1, 10));
		print("getRTMonitorData", api.getRTMonitorData(String.valueOf(start), AuthPermUtil.getCurrentUser()));
		print("getApiBaseAreaList 1, 10", api.getApiBaseAreaList(1, 10));

		led();
		print("controlCount", context.getBean(DockingC2PModuleAuthCheck.class).controlCount());
	}

	private static void led() throws Exception {
		IDockingLedDeviceBiz deviceBiz = context.getBean(IDockingLedDeviceBiz.class);
		IDockingLedDeviceBlockBiz blockBiz = context.getBean(IDockingLedDeviceBlockBiz.class);
		IDockingExtSendDataBiz sendDataBiz = context.getBean(IDockingExtSendDataBiz.class);
		IAccZoneBiz zoneBiz = context.getBean(IAccZoneBiz.class);
		IAccZonePersonBiz zonePersonBiz = context.getBean(IAccZonePersonBiz.class);
		IPersDepartmentBiz deptBiz = context.getBean(IPersDepartmentBiz.class);
		PersDepartment eng = deptBiz.getPersDepartmentByCode("ENG");
		PersDepartment sales = deptBiz.getPersDepartmentByCode("SALES");
		DockingLedDevice led = deviceBiz.findUniqueBy("ip", LED_IP);
		if (led == null) {
			led = new DockingLedDevice();
			led.setName("Lobby LED");
			led.setIp(LED_IP);
			led.setIsAutoDisData((short) 1);
			deviceBiz.save(led);
		}
		DockingLedDeviceBlock b1 = block(blockBiz, led, "b1");
		DockingLedDeviceBlock b2 = block(blockBiz, led, "b2");
		AccZone zone = zoneBiz.findUniqueBy("name", "Lobby");
		if (zone == null) {
			zone = new AccZone();
			zone.setName("Lobby");
			zoneBiz.save(zone);
			zonePersonBiz.save(zonePerson("1001", "Ann", eng, zone));
			zonePersonBiz.save(zonePerson("1002", "Bob", sales, zone));
		}
		if (sendDataBiz.getByDeviceIds(String.valueOf(led.getId())).isEmpty()) {
			sendData(sendDataBiz, 2, 2, zone, b1, eng, sales);
			sendData(sendDataBiz, 3, 111, zone, b2);
		}
		List<AccZonePerson> inZone = zonePersonBiz.findBy("zone.id", zone.getId());
		context.getBean(DockingAccLedInnerInvoke.class).sendDataToLed(inZone);
		print("sendDataToLed, block b1 shows", Redis.getInstance().get(LED_IP.replace(".", "") + "_b1"));
		print("sendDataToLed, block b2 shows", Redis.getInstance().get(LED_IP.replace(".", "") + "_b2"));
		try {
			context.getBean(DockingAccLedInnerInvoke.class).isDelAccZone(new String[] {zone.getId().toString()});
			print("isDelAccZone Lobby", "allowed");
		} catch (ZKBusinessException e) {
			print("isDelAccZone Lobby", e.getMessage());
		}
		try {
			sendDataBiz.isDelDept(new String[] {eng.getId().toString()});
			print("isDelDept Engineering", "allowed");
		} catch (ZKBusinessException e) {
			print("isDelDept Engineering", e.getMessage());
		}

		IDockingLedLayoutModelBiz modelBiz = context.getBean(IDockingLedLayoutModelBiz.class);
		DockingLedLayoutModel model = modelBiz.findUniqueBy("name", "Two blocks");
		if (model == null) {
			model = new DockingLedLayoutModel();
			model.setName("Two blocks");
		}
		model.setScreenWidth((short) 128);
		model.setScreenHeight((short) 32);
		model.setBlockCount((short) 2);
		model.setIsShowTitle((short) 0);
		modelBiz.edit(model, new JSONArray(LAYOUT));
		print("edit layout model", model.getXmlPath());
		led.setDockingLedLayoutModel(model);
		deviceBiz.merge(led);
		modelBiz.synBlockLayoutToLed(model, LAYOUT);
		print("synBlockLayoutToLed, split", Redis.getInstance().get("FONT_WND_NO_" + LED_IP.replace(".", "")));
	}

	private static void print(String call, Object result) throws Exception {
		System.out.println(call + ": " + (result instanceof String ? result : JSON.writeValueAsString(result)));
	}

	private static AccLevel level(String name) {
		IAccLevelBiz biz = context.getBean(IAccLevelBiz.class);
		AccLevel level = biz.getLevelByName(name);
		if (level == null) {
			level = new AccLevel();
			level.setName(name);
			biz.save(level);
		}
		return level;
	}

	private static ApiPerson person(String pin, String name, String deptCode, String cardNo, String supplyCard,
			AccLevel level) {
		ApiPerson person = new ApiPerson();
		person.setPin(pin);
		person.setName(name);
		person.setDeptCode(deptCode);
		person.setCardNo(cardNo);
		person.setSupplyCards(supplyCard);
		person.setAccLevelIds(level.getId().toString());
		return person;
	}

	private static AccDevice device(String sn, String name) {
		IAccDeviceBiz biz = context.getBean(IAccDeviceBiz.class);
		AccDevice device = biz.getDeviceBySn(sn);
		if (device == null) {
			device = new AccDevice();
			device.setSn(sn);
			device.setDeviceName(name);
			device.setConnectState((short) 1);
			biz.save(device);
		}
		return device;
	}

	private static AccDoor door(String name, AccDevice device) {
		IAccDoorBiz biz = context.getBean(IAccDoorBiz.class);
		AccDoor door = biz.getDoorByName(name);
		if (door == null) {
			door = new AccDoor();
			door.setName(name);
			door.setDoorNo((short) 1);
			door.setDevice(device);
			door.setSensorState((short) 1);
			biz.save(door);
		}
		return door;
	}

	private static void reader(String name, AccDoor door) {
		IAccReaderBiz biz = context.getBean(IAccReaderBiz.class);
		if (biz.findUniqueBy("name", name) == null) {
			AccReader reader = new AccReader();
			reader.setName(name);
			reader.setReaderNo((short) 1);
			reader.setDoor(door);
			biz.save(reader);
		}
	}

	private static void event(AccDevice device, String pin, String cardNo) {
		AccTransaction event = new AccTransaction();
		event.setEventTime(new Timestamp(System.currentTimeMillis()));
		event.setAreaName("Headquarters");
		event.setDevAlias(device.getDeviceName());
		event.setDevSn(device.getSn());
		event.setEventName("Normal Punch Open");
		event.setCardNo(cardNo);
		event.setReaderName(device.getDeviceName() + "-Door1-In");
		event.setVerifyModeName("Card");
		event.setPin(pin);
		context.getBean(IAccTransactionBiz.class).save(event);
	}

	private static void area(String code, String name) {
		IBaseAreaBiz biz = context.getBean(IBaseAreaBiz.class);
		if (biz.findUniqueBy("code", code) == null) {
			BaseArea area = new BaseArea();
			area.setCode(code);
			area.setName(name);
			biz.save(area);
		}
	}

	private static DockingLedDeviceBlock block(IDockingLedDeviceBlockBiz biz, DockingLedDevice led, String key) {
		DockingLedDeviceBlock block = biz.findUniqueByProperties(new String[] {"ledDevice.ip", "blockKey"},
			new Object[] {led.getIp(), key});
		if (block == null) {
			block = new DockingLedDeviceBlock();
			block.setLedDevice(led);
			block.setBlockKey(key);
			biz.save(block);
		}
		return block;
	}

	private static AccZonePerson zonePerson(String pin, String name, PersDepartment dept, AccZone zone) {
		AccZonePerson person = new AccZonePerson();
		person.setPin(pin);
		person.setPersonName(name);
		person.setDeptId(dept.getId());
		person.setDeptName(dept.getName());
		person.setLastAccessReader("Gate-Door1-In");
		person.setZone(zone);
		return person;
	}

	private static void sendData(IDockingExtSendDataBiz biz, int type, int content, AccZone zone,
			DockingLedDeviceBlock block, PersDepartment... depts) {
		DockingExtSendData data = new DockingExtSendData();
		data.setDataType((short) type);
		data.setExtSendContent((short) content);
		data.setZoneId(zone.getId());
		data.getDockingLedDeviceBlockSet().add(block);
		for (PersDepartment dept : depts) {
			data.getDeptSet().add(dept);
		}
		biz.save(data);
	}
}
