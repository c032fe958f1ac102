/*
 * Imports persons from an Active Directory server. It connects over JNDI with simple
 * authentication, reads entries page by page with the paged-results control, and writes each
 * person through the module's own person sync (IDockingApiBiz.addPerson), its department found by
 * name. On request the groups under a second node become access levels and each group's members
 * get that level. Every person, level and member write runs in its own transaction, so one bad
 * entry does not undo the rest. The scheduled sweep and poll run the same import from the stored
 * settings and the field-mapping XML; the poll takes only entries whose change time is not before
 * the last poll, which it keeps in the docking.ad.lastPollTime setting.
 */
package com.zk.docking.biz.impl;

import com.zk.acc.biz.IAccLevelBiz;
import com.zk.acc.entity.AccLevel;
import com.zk.common.util.BeanUtils;
import com.zk.common.util.ConverterUtil;
import com.zk.common.util.ProcessUtil;
import com.zk.common.util.PropertiesUtil;
import com.zk.common.util.ResourceUtil;
import com.zk.common.util.Validator;
import com.zk.docking.api.vo.ApiPerson;
import com.zk.docking.biz.IDockingAdBiz;
import com.zk.docking.biz.IDockingApiBiz;
import com.zk.docking.util.DockingCommonUtil;
import com.zk.docking.util.DockingConstUtil;
import com.zk.pers.biz.IPersDepartmentBiz;
import com.zk.pers.biz.IPersPersonBiz;
import com.zk.pers.entity.PersDepartment;
import com.zk.pers.entity.PersPerson;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.PartialResultException;
import javax.naming.directory.Attribute;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.PagedResultsControl;
import javax.naming.ldap.PagedResultsResponseControl;

import org.apache.log4j.Logger;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

@Service("dockingAdBiz")
public class DockingAdBiz implements IDockingAdBiz {
	private static final Logger logger = Logger.getLogger(DockingAdBiz.class);
	private static final int PAGE_SIZE = 500;
	private static final String FAIL = "<span style='color:red'>";
	private static final String PERSON_FILTER = "(&(objectClass=person)(!(objectClass=computer)))";
	private static final String GROUP_FILTER = "(objectCategory=group)";
	/** Mapped fields that are not copied onto the ApiPerson as they are. */
	private static final Set<String> NOT_COPIED = new LinkedHashSet<String>(
			Arrays.asList("deptName", "createTime", "whenChanged", "changeTime"));

	@Autowired
	private IDockingApiBiz dockingApiBiz;
	@Autowired
	private IPersDepartmentBiz persDepartmentBiz;
	@Autowired
	private IPersPersonBiz persPersonBiz;
	@Autowired
	private IAccLevelBiz accLevelBiz;
	@Autowired
	private PlatformTransactionManager transactionManager;

