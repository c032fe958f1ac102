/*
 * Serves the AD sync settings page and starts AD imports. getAdParam copies the stored docking
 * properties into request attributes for the page. edit writes the posted settings back to those
 * properties, rewrites the XML file that maps person fields to AD attributes, and reschedules two
 * Quartz cron triggers. importData builds the same kind of mapping from the form and hands it to
 * dockingAdBiz, changing only the pin entry of the XML file. The shared state is the properties
 * store, the XML file at DockingConstUtil.PATH_PATTERN and the injected scheduler, which holds the
 * triggers "adSyncPollPlanTime" and "adSyncPlanTime" in group DEFAULT.
 */
package com.zk.docking.web;

import com.zk.auth.aop.annotation.AuthLicenseFilterResourceAnnotation;
import com.zk.common.aop.annotation.LogProp;
import com.zk.common.util.ClassUtil;
import com.zk.common.util.EncrypAESUtil;
import com.zk.common.util.PropertiesUtil;
import com.zk.common.util.ResourceUtil;
import com.zk.common.web.ImportCrudAction;
import com.zk.docking.biz.IDockingAdBiz;
import com.zk.docking.util.DockingCommonUtil;
import com.zk.docking.util.DockingConstUtil;
import com.zk.pers.biz.IPersPersonBiz;
import com.zk.pers.entity.PersPerson;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.Scheduler;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Controller;

/**
 * <ul>类功能说明:&nbsp;AD同步服务器域设置
 * </ul>
 */
@Controller
@Scope("prototype")
@AuthLicenseFilterResourceAnnotation("ad")
public class DockingADSyncAction extends ImportCrudAction<PersPerson, IPersPersonBiz> {
	/**
	 * Runs the actual AD import that importData hands off.
	 */
	@Autowired
	private IDockingAdBiz dockingAdBiz;
	/**
	 * The qualified scheduler; edit and modifyJobTime look up the two AD sync triggers on it by
	 * name.
	 */
	@Autowired
	@Qualifier("dockingStartQuertz")
	private Scheduler scheduler;

	/**
	 * <ul>函数功能说明:获取AD参数
	 * </ul>
	 */
	public String getAdParam() {
		// Properties.getProperty returns null for an unset key, so a missing setting reaches the
		// page as a null attribute and not as an empty string.
		Properties appConfig=PropertiesUtil.getProperties();
		String url=appConfig.getProperty("docking.ad.url");
		request.setAttribute("url", url);
		String username=appConfig.getProperty("docking.ad.username");
		request.setAttribute("username", username);
		// The stored password never goes to the page: an empty password field stands for it
		// (DockingCommonUtil.getAdPassword).
		
		String domainNode=appConfig.getProperty("docking.ad.domainNode");
		request.setAttribute("domainNode", domainNode);
		String adSyncStartTime = appConfig.getProperty("docking.adSyncStartTime");
		request.setAttribute("adSyncStartTime", adSyncStartTime);
		String adSyncIntervalTime = appConfig.getProperty("docking.adSyncIntervalTime");
		request.setAttribute("adSyncIntervalTime", adSyncIntervalTime);
		String sweepIntervalTime = appConfig.getProperty("docking.sweepIntervalTime");
		request.setAttribute("sweepIntervalTime", sweepIntervalTime);
		// These are the comma-joined selection lists that edit stores after cutting off their
		// trailing comma; the page gets them back unchanged.
		String lRecevierString = appConfig.getProperty("docking.lselect.receiver");
		request.setAttribute("lSelectReceiver", lRecevierString);
		String rRecevierString = appConfig.getProperty("docking.rselect.receiver");
		request.setAttribute("rSelectReceiver", rRecevierString);
		String domainNodeForLevel=appConfig.getProperty("docking.ad.domainNodeForLevel");
		request.setAttribute("domainNodeForLevel", domainNodeForLevel);
		return "getAdSyncPlan";
	}

