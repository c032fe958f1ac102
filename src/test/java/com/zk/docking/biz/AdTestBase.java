/*
 * Base of the Active Directory tests: the directory stand-in in-process (an in-memory server
 * loaded from stubs/ad/directory.ldif, no schema), calls of the action beans with mock requests,
 * and the settings and mapping XML put back after each test.
 */
package com.zk.docking.biz;

import com.zk.common.util.ClassUtil;
import com.zk.common.util.PropertiesUtil;
import com.zk.common.web.ImportCrudAction;
import com.zk.docking.ContextTest;
import com.zk.docking.util.DockingConstUtil;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public abstract class AdTestBase extends ContextTest {
	protected static final String BASE = "dc=example,dc=com", PEOPLE = "ou=People," + BASE, GROUPS = "ou=Groups," + BASE;
	protected static final String ADMIN = "cn=admin," + BASE, PWD = "secret";
	protected static InMemoryDirectoryServer server;
	protected static String url;
	protected MockHttpServletRequest request;
	private Properties settings;
	private byte[] mapping;

	@Before
	public void startDirectory() throws Exception {
		if (server == null) {
			InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE);
			config.setSchema(null);
			config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
			server = new InMemoryDirectoryServer(config);
			server.importFromLDIF(true, "stubs/ad/directory.ldif");
			server.startListening();
			url = "ldap://localhost:" + server.getListenPort();
		}
		settings = (Properties) PropertiesUtil.getProperties().clone();
		mapping = Files.readAllBytes(mappingFile());
	}

	@After
	public void restore() throws Exception {
		PropertiesUtil.getProperties().clear();
		PropertiesUtil.getProperties().putAll(settings);
		PropertiesUtil.setProperty("docking.ad.url", settings.getProperty("docking.ad.url"));
		Files.write(mappingFile(), mapping);
	}

	private static Path mappingFile() {
		return Paths.get(ClassUtil.getClassPath() + DockingConstUtil.PATH_PATTERN);
	}

	/** Calls an action with parameter pairs (a later pair replaces an earlier): the view name, or the reply. */
	protected String call(String bean, String method, String... params) throws Exception {
		request = new MockHttpServletRequest();
		for (int i = 0; i < params.length; i += 2) {
			request.setParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		ImportCrudAction<?, ?> action = (ImportCrudAction<?, ?>) context.getBean(bean);
		action.setServletRequest(request);
		action.setServletResponse(response);
		Object view = action.getClass().getMethod(method).invoke(action);
		return view != null ? view.toString() : response.getContentAsString();
	}

	/** The form the AD screen posts, with the standard mapping, the given pairs replacing its values. */
	protected String[] form(String... extra) {
		String[] base = {"serverAddress", url, "userName", ADMIN, "userPwd", PWD, "domainNode", PEOPLE,
			"domainNodeForLevel", GROUPS, "pin", "sAMAccountName", "name", "givenName", "lastName", "sn",
			"deptName", "department", "mobilePhone", "mobile", "email", "mail", "createTime", "whenCreated",
			"laddparam", "", "raddparam", "", "laddparams", "", "raddparams", ""};
		String[] all = Arrays.copyOf(base, base.length + extra.length);
		System.arraycopy(extra, 0, all, base.length, extra.length);
		return all;
	}

	/** Stores the settings the scheduled sync reads (password encrypted, as edit does). */
	protected void storeSettings(String domainNode, String... switches) {
		PropertiesUtil.setProperty("docking.ad.url", url);
		PropertiesUtil.setProperty("docking.ad.username", ADMIN);
		PropertiesUtil.setProperty("docking.ad.userpwd", com.zk.common.util.EncrypAESUtil.encrytToString(PWD));
		PropertiesUtil.setProperty("docking.ad.domainNode", domainNode);
		PropertiesUtil.setProperty("docking.ad.domainNodeForLevel", GROUPS);
		for (String key : switches) {
			PropertiesUtil.setProperty(key, "on");
		}
	}

	/** Adds a person entry with pin (sAMAccountName) and whenChanged under the node. */
	protected void addPerson(String node, String pin, String whenChanged) throws Exception {
		server.add("dn: cn=" + pin + "," + node, "objectClass: person", "objectClass: user", "cn: " + pin,
				"sAMAccountName: " + pin, "givenName: " + pin, "sn: Test", "department: Engineering",
				"whenCreated: 20200101000000.0Z", "whenChanged: " + whenChanged);
	}

	protected void addOu(String node) throws Exception {
		if (server.getEntry(node) == null) {
			server.add("dn: " + node, "objectClass: organizationalUnit");
		}
	}
}
