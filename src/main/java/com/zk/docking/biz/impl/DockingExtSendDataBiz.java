/*
 * Pushes text to LED display blocks and tracks which access-control zones and departments feed
 * them. Display-device lookups and message delivery go through Spring beans fetched by name and
 * invoked by reflection, and every text send funnels through sendMsg. sendDataToLed is the main
 * cycle: it first runs countZoneData to cache per-department head counts in Redis, then, for each
 * configured send record, builds either a zone or department statistic or a per-person line and
 * hands it to sendTextToLed. sendTextToLed skips a block whose Redis value already equals the
 * text. The isDel checks throw a business exception when zones or departments are still referenced
 * by send records.
 */
package com.zk.docking.biz.impl;

import com.zk.acc.biz.IAccReaderBiz;
import com.zk.acc.biz.IAccZoneBiz;
import com.zk.acc.biz.IAccZonePersonBiz;
import com.zk.acc.entity.AccZone;
import com.zk.acc.entity.AccZonePerson;
import com.zk.acc.util.AccRedisUtil;
import com.zk.base.util.BaseStringUtil;
import com.zk.base.util.JSONObjectUtil;
import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.exception.ZKBusinessException;
import com.zk.common.util.ApplicationContextUtil;
import com.zk.common.util.EnvironmentUtil;
import com.zk.common.util.PageUtil;
import com.zk.common.util.Redis;
import com.zk.common.util.Validator;
import com.zk.docking.biz.IDockingExtSendDataBiz;
import com.zk.docking.biz.IDockingLedDevOpBiz;
import com.zk.docking.biz.IDockingLedDeviceBiz;
import com.zk.docking.biz.IDockingLedDeviceBlockBiz;
import com.zk.docking.dao.IDockingExtSendDataDao;
import com.zk.docking.entity.DockingExtSendData;
import com.zk.docking.entity.DockingLedDevice;
import com.zk.docking.entity.DockingLedDeviceBlock;
import com.zk.docking.util.DockingConstUtil;
import com.zk.pers.biz.IPersDepartmentBiz;
import com.zk.pers.biz.IPersPersonBiz;
import com.zk.pers.entity.PersDepartment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