	/**
	 * <ul>
	 * 函数功能说明:编辑AD参数
	 * </ul>
	 */
	@LogProp
	public String edit() {
		try {
			PropertiesUtil.setProperty("docking.ad.url", request.getParameter("serverAddress"));
			PropertiesUtil.setProperty("docking.ad.username",request.getParameter("userName"));
			// AD服务器接入密码用EncrypAESUtil加密保存
			PropertiesUtil.setProperty("docking.ad.userpwd",EncrypAESUtil.encrytToString(DockingCommonUtil.getAdPassword(request.getParameter("userPwd"))));
			PropertiesUtil.setProperty("docking.ad.domainNode",request.getParameter("domainNode"));
			PropertiesUtil.setProperty("docking.ad.domainNodeForLevel",request.getParameter("domainNodeForLevel"));
			//清除之前配置的同步配置
			PropertiesUtil.setProperty("docking.syncData.enabled","");
			PropertiesUtil.setProperty("docking.syncPollData.enabled","");
			// 修改配置文件中和AD域建立的映射关系
			Map<String, String> valueMap = new HashMap<String, String>();
			valueMap.put("pin", request.getParameter("pin"));
			valueMap.put("name", request.getParameter("name"));
			valueMap.put("lastName", request.getParameter("lastName"));
			valueMap.put("deptName", request.getParameter("deptName"));
			valueMap.put("mobilePhone", request.getParameter("mobilePhone"));
			valueMap.put("createTime", request.getParameter("createTime"));
			valueMap.put("email", request.getParameter("email"));
			
			// laddparam and raddparam are parallel comma lists that each end in a comma. If
			// laddparam is missing, isEmpty throws NullPointerException, and the catch below
			// reports failure.
			String laddparams = request.getParameter("laddparam");
			String raddparams = request.getParameter("raddparam");
			if (!laddparams.isEmpty()) {
				laddparams = laddparams.substring(0, laddparams.length() - 1);
				raddparams = raddparams.substring(0, raddparams.length() - 1);
				PropertiesUtil.setProperty("docking.lselect.receiver",laddparams);
				PropertiesUtil.setProperty("docking.rselect.receiver",raddparams);
				String[] laddparamStrings = laddparams.split(",");
				String[] raddparamStrings = raddparams.split(",");
				// Pairs are matched by index, e.g. "birthday,card_no" with "x,0" maps only
				// birthday. A "0" on either side skips the pair, and a shorter right list throws
				// ArrayIndexOutOfBoundsException, which is reported as failure.
				for (int i = 0; i < laddparamStrings.length; i++) {
					if ("0".equals(laddparamStrings[i]) || "0".equals(raddparamStrings[i]))
						continue;
					valueMap.put(laddparamStrings[i], raddparamStrings[i]);
				}

			}
			// The file is rewritten before any trigger changes. saveXml rethrows as
			// RuntimeException, so a failure here ends the edit, and the properties written above
			// stay changed.
			saveXml(valueMap);
			// 定时同步
			if ("on".equals(request.getParameter("enablePolling"))) {
				String pollingIntervalTime=request.getParameter("pollingInterval");
				// For example, pollingInterval "10" gives "0 0/10 * * * ?", which fires at second
				// 0 of minutes 0, 10, 20 and so on of every hour.
				String cronExpression="0 0/"+pollingIntervalTime+" * * * ?";
				// Parsed first, so an invalid interval fails before it is stored
				CronScheduleBuilder scheduleBuilder = CronScheduleBuilder.cronSchedule(cronExpression);
				//开启轮询
				PropertiesUtil.setProperty("docking.syncPollData.enabled","on");
				PropertiesUtil.setProperty("docking.adSyncIntervalTime",pollingIntervalTime);
				PropertiesUtil.setProperty("docking.adSyncExpression",cronExpression);
				// The trigger must already be registered. If getTrigger returns null,
				// getTriggerBuilder throws NullPointerException and the edit is reported as
				// failed.
				TriggerKey triggerKey = TriggerKey.triggerKey("adSyncPollPlanTime", "DEFAULT");
				CronTrigger trigger = (CronTrigger) scheduler.getTrigger(triggerKey);
				trigger = trigger.getTriggerBuilder().withIdentity(triggerKey).startAt(new Date())
						.withSchedule(scheduleBuilder).build();
				scheduler.rescheduleJob(triggerKey, trigger);
				// rescheduleJob above has already applied the same expression, so modifyJobTime
				// normally finds the two expressions equal and returns without changes.
				modifyJobTime("adSyncPollPlanTime", "DEFAULT", cronExpression);
			}
			//周期同步
			if("on".equals(request.getParameter("enableSweep"))) {
				String sweepIntervalDay=request.getParameter("sweepIntervalDay");
				String sweepIntervalOclock=request.getParameter("sweepIntervalOclock");
				// For example, day "3" and hour "2" give "0 0 2 1/3 * ?", which fires at 02:00 on
				// days 1, 4, 7 and so on of each month.
				String cronExpressionBySweepInterval="0 0 "+sweepIntervalOclock+" 1/"+sweepIntervalDay+" * ?";
				// Parsed first, so an invalid interval fails before it is stored
				CronScheduleBuilder scheduleBuilder = CronScheduleBuilder.cronSchedule(cronExpressionBySweepInterval);
				//开启周期同步
				PropertiesUtil.setProperty("docking.syncData.enabled","on");
				// The hour and day step are stored apart from the expression so that getAdParam
				// can fill the form fields with them again.
				PropertiesUtil.setProperty("docking.adSyncStartTime",sweepIntervalOclock);
				PropertiesUtil.setProperty("docking.sweepIntervalTime",sweepIntervalDay);
				PropertiesUtil.setProperty("docking.cronExpressionBySweepInterval",cronExpressionBySweepInterval);
				TriggerKey triggerKey = TriggerKey.triggerKey("adSyncPlanTime", "DEFAULT");
				CronTrigger trigger = (CronTrigger) scheduler.getTrigger(triggerKey);
				trigger = trigger.getTriggerBuilder().withIdentity(triggerKey).startAt(new Date())
						.withSchedule(scheduleBuilder).build();
				scheduler.rescheduleJob(triggerKey, trigger);
				modifyJobTime("adSyncPlanTime", "DEFAULT", cronExpressionBySweepInterval);
			}
			// Unlike the schedule flags, the two level flags are written on every edit. This
			// method tests for "on", while importData tests the same names for "checked".
			if("on".equals(request.getParameter("synLevels"))) {
				PropertiesUtil.setProperty("docking.syncLevel.enabled","on");
			}else {
				PropertiesUtil.setProperty("docking.syncLevel.enabled","");
			}
			if("on".equals(request.getParameter("synLevelPerson"))) {
				PropertiesUtil.setProperty("docking.syncPersonByLevel.enabled","on");
			}else {
				PropertiesUtil.setProperty("docking.syncPersonByLevel.enabled","");
			}
		} catch (Exception e) {
			// Any failure is logged and turned into a failure result. If nothing fails, retStr and
			// msgStr keep the inherited values, which writerRetResult sends. Returning null
			// renders no view.
			logger.error("ad set edit error",e);
			retStr = DockingConstUtil.FAIL;
			msgStr = "${common_op_failed}";
		}
		writerRetResult(retStr, msgStr);
		return null;
	}