	@Override
	public LdapContext getADConnect(String host, String username, String password) {
		if (Validator.isNull(host)) {
			return null;
		}
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, host.trim().startsWith("ldap") ? host.trim() : "ldap://" + host.trim());
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		env.put(Context.SECURITY_PRINCIPAL, username == null ? "" : username);
		env.put(Context.SECURITY_CREDENTIALS, password == null ? "" : password);
		env.put("com.sun.jndi.ldap.connect.timeout", "5000");
		try {
			return new InitialLdapContext(env, null);
		} catch (Exception e) {
			logger.warn("cannot connect to " + host + ": " + e);
			return null;
		}
	}

	/**
	 * Searches the subtree under base, following the paged-results cookie to the last page. Each
	 * entry gives a map of the named attributes found on it (first value) plus its full DN as "dn".
	 * A search the server refuses, such as one under a node that does not exist, throws
	 * IllegalStateException.
	 */
	@Override
	public List<Map<String, String>> ldapDatalistPage(String[] names, LdapContext ctx, String base, String filter) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		SearchControls controls = new SearchControls();
		controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		controls.setReturningAttributes(names);
		try {
			byte[] cookie = null;
			do {
				ctx.setRequestControls(new Control[] {new PagedResultsControl(PAGE_SIZE, cookie, Control.CRITICAL)});
				NamingEnumeration<SearchResult> results = ctx.search(new LdapName(base), filter, controls);
				try {
					while (results.hasMore()) {
						SearchResult result = results.next();
						Map<String, String> row = new HashMap<String, String>();
						row.put("dn", result.getNameInNamespace());
						for (String name : names) {
							Attribute attribute = result.getAttributes().get(name);
							if (attribute != null && attribute.get() != null) {
								row.put(name, attribute.get().toString());
							}
						}
						rows.add(row);
					}
				} catch (PartialResultException e) {
					// referrals a domain root answers with are not followed
				}
				cookie = null;
				Control[] responses = ctx.getResponseControls();
				for (int i = 0; responses != null && i < responses.length; i++) {
					if (responses[i] instanceof PagedResultsResponseControl) {
						cookie = ((PagedResultsResponseControl) responses[i]).getCookie();
					}
				}
			} while (cookie != null && cookie.length > 0);
			ctx.setRequestControls(null);
		} catch (Exception e) {
			throw new IllegalStateException("search under " + base + " failed", e);
		}
		return rows;
	}

	/**
	 * Called as importData(serverAddress, userName, userPwd, domainNode, domainNodeForLevel,
	 * valueMap, type, syncContent): the parameter names above are the meaning. valueMap maps a
	 * person field to the directory attribute holding it; syncContent[1] "level" turns the groups
	 * into levels and syncContent[2] "levelPerson" gives their members the level. The result text
	 * is also handed to ProcessUtil for the reply.
	 */
	@Override
	public String importData(String serverAddress, String userName, String userPwd, String domainNode,
			String domainNodeForLevel, Map<String, String> valueMap, String type, String[] syncContent) {
		String result = doImport(serverAddress, userName, userPwd, domainNode, domainNodeForLevel, valueMap,
				syncContent, null);
		new ProcessUtil().finishProcess(result);
		return result;
	}

	@Override
	public void syncData() {
		if ("on".equals(PropertiesUtil.getValue("docking.syncData.enabled"))) {
			logger.info("AD sweep: " + importStored(null));
		}
	}

	@Override
	public void syncPollData() {
		if ("on".equals(PropertiesUtil.getValue("docking.syncPollData.enabled"))) {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss'.0Z'");
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			String now = format.format(new Date());
			String result = importStored(Validator.isNull(PropertiesUtil.getValue("docking.ad.lastPollTime"))
					? null : PropertiesUtil.getValue("docking.ad.lastPollTime"));
			logger.info("AD poll: " + result);
			if (!result.startsWith(FAIL)) {
				PropertiesUtil.setProperty("docking.ad.lastPollTime", now);
			}
		}
	}

	/** Runs the import from the stored settings and the mapping XML. */
	private String importStored(String changedSince) {
		String password = DockingCommonUtil.getAdPassword(null);
		String[] syncContent = {"person", "on".equals(PropertiesUtil.getValue("docking.syncLevel.enabled")) ? "level" : null,
				"on".equals(PropertiesUtil.getValue("docking.syncPersonByLevel.enabled")) ? "levelPerson" : null};
		return doImport(PropertiesUtil.getValue("docking.ad.url"), PropertiesUtil.getValue("docking.ad.username"),
				password, PropertiesUtil.getValue("docking.ad.domainNode"),
				PropertiesUtil.getValue("docking.ad.domainNodeForLevel"), readMapping(), syncContent, changedSince);
	}

	/** The synced entries (sign 1) of the mapping's "sysnc" part as person field to attribute. */
	private Map<String, String> readMapping() {
		Map<String, String> valueMap = new HashMap<String, String>();
		try (InputStream in = ResourceUtil.loadResourcesOne(DockingConstUtil.PATH_PATTERN).getInputStream()) {
			for (Element header : new SAXReader().read(in).getRootElement().elements()) {
				if (!"sysnc".equalsIgnoreCase(header.attributeValue("id"))) {
					continue;
				}
				for (Element data : header.elements()) {
					if ("1".equals(data.attributeValue("sign")) && Validator.isNotNull(data.attributeValue("key"))) {
						String field = data.attributeValue("dbKey");
						valueMap.put("changeTime".equals(field) ? "whenChanged" : field, data.attributeValue("key"));
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return valueMap;
	}

	private String doImport(String url, String user, String password, String domainNode, String levelNode,
			Map<String, String> valueMap, String[] syncContent, String changedSince) {
		LdapContext ctx = getADConnect(url, user, password);
		if (ctx == null) {
			return FAIL + "${docking_import_connectFail}</span><br/>";
		}
		try {
			String changeAttr = Validator.isNull(valueMap.get("whenChanged")) ? "whenChanged" : valueMap.get("whenChanged");
			String since = changedSince == null ? "" : "(" + changeAttr + ">=" + changedSince + ")";
			Set<String> names = new LinkedHashSet<String>();
			for (String attr : valueMap.values()) {
				if (Validator.isNotNull(attr)) {
					names.add(attr);
				}
			}
			List<Map<String, String>> entries;
			try {
				entries = ldapDatalistPage(names.toArray(new String[0]), ctx, domainNode,
						"(&" + PERSON_FILTER + since + ")");
			} catch (IllegalStateException e) {
				return FAIL + "${docking_import_domainNodeWrong}</span><br/>";
			}
			int saved = 0;
			for (Map<String, String> entry : entries) {
				saved += savePerson(entry, valueMap) ? 1 : 0;
			}
			StringBuilder result = new StringBuilder("${docking_ad_importPerson}: " + saved + ", ${docking_ad_importFail}: "
					+ (entries.size() - saved) + "<br/>");
			boolean levels = syncContent != null && syncContent.length > 1 && "level".equals(syncContent[1]);
			boolean members = syncContent != null && syncContent.length > 2 && "levelPerson".equals(syncContent[2]);
			if (levels || members) {
				List<Map<String, String>> groups;
				try {
					groups = ldapDatalistPage(new String[] {"cn"}, ctx, levelNode, "(&" + GROUP_FILTER + since + ")");
				} catch (IllegalStateException e) {
					return result + FAIL + "${docking_import_domainNodeForLevelWrong}</span><br/>";
				}
				int levelCount = 0;
				int memberCount = 0;
				for (Map<String, String> group : groups) {
					AccLevel level = Validator.isNull(group.get("cn")) ? null : saveLevel(group.get("cn"), levels);
					levelCount += level != null ? 1 : 0;
					if (members && level != null) {
						memberCount += addMembers(ctx, group.get("dn"), valueMap.get("pin"), level.getId());
					}
				}
				result.append(levels ? "${docking_ad_importLevel}: " + levelCount + "<br/>" : "");
				result.append(members ? "${docking_ad_importLevelPerson}: " + memberCount + "<br/>" : "");
			}
			return result.toString();
		} finally {
			try {
				ctx.close();
			} catch (NamingException e) {
				logger.warn("close failed", e);
			}
		}
	}

	/** Writes one entry as a person, keeping the levels the person already has. */
	private boolean savePerson(final Map<String, String> entry, final Map<String, String> valueMap) {
		final String pin = entry.get(valueMap.get("pin"));
		if (Validator.isNull(pin)) {
			return false;
		}
		try {
			return inNewTransaction(status -> {
				ApiPerson person = new ApiPerson();
				for (Map.Entry<String, String> field : valueMap.entrySet()) {
					String value = field.getValue() == null ? null : entry.get(field.getValue());
					if (value != null && !NOT_COPIED.contains(field.getKey())) {
						setProperty(person, field.getKey(), value);
					}
				}
				String deptName = entry.get(valueMap.get("deptName"));
				if (Validator.isNotNull(deptName)) {
					person.setDeptCode(departmentCode(deptName));
				}
				PersPerson old = persPersonBiz.getPersonByPin(pin);
				if (old != null) {
					person.setAccLevelIds(ConverterUtil.collConvertStr(accLevelBiz.getLevelIdByPersonId(old.getId())));
				}
				return dockingApiBiz.addPerson(person) == 0;
			});
		} catch (Exception e) {
			logger.warn("AD person " + pin + " not imported", e);
			return false;
		}
	}

	/** Sets a mapped field; the screens name some fields by column (card_no is cardNo). */
	private static void setProperty(ApiPerson person, String field, String value) {
		StringBuilder property = new StringBuilder();
		for (String part : field.split("_")) {
			property.append(property.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
		}
		try {
			BeanUtils.setProperty(person, property.toString(), value);
		} catch (Exception e) {
			throw new IllegalArgumentException(field, e);
		}
	}

	/** The code of the department with this name, or null when there is none. */
	private String departmentCode(String name) {
		List<PersDepartment> departments = persDepartmentBiz.findBy("name", name);
		return departments.isEmpty() ? null : departments.get(0).getCode();
	}

	/** The level with this name; created when missing and create is set, else null. */
	private AccLevel saveLevel(final String name, final boolean create) {
		return inNewTransaction(status -> {
			AccLevel level = accLevelBiz.getLevelByName(name);
			if (level == null && create) {
				level = new AccLevel();
				level.setName(name);
				accLevelBiz.save(level);
			}
			return level;
		});
	}

	/** Gives the level to the imported persons among the group's members; answers how many. */
	private int addMembers(LdapContext ctx, String groupDn, String pinAttr, final Integer levelId) {
		final List<String> pins = new ArrayList<String>();
		try {
			Attribute member = ctx.getAttributes(new LdapName(groupDn), new String[] {"member"}).get("member");
			for (NamingEnumeration<?> dns = member == null ? null : member.getAll(); dns != null && dns.hasMore();) {
				String dn = dns.next().toString();
				try {
					Attribute pin = ctx.getAttributes(new LdapName(dn), new String[] {pinAttr}).get(pinAttr);
					if (pin != null && pin.get() != null) {
						pins.add(pin.get().toString());
					}
				} catch (NamingException e) {
					logger.warn("member " + dn + " not read: " + e);
				}
			}
		} catch (NamingException e) {
			logger.warn("members of " + groupDn + " not read", e);
		}
		return inNewTransaction(status -> {
			List<Integer> personIds = new ArrayList<Integer>();
			for (String pin : pins) {
				PersPerson person = persPersonBiz.getPersonByPin(pin);
				if (person != null) {
					personIds.add(person.getId());
				}
			}
			if (!personIds.isEmpty()) {
				accLevelBiz.addPersonLevel(levelId.toString(), ConverterUtil.collConvertStr(personIds));
			}
			return personIds.size();
		});
	}

	private <T> T inNewTransaction(TransactionCallback<T> work) {
		TransactionTemplate template = new TransactionTemplate(transactionManager);
		template.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		return template.execute(work);
	}
}