@Service("accExtSendDataBiz")
public class DockingExtSendDataBiz extends BaseBiz<DockingExtSendData, IDockingExtSendDataDao> implements
    IDockingExtSendDataBiz {
    public static Logger          logger      = Logger.getLogger(DockingExtSendDataBiz.class);
    /**
     * Shared Redis client; sendTextToLed reads it to skip blocks that already show the same text.
     */
    private static Redis          redis       = Redis.getInstance();
    
    @Autowired
    private IAccZoneBiz           accZoneBiz;
    @Autowired
    private IPersPersonBiz        persPersonBiz;
    @Autowired
    private IPersDepartmentBiz    persDepartmentBiz;
    @Autowired
    private IAccReaderBiz         accReaderBiz;

    @Autowired
    private IDockingLedDeviceBiz  dockingLedDeviceBiz;
    @Autowired
    private IDockingLedDevOpBiz   dockingLedDevOpBiz;
    @Autowired
    private IDockingLedDeviceBlockBiz  dockingLedDeviceBlockBiz;
    @Autowired
    private IAccZonePersonBiz accZonePersonBiz;
   
    @Override
    public JSONObject getLedDev(){
        // Stays an empty object when the bean lookup yields null, so callers always receive a
        // non-null result.
        JSONObject devJson = new JSONObject();
        try {
            ApplicationContext ac = ApplicationContextUtil.getContext();
            // The bean is resolved by name and its method called by reflection, so only the name
            // and signature of getAllLedDev are relied on; any lookup or invocation failure is
            // logged and rethrown unchecked.
            Object object = ac.getBean("dockingLedDevResourceApi");
            if(object != null){
                Method method = object.getClass().getMethod("getAllLedDev");
                devJson =  (JSONObject) method.invoke(object);
            }
        } catch (Exception e) {
            logger.error("exception", e);
            throw new RuntimeException(e);
        }
        return devJson;
    }
    
    @Override
    public JSONObject getLedDevBlock(JSONObject devIdJson){
        JSONObject blockJson = new JSONObject();
        try {
            ApplicationContext ac = ApplicationContextUtil.getContext();
            Object object = ac.getBean("dockingLedDevResourceApi");
            if(object != null){
                // Same reflective pattern as getLedDev, passing the caller's JSON through
                // unchanged to getLedBlockKey.
                Method method = object.getClass().getMethod("getLedBlockKey",JSONObject.class);
                blockJson =  (JSONObject) method.invoke(object,devIdJson);
            }
        } catch (Exception e) {
            logger.error("exception", e);
            throw new RuntimeException(e);
        }
        return blockJson;
    }
    
    @Override
    public JSONObject sendMsg(JSONObject showJson){
        JSONObject retJson = new JSONObject();
        try {
            ApplicationContext ac = ApplicationContextUtil.getContext();
            Object object = ac.getBean("dockingLedMsgResourceApi");
            if(object != null){
                // Every LED write in this class goes through this handleMsg call with a JSON of
                // devIp, blockKey and msg.
                Method method = object.getClass().getMethod("handleMsg", JSONObject.class);
                retJson =  (JSONObject) method.invoke(object,showJson);
            }
        } catch (Exception e) {
            logger.error("exception", e);
            throw new RuntimeException(e);
        }
        return retJson;
    }
    
    @Override
    public JSONObject sendTextToLed(String msg, String blockName){
        // Holds only the result of the last message actually sent; it stays empty if every block
        // was skipped.
        JSONObject retJson = new JSONObject();
        try {
            JSONObject showJson = null;
            // blockName is the comma-joined display string built by getLedBlock, one entry per
            // device block.
            String[] blockArr = blockName.split(",");
            for (int i = 0; i < blockArr.length; i++) {
                showJson = new JSONObject();
                String ip = getIpByString(blockArr[i]);
                DockingLedDevice ledDevice = dockingLedDeviceBiz.findUniqueBy("ip", ip);
                // Only devices flagged for automatic data display receive text; other blocks are
                // silently skipped.
                if (ledDevice.getIsAutoDisData() == DockingConstUtil.AUTO_DIS_DATA) {
                    String[] parts = blockArr[i].split("&lt;");
                    parts = parts[parts.length - 1].split("-");
                    showJson.put("devIp", ip);
                    showJson.put("blockKey", parts[1]);
                    showJson.put("msg", msg);
                    // The cache key is the IP with dots removed plus the block key, e.g.
                    // "100005_b1"; text equal to the cached value after trimming is not resent,
                    // and an empty msg is never sent.
                    String value = redis.get(String.format("%s_%s", ip.replace(".", ""), parts[1]));
                    if (Validator.isNotNull(msg) && !msg.trim().equals(value)) {
                        retJson = sendMsg(showJson);
                    }
                }
            }
        } catch (JSONException e) {
            logger.error("exception", e);
            throw new RuntimeException(e);
        }
        return retJson;
    }
    
    @Override
    public JSONObject sendNullToLed(String blockName){
        JSONObject retJson = new JSONObject();
        try {
            JSONObject showJson = null;
            String[] blockArr = blockName.split(",");
            for (int i = 0; i < blockArr.length; i++) {
                showJson = new JSONObject();
                String ip = getIpByString(blockArr[i]);
                DockingLedDevice ledDevice = dockingLedDeviceBiz.findUniqueBy("ip", ip);
                // Clears blocks of an auto-display device that have no send data linked, leaving
                // the "title" and "time" blocks untouched.
                if (ledDevice.getIsAutoDisData() == DockingConstUtil.AUTO_DIS_DATA) {
                    List<DockingLedDeviceBlock> ledDeviceBlockSet = ledDevice.getLedDeviceBlock();
                    for (DockingLedDeviceBlock ledDeviceBlock : ledDeviceBlockSet) {
                        Set<DockingExtSendData> extSendDatas = ledDeviceBlock.getDockingExtSendDataSet();
                        if (Validator.isNull(extSendDatas) && !"title".equals(ledDeviceBlock.getBlockKey())
                            && !"time".equals(ledDeviceBlock.getBlockKey())) {
                            showJson = new JSONObject();
                            showJson.put("devIp", ip);
                            showJson.put("blockKey", ledDeviceBlock.getBlockKey());
                            // An empty msg is how a block is blanked on the device.
                            showJson.put("msg", "");
                            retJson = sendMsg(showJson);

                        }
                    }
                }
            }
        } catch (JSONException e) {
            logger.error("exception", e);
            throw new RuntimeException(e);
        }
        return retJson;
    }
    
    @Override
    public JSONObject delTextToLed(String[] extSendDataIds){
        JSONObject retJson = new JSONObject();
         try {
             JSONObject showJson = null;
             DockingExtSendData tempExtSendData;
             for (String extSendDataId : extSendDataIds) {
                 // Ids must parse as integers; a NumberFormatException is not caught here and
                 // propagates to the caller.
                 tempExtSendData = get(Integer.parseInt(extSendDataId));
                 Set<DockingLedDeviceBlock> dockingLedDeviceBlocks = tempExtSendData.getDockingLedDeviceBlockSet();
                 // Blanks every block linked to the record, regardless of the device's
                 // auto-display flag.
                 for (DockingLedDeviceBlock block : dockingLedDeviceBlocks) {
                     showJson = new JSONObject();
                     showJson.put("devIp", block.getLedDevice().getIp());
                     showJson.put("blockKey", block.getBlockKey());
                     showJson.put("msg", "");
                     retJson = sendMsg(showJson);
                 }
             }

         } catch (JSONException e) {
             throw new RuntimeException(e);
         }
         return retJson;
    }
    
    @Override
    public JSONObject  sendStatisticsToLed(DockingExtSendData accExtData, String ledBlockDatas){
        JSONObject retJson = new JSONObject();
        StringBuffer msg=new StringBuffer("");
        int personCount = 0;
        // Content 1 shows a zone total such as "Lobby:12" plus the localized people suffix.
        if (accExtData.getExtSendContent() == 1) {//区域
            AccZone accZone = accZoneBiz.get(accExtData.getZoneId());
            personCount = accZoneBiz.getPersonCount(String.valueOf(accExtData.getZoneId()));
            msg.append(String.format("%s:%s%s", accZone.getName(), personCount, PageUtil.i18n("${docking_gapb_people}")));
           
        } else if (accExtData.getExtSendContent() == 2) {//部门
            // Content 2 reads the per-department counts cached by countZoneData for this record's
            // zone; a missing cache entry or missing department key counts as 0.
            JSONObject jsonObject = AccRedisUtil.getJson("DEPT_PERS_COUNT_" + accExtData.getZoneId());
            for (PersDepartment dept : accExtData.getDeptSet()) {
                try {
                    personCount = jsonObject != null && jsonObject.has(String.valueOf(dept.getId())) ? jsonObject.getInt(String.valueOf(dept.getId())) : 0;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                // Each department entry ends with a space, so two departments produce "A:3… B:5…
                // ".
                msg.append(String.format("%s:%s%s", dept.getName(), personCount, PageUtil.i18n("${docking_gapb_people}")) + " ");
            }

        }
        sendTextToLed(String.valueOf(msg), ledBlockDatas);
        
        return retJson;
    }
    
    /**
     * Appends ",id" for the department and, depth first, for every descendant; with department 5
     * whose child 7 has child 9, the buffer becomes ",5,7,9".
     */
    private StringBuffer getAllChildDepts(StringBuffer deptIds, PersDepartment dept) {

        deptIds.append("," + dept.getId());
        List<PersDepartment> childDepts = dept.getChildDeptList();
        if (childDepts.size() > 0) {
            for (PersDepartment persDepartment : childDepts) {
                getAllChildDepts(deptIds, persDepartment);
            }
        }
        return deptIds;
    }
    
    /**
     * 计算区域下部门人数,并写入缓存
     */
    @Override
    public void countZoneData() {
        List<Integer> zoneIdList = dao.getZoneIdList();
        for (Integer zoneId : zoneIdList) {
            JSONObject jsonObject = new JSONObject();
            List<PersDepartment> allDeptList = dao.getdeptByZoneId(zoneId);
            for (PersDepartment dept : allDeptList) {
                // new StringBuffer(int) treats the id as a capacity, not content, so the buffer
                // starts empty and getAllChildDepts supplies the leading ",id"; substring(1) then
                // turns ",5,7,9" into "5,7,9".
                StringBuffer tempDeptId = getAllChildDepts(new StringBuffer(dept.getId()), dept);
                String tempDeptIdStr = tempDeptId.substring(1, tempDeptId.length());
                // The count therefore covers the department together with all of its
                // sub-departments in this zone.
                Integer tempdeptPersonCounts = accZonePersonBiz.getDeptPersonCountByZoneId(zoneId.toString(), tempDeptIdStr);
                JSONObjectUtil.setToJson(jsonObject, String.valueOf(dept.getId()), tempdeptPersonCounts);
            }
            // One JSON per zone, keyed by department id, stored under "DEPT_PERS_COUNT_" plus the
            // zone id, which is what sendStatisticsToLed reads back.
            AccRedisUtil.setJson("DEPT_PERS_COUNT_" + zoneId, jsonObject);
        }
    }
    @Override
    public JSONObject sendDataToLed(List<AccZonePerson> accZonePersonList){
        JSONObject retJson = new JSONObject();
        try {
            // Recomputed on every call so department statistics sent below use current counts.
            countZoneData();
            List<DockingExtSendData> accExtList = dao.getSendDatafilterText();
            for (DockingExtSendData accExtData : accExtList) {
                List<String> ledBlockList = getLedBlock(accExtData);
                // A record with no linked blocks yields an empty list from getLedBlock and is
                // skipped; otherwise only entry 0, the display-name string, is used.
                if(ledBlockList == null || ledBlockList.size() <=0){
                    continue;
                }
                if (accExtData.getDataType() == 2) {//统计
                    sendStatisticsToLed(accExtData, ledBlockList.get(0));
                }else if(accExtData.getDataType() == 3 && Validator.isNotNull(accZonePersonList)){
                    Integer cont = accExtData.getExtSendContent() != null ? accExtData.getExtSendContent().intValue() : 0;
                    // ExtSendContent packs on/off flags as decimal digits: ones is department,
                    // tens is PIN, hundreds is name.
                    Integer isDept = cont % 10;
                    Integer isPin = (cont/10) % 10;
                    Integer isName = (cont/100) % 10;
                    Integer isLastName = 0;
                    Integer isPoint = 0;
                    // Outside zh_CN the thousands digit is last name and the ten-thousands digit
                    // is access point; in zh_CN the thousands digit is the point. For example,
                    // 1101 gives department, name and point in zh_CN, but department, name and
                    // last name elsewhere.
                    if (!EnvironmentUtil.getInstallLanguage().equalsIgnoreCase("zh_CN")) {
                        isLastName = (cont/1000) % 10;
                        isPoint = (cont/10000) % 10;
                    } else {
                        isPoint = (cont/1000) % 10;
                    }
                    for (AccZonePerson accZonePerson : accZonePersonList) {
                        String msg="";
                        String personName = accZonePerson.getPersonName();
                        String personLastName = accZonePerson.getLastName();
                        // With only name-type fields enabled and both names empty, a localized
                        // placeholder replaces the first name; the lastName flag decides whether
                        // an existing last name prevents it.
                        if (Validator.isNull(personName) && (isLastName == 0 || Validator.isNull(personLastName)) && isDept == 0 && isPin == 0 && isPoint == 0) {
                            personName = String.format(PageUtil.i18n("${docking_gapb_textName}"));
                        }
                        if (Validator.isNull(personLastName) && (isName == 0 || Validator.isNull(accZonePerson.getPersonName())) && isDept == 0 && isPin == 0 && isPoint == 0) {
                            personLastName = String.format(PageUtil.i18n("${docking_gapb_textName}"));
                        }
                        msg+=isDept == 1 ? accZonePerson.getDeptName() + " " : "";
                        msg+=isPin == 1 ? accZonePerson.getPin() + " " : "";
                        msg+=isName == 1 ? personName + " " : "";
                        msg+=isLastName == 1 ? personLastName + " " : "";
                        msg+=isPoint == 1 ? accZonePerson.getLastAccessReader() + " " : "";
                        // With no field selected, the department name is sent alone.
                        if(msg.length()==0){
                            msg=accZonePerson.getDeptName();
                        }
                        // Each person's line goes to the same blocks in turn; consecutive
                        // identical lines are skipped by the Redis comparison in sendTextToLed.
                        sendTextToLed(msg, ledBlockList.get(0));
                    }
                   
                }
                
            }
        } catch (Exception e) {
            logger.error("exception", e);
            throw new RuntimeException(e);
        }
        return retJson;
    }

    /**
     * 从区块名中提取设备 ip
     * 
     * @param blockName 形如 name&lt;ip&gt;_... 的区块名
     * @return 设备 ip
     */
    public String getIpByString(String blockName) {
        String[] parts = blockName.split("&lt;");
        parts = parts[1].split("&gt;");
        return parts[0];
    }
    
    /**
     * 根据对象获取 名字 《block》
     */
    @Override
    public List<String> getLedBlock(DockingExtSendData  dockingExtSendData) {
        // Returns three strings built in one pass over the same set, so their comma-separated
        // entries line up by position: display names, deviceId_blockKey pairs, and block ids.
        List<String> ledBlockList = new ArrayList<String>();
        Set<DockingLedDeviceBlock> dockingLedDeviceBlockSet = dockingExtSendData.getDockingLedDeviceBlockSet();
        StringBuffer ledBlockDataStr = new StringBuffer();
        StringBuffer blockKeyDataStr = new StringBuffer();
        StringBuffer blockIds = new StringBuffer();
        // A null or empty block set gives an empty list, which sendDataToLed treats as "no blocks".
        if (Validator.isNotNull(dockingLedDeviceBlockSet)) {
            for (DockingLedDeviceBlock block : dockingLedDeviceBlockSet) {
                DockingLedDevice device = block.getLedDevice();
                ledBlockDataStr.append(device.getName() + "&lt;" + device.getIp() + "&gt;_${docking_led_block}" + "-" + block.getBlockKey() + ",");
                blockKeyDataStr.append(device.getId() + "_" + block.getBlockKey() + ",");
                blockIds.append(block.getId() + ",");
            }
            // Each buffer ends with a comma after the loop; rmSbLastChar is applied before adding.
            ledBlockList.add(BaseStringUtil.rmSbLastChar(ledBlockDataStr));
            ledBlockList.add(BaseStringUtil.rmSbLastChar(blockKeyDataStr));
            ledBlockList.add(BaseStringUtil.rmSbLastChar(blockIds));
        }
        return ledBlockList;
    }
    
    @Override
    public List<DockingExtSendData> getByDeviceIds(String deviceIds){
        return dao.getByDeviceIds(deviceIds);
    }

    @Override
    public void isDelDept(String[] deptIds) {
        String msg = "";
        for (String deptId : deptIds) {
            // Collects the names of departments still referenced by send records, so one exception
            // lists them all.
            List<DockingExtSendData> dockingExtSendData = dao.getByDeptIds(deptId);
            if (Validator.isNotNull(dockingExtSendData)) {
                PersDepartment dept = persDepartmentBiz.get(Integer.parseInt(deptId));
                msg += dept.getName() + ",";
            }
        }
        if (Validator.isNotNull(msg)) {
            msg = msg.substring(0, msg.length() - 1);
            // Throws code "500" with the localized warning filled with the comma-joined names;
            // nothing is thrown when no department is referenced.
            throw new ZKBusinessException("500", String.format(PageUtil.i18n("${docking_gapb_deptDelWarn}"), msg));
        }
    }

    @Override
    public void isDelAccZone(String[] accZoneIds) {
        String msg = "";
        for (String accZoneId : accZoneIds) {
            // Same check for zones, matching records by their zoneId field.
            List<DockingExtSendData> dockingExtSendData = findBy("zoneId", Integer.parseInt(accZoneId));
            if (Validator.isNotNull(dockingExtSendData)) {
                AccZone accZone = accZoneBiz.get(Integer.parseInt(accZoneId));
                msg += accZone.getName() + ",";
            }
        }
        if (Validator.isNotNull(msg)) {
            msg = msg.substring(0, msg.length() - 1);
            // Reuses the department warning text for zones.
            throw new ZKBusinessException("500", String.format(PageUtil.i18n("${docking_gapb_deptDelWarn}"), msg));

        }
    }

    @Override
    public long getCountfilterText() {
        return dao.getCountfilterText();
    }

    @Override
    public void deleteSendDataBlockIds(String blockIds) {
        dao.deleteSendDataBlockIds(blockIds);
        
    }
}
