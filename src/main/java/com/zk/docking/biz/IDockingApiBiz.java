/*
 * Declares the business operations behind the docking REST API, exchanged as Api* value objects:
 * people, departments, access levels, cards, devices, doors, readers, areas, transactions and
 * biometric templates. Paged queries take a page index and a page size, and writes return an int
 * whose meaning the controllers interpret.
 */
package com.zk.docking.biz;

import com.zk.auth.entity.AuthUser;
import com.zk.docking.api.vo.ApiAccLevel;
import com.zk.docking.api.vo.ApiBaseArea;
import com.zk.docking.api.vo.ApiBioTemplate;
import com.zk.docking.api.vo.ApiCard;
import com.zk.docking.api.vo.ApiDepartment;
import com.zk.docking.api.vo.ApiDevice;
import com.zk.docking.api.vo.ApiDoor;
import com.zk.docking.api.vo.ApiDoorState;
import com.zk.docking.api.vo.ApiPerson;
import com.zk.docking.api.vo.ApiReader;
import com.zk.docking.api.vo.ApiTransaction;

import java.util.List;

public interface IDockingApiBiz {

	int updatePerson(ApiPerson apiPerson);

	ApiAccLevel getAccLevelById(Integer levelId);

	ApiAccLevel getAccLevelByName(String levelName);
	
	public int updateDpartement(ApiDepartment apiDepartment);

	public int deleteDepartByCode(String code);

	public ApiDepartment getDepartByCode(String code);

	/**
	 * Overload of getAccLevelById whose two arguments are paging values, not an id.
	 */
	List<ApiAccLevel> getAccLevelById(Integer pageIndex, Integer pageSize);

	void updatePersonMainCard(ApiCard card);

	List<ApiCard> getCardsByPin(String pin);

	ApiDevice getAccDevice(String sn);

	List<ApiDevice> getAccDevices(Integer pageIndex, Integer pageSize);

	int syncPersonLevel(String pin, String levelIds);

	int syncLevel(Integer levelId);

	int deletePersonLevel(String pin, String levelIds);

	ApiDoor getDoorById(Integer doorId);

	List<ApiDoor> getDoorList(Integer pageIndex, Integer pageSize);

	String operateDoor(String operType, Integer interval, Integer doorId, String doorName);

	ApiReader getAccReader(Integer id);

	List<ApiReader> getAccReaders(Integer pageIndex, Integer pageSize);

	List<ApiDoorState> getDoorsState(String deviceSn, Integer doorId, String timestamp);

	List<ApiTransaction> getAccTransactionsBySn(String sn, Integer pageIndex, Integer pageSize);

	List<ApiTransaction> getAccTransactionsByPin(String pin, Integer pageIndex, Integer pageSize);

	List<ApiTransaction> getRTMonitorData(String timestamp, AuthUser authUser);

	
	/**
	 * <p>按 pin 删除人员</p>
	 * @param pin
	 * @return
	 */
	public int deletePersonByPin(String pin);
	
	
	/**
	 * <p>按 pin 查询人员</p>
	 * @param pin
	 * @return
	 */
	public ApiPerson getPersonByPin(String pin);
	
	/**
	 * <p>新增人员</p>
	 * @param apiPerson
	 * @return
	 */
	public int addPerson(ApiPerson apiPerson);

	List<ApiTransaction> getRTMonitorList(Integer pageIndex, Integer pageSize);
	
	List<ApiBaseArea> getApiBaseAreaList(Integer pageIndex, Integer pageSize);

	ApiBaseArea getApiBaseAreaByCode(String code);

	List<ApiBioTemplate> getBioTemplateAll(String pin);

	/**
	 * BioTemplateRestful treats a return of 0 as no matching template.
	 */
	public int deleteBioTemplate(String pin, Short templateNo);

	/**
	 * Takes a single template. BioTemplateRestful maps the returns -22, -26, -27 and -28 to the
	 * person-not-exist, fingerprint-exists, wrong-validType and templateNo-range messages.
	 */
	public int addBioTemplate(ApiBioTemplate apiBioTemplate);

	/**
	 * The controller reports a return of 0 as an unknown person.
	 */
	int deleteAllBioTemplate(String pin);

}
