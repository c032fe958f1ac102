/*
 * Declares the Active Directory operations: opening an LDAP connection, mapping directory entries
 * into string maps for display, importing users with a field mapping, and two sync entry points.
 */
package com.zk.docking.biz;

import java.util.List;
import java.util.Map;

import javax.naming.ldap.LdapContext;

public interface IDockingAdBiz {

	/**
	 * @Description将域数据映射为列表显示
	 */
	public List<Map<String, String>> ldapDatalistPage(String[] names, LdapContext ctx, String base, String context);

	/**
	 * @Description得到ad的链接
	 */
	LdapContext getADConnect(String host, String username, String password);

	void syncData();

	public String importData(String serverAddress,String userName, String userPwd, String domainNode,String domainNodeForLevel,Map<String, String> valueMap,String type,String[] syncContent);

	void syncPollData();

}
