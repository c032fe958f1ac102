/*
 * Answers the Active Directory import screens, writing JSON or progress text straight to the
 * response instead of returning a view. getADHeader and getADText read the field-mapping XML at
 * DockingConstUtil.PATH_PATTERN and turn the children of one chosen root child into JSON.
 * getDBHeader lists the person attributes on the other side of the mapping, testConnect tries an
 * LDAP search with the submitted settings, and getCheckBoxState echoes the docking sync flags.
 */
package com.zk.docking.web;

import com.zk.base.util.JSONObjectUtil;
import com.zk.common.aop.annotation.LogOperateObject;
import com.zk.common.util.PageUtil;
import com.zk.common.util.ProcessUtil;
import com.zk.common.util.PropertiesUtil;
import com.zk.common.util.ResourceUtil;
import com.zk.common.web.ImportCrudAction;
import com.zk.docking.biz.IDockingAdBiz;
import com.zk.docking.util.DockingCommonUtil;
import com.zk.docking.util.DockingConstUtil;
import com.zk.pers.biz.IPersAttributeBiz;
import com.zk.pers.biz.IPersPersonBiz;
import com.zk.pers.entity.PersAttribute;
import com.zk.pers.entity.PersPerson;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.NamingEnumeration;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.PagedResultsControl;

import org.apache.log4j.Logger;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
@LogOperateObject("PersPerson")
public class DockingADImportAction extends ImportCrudAction<PersPerson,IPersPersonBiz> implements Serializable {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(DockingADImportAction.class);
	@Autowired
	private IDockingAdBiz dockingAdBiz;
	/**
	 * Rebuilt by every call of getADHeader or getADText and read only inside that call, so nothing
	 * carries between methods through these fields.
	 */
	private Document document;
	private Element root;
	private LdapContext ctx;
	@Autowired
	private IPersAttributeBiz persAttributeBiz;


	/**
	 * Writes a JSON array of key, dbKey and sign objects from every root child whose id equals the
	 * type parameter ignoring case, so "person" also matches id="Person". A missing type leaves
	 * the array empty; null is returned because the answer goes to the response.
	 */
	public String getADHeader(){
		try {
			String type = request.getParameter("type");
			JSONArray jsonArray = new JSONArray();
			Resource resource = ResourceUtil.loadResourcesOne(DockingConstUtil.PATH_PATTERN);
			try (InputStream ins = resource.getInputStream()) {
				SAXReader saxReader = new SAXReader();
				document = saxReader.read(ins);
			}
			root = document.getRootElement();
			Iterator<?> headerIterator = root.elementIterator();
			while (headerIterator.hasNext()) {
				Element headerElement = (Element) headerIterator.next();
				// A root child without an id attribute makes attributeValue return null and throws
				// here, which ends in the error object below.
				if(headerElement.attributeValue("id").equalsIgnoreCase(type)){
					int i = 0;
					Iterator<?> dataIterator = headerElement.elementIterator();
					while (dataIterator.hasNext()) {
						Element dataElement = (Element) dataIterator.next();
						String dbKey = dataElement.attributeValue("dbKey");
						String key = dataElement.attributeValue("key");
						String sign = dataElement.attributeValue("sign");
						JSONObject jsonObjectHead =new JSONObject();
						JSONObjectUtil.setToJson(jsonObjectHead,"key",key);
						JSONObjectUtil.setToJson(jsonObjectHead,"dbKey",dbKey);
						JSONObjectUtil.setToJson(jsonObjectHead,"sign",sign);
						jsonArray.put(jsonObjectHead);
					}
				}
			}
			printWriter(jsonArray);
		}catch (Exception e){
			JSONObject jsonObject = new JSONObject();
			JSONObjectUtil.setToJson(jsonObject,"data","${common_prompt_fileOrNumberError}");// 读取xml文件失败
			JSONObjectUtil.setToJson(jsonObject,"state","error");
			printWriter(jsonObject);
		}
		return null;
	}
	/**
	 * Connects with the submitted address and credentials, runs one search, and reports success
	 * only if it yields at least one entry. The message is set through ProcessUtil and written by
	 * writerRetResult in finally, so a reply is sent on every path.
	 */
	public void testConnect (){
		ProcessUtil processUtil = new ProcessUtil();
		SearchControls constraints = null;
		LdapContext ctx = null;
		NamingEnumeration<SearchResult> results = null;
		String type = request.getParameter("type");

		try {
			String serverAddress = request.getParameter("serverAddress");
			String userName = request.getParameter("userName");
			String userPwd = DockingCommonUtil.getAdPassword(request.getParameter("userPwd"));
			String domainNode = request.getParameter("domainNode");
			// A missing domainNode parameter fails in the decode and is reported through the catch
			// as a domain-node error.
			domainNode = URLDecoder.decode(domainNode,"UTF-8");
			ctx = dockingAdBiz.getADConnect(serverAddress,userName,userPwd);
			if (null != ctx){
				int pageSize = 1000;
				// Marked critical, so a server that does not support paged results rejects the
				// search, which also ends in the catch; only the first page is ever looked at.
				ctx.setRequestControls(new Control[] { new PagedResultsControl(
						pageSize, true) });
				// 设置查询约束
				constraints = new SearchControls();
				// 过滤子树
				constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
				if("person".equals(type)){
					results = ctx.search(domainNode,"(objectClass=person)",constraints);
				}else {
					// 从域节点查询
					results = ctx.search(domainNode,"(objectCategory=group)",constraints );
				}
				if (results.hasMore()){
					processUtil.finishProcess("${docking_ad_connectSuccess}<br/>");// 连接服务器成功
				}else {
					processUtil.finishProcess("<span style='color:red'>${docking_import_getPersInforFail}</span><br/>");// 获取人员信息失败，请检查目录节点
				}
			}else {
				processUtil.finishProcess("<span style='color:red'>${docking_import_connectFail}</span><br/>");//连接AD服务器失败
			}
		}catch (Exception e) {
			// Every failure in the try, whether connecting, decoding or searching, gets the same
			// domain-node message, chosen only by type.
			if("person".equals(type)){
				processUtil.finishProcess("<span style='color:red'>${docking_import_domainNodeWrong}</span><br/>");//域节点错误，请重新查看ou
			}else {
				processUtil.finishProcess("<span style='color:red'>${docking_import_domainNodeForLevelWrong}</span><br/>");//域节点错误，请重新查看配置内容
			}

		}finally {
			// Closing in finally releases the LDAP connection on every path; a close error is only
			// logged, so the result is still written.
			if(ctx != null){
				try {
					ctx.close();
				}catch (Exception e){
					logger.error("exception", e);
				}
			}
			writerRetResult(retStr, msgStr);
		}
	}