	/**
	 * 编辑AD参数时 修改配置文件中相应属性的关联关系
	 */
	private void saveXml(Map<String, String> valueMap) {
		// Works in two passes over the children of every root element whose id is "sysnc". The
		// first pass sets sign="0" on each entry except createTime and changeTime. The second sets
		// key and sign="1" on the entries named in valueMap. A child without an id or dbKey
		// attribute makes equalsIgnoreCase throw NullPointerException.
		try {
			// 装载配置文件
			Resource resource = ResourceUtil.loadResourcesOne(DockingConstUtil.PATH_PATTERN);
			Document document;
			// 获取资源文件流
			try (InputStream ins = resource.getInputStream()) {
				// 读取配置文件，不解析外部实体
				SAXReader saxReader = new SAXReader();
				// External entities are turned off before read, so the parser does not resolve
				// them while loading the file.
				saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				document = saxReader.read(ins);
			}
			Element root = document.getRootElement();
			// 将原有属性（createTime、changeTime除外）的签名设置为不同步
			for (Iterator headerIterator = root.elementIterator(); headerIterator.hasNext();) {
				Element headerElement = (Element) headerIterator.next();
				if (headerElement.attributeValue("id").equalsIgnoreCase("sysnc")) {
					for (Iterator dataIterator = headerElement.elementIterator(); dataIterator.hasNext();) { // syncData
						Element dataElement = (Element) dataIterator.next();
						if (dataElement.attributeValue("dbKey").equalsIgnoreCase("createTime")||dataElement.attributeValue("dbKey").equalsIgnoreCase("changeTime")) {
							continue;
						}
						// 修改成签名为不同步
						dataElement.addAttribute("sign", "0");
					}
				}
			}
			// Entries with a null value keep sign "0" from the first pass, so that field is no
			// longer synced. The dbKey match here is case-sensitive, unlike the case-insensitive
			// checks in the first pass.
			for (String mapkey : valueMap.keySet()) {
				String enumValue = valueMap.get(mapkey);
				if(enumValue == null)
					continue;
				// 遍历root节点下的Element对象
				for (Iterator headerIterator = root.elementIterator(); headerIterator.hasNext();) {
					Element headerElement = (Element) headerIterator.next();
					if (headerElement.attributeValue("id").equalsIgnoreCase("sysnc")) {
						// 遍历sysnc节点下的属性
						for (Iterator dataIterator = headerElement.elementIterator(); dataIterator.hasNext();) { // syncData
							Element dataElement = (Element) dataIterator.next();
							String dbKey = dataElement.attributeValue("dbKey");
							if (mapkey.equals(dbKey)) {
								dataElement.addAttribute("key", enumValue);
								// 设置签名为同步
								dataElement.addAttribute("sign", "1");

							}

						}
					}
				}
			}
			// The document is written in UTF-8 to the class path directory joined with the same
			// pattern that was used to load it.
			OutputFormat outFmt = new OutputFormat();
			outFmt.setEncoding("UTF-8");
			XMLWriter xmlWriter = new XMLWriter(
					new FileOutputStream(ClassUtil.getClassPath() + DockingConstUtil.PATH_PATTERN), outFmt);
			try {
				xmlWriter.write(document);
			} finally {
				xmlWriter.close();
			}
		} catch (Exception e) {
			logger.error("exception",e);
			// Rethrown so that edit's catch reports the failure to the page.
			throw new RuntimeException(e);
		}
	}
	/**
	 * <ul>函数功能说明:页面导入操作
	 * </ul>
	 */
	@LogProp
	public void importData(){
		try {
			String serverAddress = request.getParameter("serverAddress");
			String userName = request.getParameter("userName");
			// The password is resolved the same way as in edit but is only passed on to the import
			// and never stored.
			String userPwd = DockingCommonUtil.getAdPassword(request.getParameter("userPwd"));
			// URL解码，解决ou字符乱码
			String domainNode = request.getParameter("domainNode");
			domainNode = URLDecoder.decode(domainNode, "UTF-8");
			String domainNodeForLevel = request.getParameter("domainNodeForLevel");
			domainNodeForLevel = URLDecoder.decode(domainNodeForLevel, "UTF-8");
			String laddparams = request.getParameter("laddparams");
			String raddparams = request.getParameter("raddparams");
			// 同步类型
			String type = request.getParameter("type");
			// Slot 0 is always "person". Slots 1 and 2 are set only when their boxes are checked
			// and otherwise stay null.
			String[] syncContent = new String[3];
			syncContent[0] = "person";
			Map<String, String> valueMap = new HashMap<String, String>();
			Map<String, String> addValueMap = new HashMap<String, String>();
			valueMap.put("pin", request.getParameter("pin"));
			valueMap.put("name", request.getParameter("name"));
			valueMap.put("lastName", request.getParameter("lastName"));
			valueMap.put("deptName", request.getParameter("deptName"));
			valueMap.put("mobilePhone", request.getParameter("mobilePhone"));
			valueMap.put("email", request.getParameter("email"));
			// Creation and change times are always mapped to the AD attributes whenCreated and
			// whenChanged, whatever the form sends.
			valueMap.put("createTime", "whenCreated");
			valueMap.put("whenChanged", "whenChanged");
			// Only the pin mapping is saved to the XML file before the import. savePin logs its
			// errors and does not rethrow them.
			savePin(request.getParameter("pin"));
			// 可选同步
			if (!laddparams.isEmpty()) {
				laddparams = laddparams.substring(0, laddparams.length() - 1);
				raddparams = raddparams.substring(0, raddparams.length() - 1);
				String[] laddparamStrings = laddparams.split(",");
				String[] raddparamStrings = raddparams.split(",");
				addValueMap.put("pin", request.getParameter("pin"));
				for (int i = 0; i < laddparamStrings.length; i++) {
					if (laddparamStrings[i].equals("birthday")) {
						valueMap.put("birthday", raddparamStrings[i]);
					} else if (laddparamStrings[i].equals("person_pwd")) {
						valueMap.put("person_pwd", raddparamStrings[i]);
					} else if(laddparamStrings[i].equals("card_no")) {
						valueMap.put("card_no", raddparamStrings[i]);
					}
					else {
						valueMap.put(laddparamStrings[i], raddparamStrings[i]);
					}

				}
			}

			// The same boxes are tested for "checked" here and for "on" in edit.
			if ("checked".equals(request.getParameter("synLevels"))) {
				syncContent[1] = "level";

			}
			if ("checked".equals(request.getParameter("synLevelPerson"))) {
				syncContent[2] ="levelPerson";
			}
			dockingAdBiz.importData(serverAddress, userName, userPwd, domainNode,domainNodeForLevel, valueMap, type, syncContent);
			// The inherited result is sent only after the import returns; a RuntimeException from
			// the import leaves the method before this line runs.
			writerRetResult(retStr, msgStr);
		} catch (UnsupportedEncodingException e) {
			// Java platforms must support UTF-8, so decode does not throw this for "UTF-8". If
			// this branch did run, no result would be written.
			e.printStackTrace();
		}
	}
	/**
	 * Returns silently when no trigger is registered under the name. It replaces the trigger,
	 * starting now, only when the new cron text differs from the current one, ignoring case.
	 * rescheduleJob keeps the job the old trigger was attached to. Any scheduler or cron-parse
	 * error is wrapped in RuntimeException.
	 */
	public void modifyJobTime(String triggerName,String triggerGroupName,String cron){
		try {
			TriggerKey triggerKey = TriggerKey.triggerKey(triggerName, triggerGroupName);
			CronTrigger trigger = (CronTrigger) scheduler.getTrigger(triggerKey);
			if(trigger == null){
				return;
			}
			String oldTime = trigger.getCronExpression();
			if(!oldTime.equalsIgnoreCase(cron)){
				TriggerBuilder<Trigger> triggerBuilder = TriggerBuilder.newTrigger();
				triggerBuilder.withIdentity(triggerName,triggerGroupName);
				triggerBuilder.startNow();
				triggerBuilder.withSchedule(CronScheduleBuilder.cronSchedule(cron));
				trigger = (CronTrigger) triggerBuilder.build();
				scheduler.rescheduleJob(triggerKey, trigger);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * Sets the key attribute of the first entry whose dbKey is "pin" (ignoring case) in each
	 * "sysnc" element and leaves its sign unchanged. The break ends only the inner loop, and any
	 * failure is logged and not rethrown.
	 */
	public void savePin(String adPin) {
		try {
			// 装载配置文件
			Resource resource = ResourceUtil.loadResourcesOne(DockingConstUtil.PATH_PATTERN);
			Document document;
			// 获取资源文件流
			try (InputStream ins = resource.getInputStream()) {
				// 读取配置文件，不解析外部实体
				SAXReader saxReader = new SAXReader();
				saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				document = saxReader.read(ins);
			}
			Element root = document.getRootElement();
			for (Iterator headerIterator = root.elementIterator(); headerIterator.hasNext();) {
				Element headerElement = (Element) headerIterator.next();
				if (headerElement.attributeValue("id").equalsIgnoreCase("sysnc")) {
					for (Iterator dataIterator = headerElement.elementIterator(); dataIterator.hasNext();) { // syncData
						Element dataElement = (Element) dataIterator.next();
						if (dataElement.attributeValue("dbKey").equalsIgnoreCase("pin")) {// 设置pin对应的AD属性
							dataElement.addAttribute("key", adPin);
							break;
						}
					}
				}
			}
			OutputFormat outFmt = new OutputFormat();
			outFmt.setEncoding("UTF-8");
			XMLWriter xmlWriter = new XMLWriter(
					new FileOutputStream(ClassUtil.getClassPath() + DockingConstUtil.PATH_PATTERN), outFmt);
			try {
				xmlWriter.write(document);
			} finally {
				xmlWriter.close();
			}
		} catch (Exception e) {
			logger.error("exception",e);
		}
	}
}
