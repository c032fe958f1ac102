/*
 * LED layout models through the context beans: edit with its template, codes, names, deletion
 * keeping models in use, and a layout pushed to its devices (blocks made or dropped, send data
 * unlinked from dropped blocks and deleted when none is left).
 */
package com.zk.docking.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zk.common.util.ClassUtil;
import com.zk.common.util.PropertiesUtil;
import com.zk.common.util.Redis;
import com.zk.docking.ContextTest;
import com.zk.docking.entity.DockingExtSendData;
import com.zk.docking.entity.DockingLedDevice;
import com.zk.docking.entity.DockingLedDeviceBlock;
import com.zk.docking.entity.DockingLedLayoutModel;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import redis.clients.jedis.Jedis;

/**
 * Tests LED layout models through the business beans: edit saves and numbers a model and writes
 * its XML template under the root path, delLayoutModel keeps models used by devices, and
 * synBlockLayoutToLed rebuilds each linked device's blocks from a JSON layout. LAYOUT holds two
 * 64-wide blocks placed side by side across 128: b1, which carries an id, and b4, which does not.
 * The helpers save models, devices, blocks and send data directly. The sync test clears the send
 * data rows and the Redis keys it made at the end.
 */
public class DockingLedLayoutModelTest extends ContextTest {
	private static final String LAYOUT = "[{blockKey:'b1',xCoor:0,yCoor:0,blockWidth:64,blockHight:32,blockFont:1,blockEffect:2,id:7},"
		+ "{blockKey:'b4',xCoor:64,yCoor:0,blockWidth:64,blockHight:32,blockFont:1,blockEffect:0}]";
	@Autowired
	private IDockingLedLayoutModelBiz modelBiz;
	@Autowired
	private IDockingLedDeviceBiz deviceBiz;
	@Autowired
	private IDockingLedDeviceBlockBiz blockBiz;
	@Autowired
	private IDockingExtSendDataBiz sendDataBiz;

	@Test
	public void editWritesTheTemplateAndNumbersModels() throws Exception {
		// The code is null on an empty table, so a new model gets max + 1, or 1 when there is
		// none.
		Integer max = modelBiz.getMaxModelCode();
		DockingLedLayoutModel model = model("LedModelE");
		int code = max == null ? 1 : max + 1;
		assertEquals(code, model.getCode().intValue());
		assertEquals(code, modelBiz.getMaxModelCode().intValue());
		// The template keeps the block keys but not the id given in the layout.
		assertTrue(xml(model).contains("<blockKey>b4</blockKey>") && !xml(model).contains("<id>"));
		assertEquals(code + 1, model("LedModelF").getCode().intValue());
		model.setName("LedModelE2");
		// Editing a saved model renames it and rewrites its template; the old name no longer
		// counts.
		modelBiz.edit(model, new JSONArray("[{blockKey:'b9'}]"));
		assertEquals(1, modelBiz.countByName("LedModelE2").intValue());
		assertEquals(0, modelBiz.countByName("LedModelE").intValue());
		assertEquals("admin", modelBiz.get(model.getId()).getCreateOperator());
		assertTrue(xml(model).contains("b9"));
	}

	@Test
	public void delLayoutModelKeepsModelsInUse() {
		DockingLedLayoutModel used = model("LedModelUsed");
		DockingLedLayoutModel free = model("LedModelFree");
		device("10.7.2.9", used);
		File freeXml = new File(ClassUtil.getRootPath() + free.getXmlPath());
		assertTrue(freeXml.exists());
		// Only the names of models kept because a device uses them are returned, each followed by
		// a comma.
		assertEquals("LedModelUsed,", modelBiz.delLayoutModel(used.getId() + "," + free.getId()));
		assertNotNull(modelBiz.get(used.getId()));
		assertNull(modelBiz.get(free.getId()));
		// Deleting a model also deletes its template file.
		assertFalse(freeXml.exists());
	}

