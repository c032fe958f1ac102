/*
 * Declares LED-display messaging on top of the generic IBaseBiz for DockingExtSendData: finding
 * LED devices and display blocks, sending, clearing and deleting text, and pushing zone statistics
 * or zone people, with results returned as jettison JSONObjects. Other methods take department,
 * zone and block ids, look up records by device id and count filter text.
 */
package com.zk.docking.biz;

import com.zk.acc.entity.AccZonePerson;
import com.zk.common.biz.generic.IBaseBiz;
import com.zk.docking.entity.DockingExtSendData;

import java.util.List;

import org.codehaus.jettison.json.JSONObject;

public interface IDockingExtSendDataBiz extends IBaseBiz<DockingExtSendData> {
	JSONObject getLedDev();
	JSONObject getLedDevBlock(JSONObject json);
	JSONObject sendMsg(JSONObject json);
	//根据不同字符长度显示结果
	JSONObject sendTextToLed(String msg,String blockName);
	//判断不同区域是否有数据
	JSONObject sendNullToLed(String blockName);
	//删除滚动消息
	JSONObject delTextToLed(String[] extSendDataIds);
	//显示统计信息
	JSONObject sendStatisticsToLed(DockingExtSendData dockingExtSendData,String ledBlockDatas);
	//统计信息
	void countZoneData();
	
	JSONObject sendDataToLed(List<AccZonePerson> accZonePerson);
	
	List<String> getLedBlock(DockingExtSendData dockingExtSendData);
	
	List<DockingExtSendData> getByDeviceIds(String deviceIds);
	
	void isDelDept(String[] deptIds);
	
	void isDelAccZone(String[] accZoneIds);
	
	long getCountfilterText();
	
	void deleteSendDataBlockIds(String blockIds);
    
}