	/**
	 * Lists person attributes with control type "text" as text, value and name objects, where
	 * value is the field index. Built-in attributes, marked by sqlStr "init", get a translated
	 * label: attrName "x" becomes PageUtil.i18n("${pers_attr_x}") while name keeps "x". A null
	 * control type, or a null sqlStr on a text attribute, throws, and there is no catch here.
	 */
	public void getDBHeader (){
		List<PersAttribute> persAttributes = persAttributeBiz.getAll();
		JSONArray jsonArray = new JSONArray();
		for (PersAttribute persAttribute: persAttributes) {
			String controlTypeString = persAttribute.getControlType();
			if (controlTypeString.equals("text")){
				String newNameString = persAttribute.getAttrName();
				String initString = persAttribute.getSqlStr();
				if (initString.equals("init")){
					newNameString = PageUtil.i18n("${pers_attr_"+newNameString+"}");
				}
				JSONObject jsonObject = new JSONObject();
				JSONObjectUtil.setToJson(jsonObject,"text",newNameString);
				JSONObjectUtil.setToJson(jsonObject,"value",persAttribute.getFiledIndex().toString());
				JSONObjectUtil.setToJson(jsonObject,"name",persAttribute.getAttrName());
				jsonArray.put(jsonObject);
			}
		}
		printWriter(jsonArray);
	}
	/**
	 * Writes the children of the root child whose id is "text" (ignoring case) as key and text
	 * pairs, the text being the element body.
	 */
	public String getADText (){
		Map<String,String> adKeyTextMap = new HashMap<>();
		try {
			JSONArray jsonArray = new JSONArray();
			Resource resource = ResourceUtil.loadResourcesOne(DockingConstUtil.PATH_PATTERN);
			try (InputStream ins = resource.getInputStream()) {
				SAXReader saxReader = new SAXReader();
				document = saxReader.read(ins);
			}
			root = document.getRootElement();
			Iterator<?> headerIterator = root.elementIterator();
			while (headerIterator.hasNext()) {
				Element headerElement = (Element) headerIterator.next();
				if(headerElement.attributeValue("id").equalsIgnoreCase("text")){
					Iterator<?> dataIterator = headerElement.elementIterator();
					while (dataIterator.hasNext()) {
						Element element = (Element) dataIterator.next();
						String adKeyString = element.attributeValue("key");
						String adTextString = element.getText();
						adKeyTextMap.put(adKeyString,adTextString);
						JSONObject jsonObjectHead =new JSONObject();
						JSONObjectUtil.setToJson(jsonObjectHead,"key",adKeyString);
						JSONObjectUtil.setToJson(jsonObjectHead,"text",adTextString);
						jsonArray.put(jsonObjectHead);
					}
				}
			}
			printWriter(jsonArray);
		} catch (Exception e){
			e.printStackTrace();
			JSONObject jsonObject = new JSONObject();
			JSONObjectUtil.setToJson(jsonObject,"data","${common_prompt_fileOrNumberError}");// 读取xml文件失败
			JSONObjectUtil.setToJson(jsonObject,"state","error");
			printWriter(jsonObject);
		}


		return null;
	}

	/**
	 * Returns the four docking sync switches as stored in the properties; values are not
	 * converted, and an absent key gives null.
	 */
	public void getCheckBoxState() {
		Properties properties = PropertiesUtil.getProperties();
		JSONObject jsonObject = new JSONObject();
		JSONObjectUtil.setToJson(jsonObject, "synLevels", properties.get("docking.syncLevel.enabled"));
		JSONObjectUtil.setToJson(jsonObject, "synLevelPerson", properties.get("docking.syncPersonByLevel.enabled"));
		JSONObjectUtil.setToJson(jsonObject, "syncData", properties.get("docking.syncData.enabled"));
		JSONObjectUtil.setToJson(jsonObject, "syncPollData", properties.get("docking.syncPollData.enabled"));

		printWriter(jsonObject);
	}
}
