/*
 * Manages LED layout models. Each model gets a sequential code and a layout template written as an
 * XML file under the application root, and the template's relative path is stored on the model.
 * edit creates or updates the record and writes the template through createTemplateXML.
 * delLayoutModel removes models no device uses, together with their files. synBlockLayoutToLed
 * pushes a block layout onto every LED device tied to a model: it updates matching blocks, creates
 * missing ones, clears the affected send data and re-splits each device's screen.
 */
package com.zk.docking.biz.impl;

import com.zk.auth.entity.AuthUser;
import com.zk.auth.util.AuthPermUtil;
import com.zk.bll.util.BllCommonUtil;
import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.exception.ZKBusinessException;
import com.zk.common.util.ClassUtil;
import com.zk.common.util.Validator;
import com.zk.docking.biz.IDockingExtSendDataBiz;
import com.zk.docking.biz.IDockingLedDeviceBiz;
import com.zk.docking.biz.IDockingLedDeviceBlockBiz;
import com.zk.docking.biz.IDockingLedLayoutModelBiz;
import com.zk.docking.dao.IDockingLedLayoutModelDao;
import com.zk.docking.entity.DockingLedDevice;
import com.zk.docking.entity.DockingLedDeviceBlock;
import com.zk.docking.entity.DockingLedLayoutModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DockingLedLayoutModelBiz extends BaseBiz<DockingLedLayoutModel, IDockingLedLayoutModelDao>
implements IDockingLedLayoutModelBiz {
	
	/**
	 * Finds the devices that reference a model and re-splits a device's screen after
	 * synchronisation.
	 */
	@Autowired
	private IDockingLedDeviceBiz dockingLedDeviceBiz;
	/**
	 * Persists the per-device blocks that synchronisation creates, updates or removes.
	 */
	@Autowired
	private IDockingLedDeviceBlockBiz dockingLedDeviceBlockBiz;
	@Autowired
	private IDockingExtSendDataBiz dockingExtSendDataBiz;
	
	/**
	 *  获取最大的编号
	 * @return
	 */
	@Override
	public Integer getMaxModelCode(){
		// edit treats a null result from this DAO call as meaning there are no models yet, and
		// starts codes at 1.
		return dao.getMaxModelCode();
	}
	
	/**
	 * Creates or updates a model and rewrites its template XML, and always returns null. A model
	 * that has an id is updated; any other model is created.
	 */
	@Override
	public String edit(DockingLedLayoutModel newLedLayoutModel, JSONArray blockLayoutArray) {
		
		AuthUser user = AuthPermUtil.getCurrentUser();
		Date time = new Date();
		String xmlPath = null;
		if(newLedLayoutModel != null && newLedLayoutModel.getId() != null){
			DockingLedLayoutModel dockingLedLayoutModel = get(newLedLayoutModel.getId());
			// The path follows the model's code, e.g. code 12 gives
			// /docking/xml/template/model12.xml. Only the relative path is stored, and the root
			// path is prepended just for writing, so an update with an unchanged code overwrites
			// the same file.
			xmlPath = "/docking/xml/template/model" + newLedLayoutModel.getCode() + ".xml";
			this.createTemplateXML(blockLayoutArray, ClassUtil.getRootPath() + xmlPath);
			newLedLayoutModel.setXmlPath(xmlPath);
			newLedLayoutModel.setChangeTime(time);
			// The incoming object replaces the stored one on merge, so the original creator is
			// copied from the loaded record; without this it would be lost.
			newLedLayoutModel.setCreateOperator(dockingLedLayoutModel.getCreateOperator());
			newLedLayoutModel.setChangeOperator(user.getUsername());
			
			this.merge(newLedLayoutModel);			
		}else{
			// Reading the maximum code and saving the new model are serialised on this bean, so
			// two concurrent creates through it cannot take the same code.
			synchronized (this) {
				Integer maxCode = dao.getMaxModelCode();
				// The next code is the maximum plus one, e.g. 4 gives 5. With no models yet the
				// maximum is null and the first code is 1.
				newLedLayoutModel.setCode(Validator.isNotNull(maxCode) ? (maxCode+1) : 1);
				xmlPath = "/docking/xml/template/model" + newLedLayoutModel.getCode() + ".xml";
				newLedLayoutModel.setXmlPath(xmlPath);
				// The template is written before save, so a failed write throws
				// ZKBusinessException and no record is saved.
				this.createTemplateXML(blockLayoutArray, ClassUtil.getRootPath() + xmlPath);
				newLedLayoutModel.setCreateTime(time);
				newLedLayoutModel.setChangeTime(time);
				newLedLayoutModel.setCreateOperator(user.getUsername());
				newLedLayoutModel.setChangeOperator(user.getUsername());
				save(newLedLayoutModel);
			}
		}		
		
		return null;
		
	}
	
	/**
	 * 通过记录样式的blockLayoutArray创建模板XML
	 *	<?xml version="1.0" encoding="UTF-8"?>
	 *	<rows>
	 *		<row>
	 *			<type>1</type>
	 *			<xCoor>3</xCoor>
	 *			<yCoor>3</yCoor>
	 *			<blockWidth>70</blockWidth>
	 *			<blockHight>30</blockHight>
	 *			<blockFont>1</blockFont>
	 *			<blockEffect>2</blockEffect>
	 *		</row>
	 *		<row>
	 *			<type>1</type>
	 *			<xCoor>3</xCoor>
	 *			<yCoor>33</yCoor>
	 *			<blockWidth>130</blockWidth>
	 *			<blockHight>150</blockHight>
	 *			<blockFont>1</blockFont>
	 *			<blockEffect>2</blockEffect>
	 *		</row>
	 *	</rows>
	 * 
	 * @param blockLayoutArray
	 * @param xmlPath
	 */
	private void createTemplateXML(JSONArray blockLayoutArray, String xmlPath) {
		
		// Missing parent directories are created first so that the FileOutputStream below can open
		// the file.
		File templateFile = new File(xmlPath);
		if(!templateFile.getParentFile().exists()) {
			templateFile.getParentFile().mkdirs();
		}

		Document document = DocumentHelper.createDocument();
		Element rowsElement = document.addElement("rows");
		try {
			// Each JSON object becomes one row element, and each of its keys becomes a child
			// element holding the value as text. blockId and id are skipped, so record ids never
			// reach the template.
			for(int i=0; i<blockLayoutArray.length(); i++) {
				Element rowElement = rowsElement.addElement("row");
				JSONObject blockLayout = blockLayoutArray.getJSONObject(i);
				Iterator<?> blockLayoutKeys = blockLayout.keys();
				while(blockLayoutKeys.hasNext()) {
					String blockLayoutKey = blockLayoutKeys.next().toString();
					if(("blockId".equals(blockLayoutKey)) || ("id".equals(blockLayoutKey))) {
						continue;
					}
					Element cellElement = rowElement.addElement(blockLayoutKey);
					cellElement.setText(blockLayout.getString(blockLayoutKey));
				}

			}
			
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("utf-8");
			// FileOutputStream truncates an existing file, so each call replaces the whole
			// template.
			XMLWriter writer = new XMLWriter(new FileOutputStream(new File(xmlPath)), format);
			try {
				writer.write(document);
			} finally {
				writer.close();
			}
		} catch (JSONException e) {
			throw new ZKBusinessException(e.getMessage());
		} catch (UnsupportedEncodingException e) {
			throw new ZKBusinessException(e.getMessage());
		} catch (FileNotFoundException e) {
			throw new ZKBusinessException(e.getMessage());
		} catch (IOException e) {
			throw new ZKBusinessException(e.getMessage());
		}
		
	}
	
	/**
	 * 删除模板、并且删除模板对应的XML文件
	 * 
	 * @param ids：模板ID字符串
	 */
	@Override
	public String delLayoutModel(String ids){
		// ids is a comma-separated list of integer ids. A non-numeric entry makes Integer.parseInt
		// throw NumberFormatException, and models for earlier ids may already have been deleted by
		// then.
		String[] modelIds = ids.split(",");
		String useModelName = "";
		for (String modelId : modelIds) {
			List<DockingLedDevice> ledDeviceList =  dockingLedDeviceBiz.findBy("dockingLedLayoutModel.id",Integer.parseInt(modelId));
			DockingLedLayoutModel ledLayoutModel = this.get(Integer.parseInt(modelId));
			// A model still referenced by any device is kept and its name is collected. For
			// example, ids "3,7" with model 7 named A in use deletes 3 and returns "A,". An empty
			// result means every model was deleted.
			if(ledDeviceList.size()>0){
				useModelName = useModelName+ledLayoutModel.getName()+",";
				continue;
			}
			// The file path is read from the entity before the entity is deleted. The file is
			// removed after the record, and only if it exists.
			File file = new File(ClassUtil.getRootPath() + ledLayoutModel.getXmlPath());
			this.delete(ledLayoutModel);
			if(file.exists()){
				file.delete();
			}
		}
		return useModelName;
	}

	@Override
	public Integer countByName(String name) {
		return this.dao.countByName(name);
	}

	/**
	 * For every device whose layout model is the given one, matches each entry of blockLayoutStr
	 * to the device's blocks by blockKey. It copies position, size, font and effect onto the
	 * matching block, or creates a block when none matches.
	 */
	@Override
	public void synBlockLayoutToLed(DockingLedLayoutModel dockingLedLayoutModel,String blockLayoutStr) {
		List<DockingLedDevice> ledDeviceList = dockingLedDeviceBiz.findBy("dockingLedLayoutModel.id",dockingLedLayoutModel.getId());
		try {
			JSONArray blockLayoutArray  = new JSONArray(blockLayoutStr);
			for (DockingLedDevice ledDevice : ledDeviceList) {
				String reLayoutBlockId = "";
				List<DockingLedDeviceBlock> ledDeviceBlockList = ledDevice.getLedDeviceBlock();
				List<DockingLedDeviceBlock> newLedDeviceBlockList = new ArrayList<DockingLedDeviceBlock>();
				
				for (int i=0;i<blockLayoutArray.length();i++) {
					JSONObject jsonObj = blockLayoutArray.getJSONObject(i);
					// The scan stops at the first block with the same blockKey. A new block is
					// made when the last block also differs; a device with no blocks gets one
					// pass with no block, so every entry is made.
					for (int j=0; j<ledDeviceBlockList.size() || j==0; j++) {
						DockingLedDeviceBlock ledDeviceBlock = ledDeviceBlockList.isEmpty() ? null : ledDeviceBlockList.get(j);
						String blockKey = ledDeviceBlock == null ? null : ledDeviceBlock.getBlockKey();
						if(!jsonObj.getString("blockKey").equals(blockKey)){
							if(j>=(ledDeviceBlockList.size()-1)){
								DockingLedDeviceBlock newLedDeviceBlock = new DockingLedDeviceBlock();
								newLedDeviceBlock.setLedDevice(ledDevice);
								newLedDeviceBlock.setBlockKey(jsonObj.getString("blockKey"));
								// Values are cast to short, so anything outside -32768..32767
								// wraps, e.g. 70000 becomes 4464.
								newLedDeviceBlock.setXCoor((short)jsonObj.getInt("xCoor"));
								newLedDeviceBlock.setYCoor((short)jsonObj.getInt("yCoor"));
								newLedDeviceBlock.setBlockWidth((short)jsonObj.getInt("blockWidth"));
								newLedDeviceBlock.setBlockHight((short)jsonObj.getInt("blockHight"));
								newLedDeviceBlock.setBlockFont((short)jsonObj.getInt("blockFont"));
								newLedDeviceBlock.setBlockEffect((short)jsonObj.getInt("blockEffect"));
								newLedDeviceBlock  = dockingLedDeviceBlockBiz.merge(newLedDeviceBlock);
								// The ids of updated and newly merged blocks are collected as a
								// comma-terminated string, e.g. "5,9,".
								reLayoutBlockId = reLayoutBlockId + newLedDeviceBlock.getId() + ",";
								newLedDeviceBlockList.add(newLedDeviceBlock);
							}
							continue;
						}
						ledDeviceBlock.setXCoor((short)jsonObj.getInt("xCoor"));
						ledDeviceBlock.setYCoor((short)jsonObj.getInt("yCoor"));
						ledDeviceBlock.setBlockWidth((short)jsonObj.getInt("blockWidth"));
						ledDeviceBlock.setBlockHight((short)jsonObj.getInt("blockHight"));
						ledDeviceBlock.setBlockFont((short)jsonObj.getInt("blockFont"));
						ledDeviceBlock.setBlockEffect((short)jsonObj.getInt("blockEffect"));
						dockingLedDeviceBlockBiz.merge(ledDeviceBlock);
						reLayoutBlockId = reLayoutBlockId + ledDeviceBlock.getId() + ",";
						break;
					}
				}
				if(Validator.isNotNull(reLayoutBlockId)){
					Integer[] blockIds = BllCommonUtil.strToIntegerArray(reLayoutBlockId);
					List<DockingLedDeviceBlock> ledDeviceBlocks = dockingLedDeviceBlockBiz.getBlockById(ledDevice.getId(),blockIds);
					//删除本区删除的通知
					dockingExtSendDataBiz.deleteSendDataBlockIds(reLayoutBlockId.substring(0, reLayoutBlockId.length()-1));
					// The blocks that getBlockById returns are deleted and also removed from the
					// device's in-memory collection. The newly created blocks are added after
					// that.
					dockingLedDeviceBlockBiz.delete(ledDeviceBlocks);
					if(ledDeviceBlocks!=null){
						ledDevice.getLedDeviceBlock().removeAll(ledDeviceBlocks);	
					}
				}
				if(newLedDeviceBlockList != null){
					ledDevice.getLedDeviceBlock().addAll(newLedDeviceBlockList);
				}
				ledDevice.setScreenHeight(dockingLedLayoutModel.getScreenHeight());
				ledDevice.setScreenWidth(dockingLedLayoutModel.getScreenWidth());
				ledDevice.setBlockCount(dockingLedLayoutModel.getBlockCount());
				ledDevice.setIsShowTime(dockingLedLayoutModel.getIsShowTime());
				
				// The title is cleared when the model's isShowTitle is null or 0; otherwise the
				// device keeps its current title.
				if(Validator.isNull(dockingLedLayoutModel.getIsShowTitle()) || 0 == dockingLedLayoutModel.getIsShowTitle()){
					ledDevice.setTitle("");
				}
				ledDevice.setBlockCount(dockingLedLayoutModel.getBlockCount());
				// The device reaches reSplitScreen only after its blocks and screen fields have
				// been set from the model.
				dockingLedDeviceBiz.reSplitScreen(ledDevice);
			}
		} catch (JSONException e) {
			throw new ZKBusinessException(e.getMessage());
		}
		
	}
}