	@Test
	public void synBlockLayoutToLedReplacesTheBlocks() throws Exception {
		DockingLedLayoutModel model = model("LedModelSyn");
		// A model with no devices can be synced without error.
		modelBiz.synBlockLayoutToLed(model("LedModelIdle"), LAYOUT);
		DockingLedDevice dev = device("10.7.2.1", model);
		DockingLedDevice empty = device("10.7.2.2", model);
		DockingLedDeviceBlock b1 = block(dev, "b1"), b2 = block(dev, "b2");
		DockingExtSendData keep = sendData(b1);
		DockingExtSendData drop = sendData(b2);
		DockingExtSendData both = sendData(b1, b2);
		DockingExtSendData bare = sendData();
		// b3 is not in LAYOUT, so the sync must drop it along with b2.
		block(dev, "b3");
		modelBiz.synBlockLayoutToLed(model, LAYOUT);
		List<DockingLedDeviceBlock> now = blockBiz.getBlockById(dev.getId(), new Integer[0]);
		assertEquals(2, now.size());
		assertEquals(b1.getId(), now.get(0).getId());
		// b1 keeps its row id and takes the layout's width of 64; b4 is added as a new block.
		assertEquals(64, now.get(0).getBlockWidth().intValue());
		assertEquals("b4", now.get(1).getBlockKey());
		assertEquals(1, blockBiz.getBlockById(dev.getId(), new Integer[] {now.get(0).getId()}).size());
		// Send data linked only to a kept block stays, data linked only to dropped blocks is
		// deleted, data linked to both loses the dropped block, and data with no blocks is deleted
		// as well.
		assertNotNull(sendDataBiz.get(keep.getId()));
		assertNull(sendDataBiz.get(drop.getId()));
		assertEquals(1, sendDataBiz.get(both.getId()).getDockingLedDeviceBlockSet().size());
		assertNull(sendDataBiz.get(bare.getId()));
		DockingLedDevice synced = deviceBiz.get(dev.getId());
		// The sync blanked the title set to Welcome and gave both devices the model's width of
		// 128.
		assertEquals("", synced.getTitle());
		assertEquals(128, synced.getScreenWidth().intValue());
		assertEquals(128, deviceBiz.get(empty.getId()).getScreenWidth().intValue());
		String split = Redis.getInstance().get("FONT_WND_NO_10721");
		assertTrue(split, split.contains("\"b4\"") && !split.contains("\"b2\""));
		assertTrue(Redis.getInstance().get("FONT_WND_NO_10722").contains("\"b4\""));
		sendDataBiz.delete(sendDataBiz.getAll());
		// The keys are removed straight through Jedis on port 6379 so the next run starts without
		// them.
		try (Jedis jedis = new Jedis(PropertiesUtil.getValue("redis.host"), 6379)) {
			jedis.del("FONT_WND_NO_10721", "FONT_WND_NO_10722");
		}
	}

	private static String xml(DockingLedLayoutModel model) throws Exception {
		// The template is read from the root path plus the model's XML path, as UTF-8.
		return new String(Files.readAllBytes(new File(ClassUtil.getRootPath() + model.getXmlPath()).toPath()), "UTF-8");
	}

	private DockingLedLayoutModel model(String name) {
		DockingLedLayoutModel model = new DockingLedLayoutModel();
		model.setName(name);
		model.setScreenWidth((short) 128);
		model.setScreenHeight((short) 32);
		model.setIsShowTitle((short) 0);
		try {
			// edit throws a checked exception, which is wrapped so that model can be called in
			// field-like expressions.
			modelBiz.edit(model, new JSONArray(LAYOUT));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return model;
	}

	private DockingLedDevice device(String ip, DockingLedLayoutModel model) {
		DockingLedDevice device = new DockingLedDevice();
		device.setIp(ip);
		device.setTitle("Welcome");
		device.setDockingLedLayoutModel(model);
		deviceBiz.save(device);
		return device;
	}

	private DockingLedDeviceBlock block(DockingLedDevice dev, String key) {
		DockingLedDeviceBlock block = new DockingLedDeviceBlock();
		block.setLedDevice(dev);
		block.setBlockKey(key);
		blockBiz.save(block);
		return block;
	}

	private DockingExtSendData sendData(DockingLedDeviceBlock... blocks) {
		DockingExtSendData data = new DockingExtSendData();
		data.setDataType((short) 1);
		data.getDockingLedDeviceBlockSet().addAll(Arrays.asList(blocks));
		sendDataBiz.save(data);
		return data;
	}
}
