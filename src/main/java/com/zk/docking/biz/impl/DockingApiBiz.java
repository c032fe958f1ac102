/*
 * Serves the IDockingApiBiz operations on top of the personnel, access-control, area and biometric
 * services. Each public method takes API value objects or plain keys, looks up or changes entities
 * through the injected Biz services, and turns the results back into Api objects through their
 * static create methods. Most write operations report the outcome as an integer code: 0 means
 * success and each negative number marks one kind of rejection. A few throw ZKBusinessException
 * instead. Person sync runs private checks that record problems in the bean's exception flag, and
 * updatePerson maps that flag to a code before it saves anything. The paged list methods all query
 * a Page, cast its result and map each row.
 */
package com.zk.docking.biz.impl;

import com.zk.acc.biz.IAccDeviceBiz;
import com.zk.acc.biz.IAccDoorBiz;
import com.zk.acc.biz.IAccLevelBiz;
import com.zk.acc.biz.IAccPersonBiz;
import com.zk.acc.biz.IAccRTMonitorBiz;
import com.zk.acc.biz.IAccReaderBiz;
import com.zk.acc.biz.IAccTransactionBiz;
import com.zk.acc.entity.AccDevice;
import com.zk.acc.entity.AccDoor;
import com.zk.acc.entity.AccLevel;
import com.zk.acc.entity.AccPerson;
import com.zk.acc.entity.AccReader;
import com.zk.acc.entity.AccTransaction;
import com.zk.auth.entity.AuthUser;
import com.zk.base.biz.IBaseAreaBiz;
import com.zk.base.entity.BaseArea;
import com.zk.base.util.BaseStringUtil;
import com.zk.common.dao.generic.support.Page;
import com.zk.common.exception.ZKBusinessException;
import com.zk.common.util.BeanUtils;
import com.zk.common.util.ConverterUtil;
import com.zk.common.util.PageUtil;
import com.zk.common.util.PropertiesUtil;
import com.zk.common.util.Validator;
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
import com.zk.docking.biz.IDockingApiBiz;
import com.zk.docking.util.DockingCommonUtil;
import com.zk.docking.util.DockingConstUtil;
import com.zk.docking.vo.ResultMessage;
import com.zk.pers.bean.PersPersonBean;
import com.zk.pers.biz.IPersBioTemplateBiz;
import com.zk.pers.biz.IPersCardBiz;
import com.zk.pers.biz.IPersDepartmentBiz;
import com.zk.pers.biz.IPersPersonBiz;
import com.zk.pers.entity.PersBioTemplate;
import com.zk.pers.entity.PersCard;
import com.zk.pers.entity.PersDepartment;
import com.zk.pers.entity.PersPerson;
import com.zk.pers.innerinvoke.PersPersonInnerInvokeAbstract;
import com.zk.pers.util.PersPersonUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Apart from the injected services the class holds no state, so one instance handles every call.
 */
@Service
public class DockingApiBiz implements IDockingApiBiz {

  @Autowired
  private IPersPersonBiz persPersonBiz;
  @Autowired
  private IAccLevelBiz accLevelBiz;
  @Autowired
  private IPersDepartmentBiz persDepartmentBiz;
  @Autowired
  private IPersCardBiz persCardBiz;
  @Autowired
  private IAccDeviceBiz accDeviceBiz;
  @Autowired
  private IAccDoorBiz accDoorBiz;
  @Autowired
  private IAccRTMonitorBiz accRTMonitorBiz;
  @Autowired
  private IAccReaderBiz accReaderBiz;
  @Autowired
  private IAccTransactionBiz accTransactionBiz;
  @Autowired
  private PersPersonInnerInvokeAbstract persPersonInnerInvoke;
  @Autowired
  private IAccPersonBiz accPersonBiz;
  @Autowired
  private IBaseAreaBiz baseAreaBiz;
  @Autowired
  private IPersBioTemplateBiz persBioTemplateBiz;

  /**
   * Only updatePersonMainCard logs through this logger; the JSON-reading methods print stack
   * traces instead.
   */
  private static Logger logger = Logger.getLogger(DockingApiBiz.class);

  /**
   * 同步人员信息
   * 
   * @param person
   */
  @Override
  public int updatePerson(ApiPerson person) {

    // Codes: -23 when a card belongs to another pin, -26 on a password clash, any non-zero code
    // from savePhoto, and 0 after editPerson. A person whose pin already exists is edited; any
    // other pin creates a new person.
    try {

      PersPersonBean personBean = new PersPersonBean();
      BeanUtils.copyProperties(personBean, person);
      // Flag 0 means nothing is wrong yet. The card and password checks below run only while it is
      // still 0, and they raise it to 1 or 2.
      personBean.setExceptionFlag((short) 0);
      personBean.setBirthdayStr(person.getBirthday());
      personBean.setIsForm("API");

      List<Integer> updateLevelIds = null;
      // Keys and values are both the requested level id as a string, so a repeated id in the input
      // collapses to one entry. Whatever remains in the map becomes the add list.
      Map<String, String> levelIdMaps = new HashMap<String, String>();
      // 新选定
      if (StringUtils.isNotBlank(person.getAccLevelIds())) {
        updateLevelIds = BaseStringUtil.stringToList(person.getAccLevelIds());
        for (Integer id : updateLevelIds) {
          levelIdMaps.put(id.toString(), id.toString());
        }
      }

      StringBuffer orginAccLevel = new StringBuffer(); // 原始门禁
      StringBuffer delAccLevel = new StringBuffer(); // 删除的
      StringBuffer addAccLevel = new StringBuffer(); // 新增的

      // When a person matches the pin, the validations receive that person's id and the current
      // levels are compared with the requested ones.
      PersPerson pp = persPersonBiz.getPersonByPin(personBean.getPin());
      if (null != pp) {
        String cardNo = personBean.getCardNo();
        if (personBean.getExceptionFlag() == 0 && Validator.isNotNull(cardNo))
          isExitCardNo(personBean, cardNo);

        if (personBean.getExceptionFlag() == 0
            && Validator.isNotNull(personBean.getSupplyCards()))
          isExitCardNo(personBean, personBean.getSupplyCards());

        if (personBean.getExceptionFlag() == 0 && StringUtils.isNotBlank(personBean.getPersonPwd()))
          checkPwd(pp.getId().toString(), personBean);

        personBean.addToMap("editPage", "true");

        // 修改原有的门禁
        List<AccLevel> accLevels = accLevelBiz.getLevelByPersonId(pp.getId().toString());
        // Example: current levels 1,2 and request "2,3" give origin "1,2," and delete "1,". Key 2,
        // already held, leaves the map, so only key 3 reaches the add list.
        for (AccLevel accLevel : accLevels) {
          orginAccLevel.append(accLevel.getId() + ",");
          if (!levelIdMaps.containsKey(accLevel.getId().toString())) {
            delAccLevel.append(accLevel.getId() + ",");
          } else {
            levelIdMaps.remove(accLevel.getId().toString());
          }
        }

      } else {
        // 新增
        String cardNo = personBean.getCardNo();
        if (personBean.getExceptionFlag() == 0 && Validator.isNotNull(cardNo))
          isExitCardNo(personBean, cardNo);

        if (personBean.getExceptionFlag() == 0
            && Validator.isNotNull(personBean.getSupplyCards()))
          isExitCardNo(personBean, personBean.getSupplyCards());

        if (personBean.getExceptionFlag() == 0 && StringUtils.isNotBlank(personBean.getPersonPwd()))
          checkPwd("", personBean);
      }

      // Flag 1 comes only from isExitCardNo and flag 2 only from checkPwd. Both returns happen
      // before the photo or any level change is saved.
      if (personBean.getExceptionFlag() == 1) {
        return DockingConstUtil.CART_HASUSE;
      }

      if (personBean.getExceptionFlag() == 2) {
        return DockingConstUtil.PERSON_PWD_HASUSE;
      }

      // ================================== 保存照片 ===========================
      ResultMessage isAvailable = DockingCommonUtil.savePhoto(pp, personBean);
      // A non-zero code from savePhoto ends the sync and is returned as it is. On success the data
      // holds the stored photo path, and the raw photo is cleared so editPerson receives only the
      // path.
      if (isAvailable.getCode() != 0) {
        return isAvailable.getCode();
      }
      personBean.setPersonPhotoPath(isAvailable.getData() + "");
      personBean.setPersonPhoto(null);

      // The valid-time marker is set only when both the start and the end time are present.
      if (Validator.isNotNull(personBean.getAccStartTime())
          && Validator.isNotNull(personBean.getAccEndTime()))
        personBean.addToMap("accPerson#isSetValidTime", true);

      // ===================== 门禁 ============================
      personBean.setAccOriginAccLevelIds(BaseStringUtil.rmSbLastChar(orginAccLevel));
      personBean.setAccDelAccLevelIds(BaseStringUtil.rmSbLastChar(delAccLevel));
      // 新的权限减去修改的权限
      if (!levelIdMaps.isEmpty()) {
        // The keys come out in HashMap order, which need not match the request order. rmSbLastChar
        // then removes the trailing comma that each append leaves.
        for (String id : levelIdMaps.keySet()) {
          addAccLevel.append(id + ",");
        }
      }
      personBean.setAccAddAccLevelIds(BaseStringUtil.rmSbLastChar(addAccLevel));

      // editPerson receives the origin, delete and add level lists together with the person data
      // in one bean.
      persPersonBiz.editPerson(personBean);

      return 0;
    } catch (Exception e) {
      // Any failure in the body, including one from the helpers or editPerson, is replaced by a
      // new ZKBusinessException, and the caught exception is not passed on.
      throw new ZKBusinessException();
    }

  }

  @Override
  public ApiAccLevel getAccLevelById(Integer id) {
    AccLevel level = accLevelBiz.get(id);
    return ApiAccLevel.createAccLevel(level);
  }

  @Override
  public ApiAccLevel getAccLevelByName(String name) {
    AccLevel level = accLevelBiz.getLevelByName(name);
    return ApiAccLevel.createAccLevel(level);
  }

  /**
   * 同步部门信息
   * 
   * @param department
   */
  @Override
  public int updateDpartement(ApiDepartment department) {

    // Codes: -10 for a blank code or name, -12 when another department already uses the name, -14
    // when the parent is the department itself, and 0 after merge.
    String deptCode = department.getCode();
    String deptName = department.getName();

    if (Validator.isNull(deptCode) || Validator.isNull(deptName)) {
      return DockingConstUtil.CODEORNAME_ISNULL; // 编号或名称不能为空
    } else {
      // 上级部门对象
      PersDepartment parentDepartment = null;
      // A parent code that matches nothing leaves parentDepartment null, so the department is
      // saved with no parent.
      if (Validator.isNotNull(department.getParentCode())) {
        parentDepartment =
            persDepartmentBiz.getPersDepartmentByCode(department.getParentCode());
      }
      PersDepartment persDepartment =
          persDepartmentBiz.getPersDepartmentByCode(department.getCode());

      // These are all departments with exactly this name. On update, any match other than the
      // department itself is a clash; on insert, any match at all is a clash.
      List<PersDepartment> persDepartmentList = persDepartmentBiz.findBy("name", deptName);

      if (Validator.isNotNull(persDepartment)) {
        // 更新
        // 检查部门名称是否重复
        for (PersDepartment persDept : persDepartmentList) {
          if (!persDept.getId().toString().equals(persDepartment.getId().toString())) {
            return DockingConstUtil.DEPT_NAME_EXIST;
          }
        }
        // 上级部门不能是自身
        // This check runs before setName and merge, so a -14 return leaves the department unchanged.
        if (!Validator.isNull(parentDepartment) && parentDepartment.getId().equals(persDepartment.getId())) {
          return DockingConstUtil.DEPT_SELFNOT_PARENT;
        }
        persDepartment.setName(deptName);
        persDepartment.setParentDept(parentDepartment);
      } else {
        // 新增
        persDepartment = new PersDepartment();
        persDepartment.setCode(deptCode);

        if (Validator.isNotNull(persDepartmentList) && persDepartmentList.size() > 0) {
          return DockingConstUtil.DEPT_NAME_EXIST;
        }
        persDepartment.setName(deptName);
        persDepartment.setParentDept(parentDepartment);
        persDepartment.setCreateTime(new Timestamp(new Date().getTime()));
        persDepartment.setCreateOperator("dockingUser");
      }
      // The update time and sort number are set in both branches. merge then receives either the
      // loaded department or the new one.
      persDepartment.setUpdateTime(new Timestamp(new Date().getTime()));
      persDepartment.setSortNo(department.getSortNo());
      persDepartmentBiz.merge(persDepartment);
      return 0;
    }
  }

  @Override
  public int deleteDepartByCode(String code) {

    // Returns -13 when no department has the code, -15 when isDelDept refuses, and 0 after
    // deletion. Splitting a single id produces a one-element array for delById.
    PersDepartment dept = persDepartmentBiz.findUniqueBy("code", code);

    if (dept != null) {
      // 检查该部门下面是否有子部门，是否已有人员使用
      if (isDelDept(dept.getId().toString())) {
        persDepartmentBiz.delById(dept.getId().toString().split(","));
        return 0;
      } else {
        return DockingConstUtil.DEPT_DELETE_FAILED; // 已有人员使用或者下级部门
      }
    } else {
      return DockingConstUtil.DEPTCODE_NOTEXIST; // 该部门不存在
    }
  }

  /**
   * 同步人员信息 验证密码的有效性
   */
  private void checkPwd(String id, PersPersonBean personBean) {

    // Sets flag 2 when the count query returns a positive number. With an id the count is keyed by
    // that id and the password; without one it is keyed by the password alone.
    if (Validator.isNotNull(id)) { // 修改人员信息的时候，不比较自己的密码信息
      Integer personPwdCount = persPersonBiz.getCountByPersonIdAndPwd(id, personBean.getPersonPwd());
      if (personPwdCount > 0) {
        personBean.setExceptionFlag((short) 2);
      }
    } else {
      Integer personPwdCount = persPersonBiz.getCountByPersonPwd(personBean.getPersonPwd());
      if (personPwdCount > 0) {
        personBean.setExceptionFlag((short) 2);
      }
    }

    // 获取禁时密码列表
    List<String> forcePwds = persPersonBiz.getForcePwdList();
    // Whatever the count was, a password that appears in the force-password list also sets flag 2.
    // This method never resets the flag.
    if (forcePwds != null && forcePwds.contains(personBean.getPersonPwd())) {
      personBean.setExceptionFlag((short) 2);
    }

  }

  /**
   * 同步人员信息 检查卡号是否存在
   */
  private void isExitCardNo(PersPersonBean personBean, String cardNos) {

    // When pers.cardHex is "1", card numbers are read as hexadecimal. Each card goes through
    // BigInteger before the lookup, so "00FF" becomes "ff" in hex mode and "0123" becomes "123"
    // otherwise. A non-numeric card throws NumberFormatException.
    String cardhex = PropertiesUtil.getValue("pers.cardHex");

    // cardNos may hold several numbers, as the supply cards do, and each one is checked
    // separately.
    List<String> cardList = BaseStringUtil.strToList(cardNos);
    for (String cardNo : cardList) {
      if (Validator.isNotNull(cardNo) && cardhex.equals("1")) {
        cardNo = new BigInteger(cardNo, 16).toString(16);
      } else {
        cardNo = new BigInteger(cardNo).toString();
      }
      String personPin = personBean.getPin();
      // A null pin is compared as an empty string, so any holder with a non-empty pin counts as
      // another person.
      if (personPin == null) {
        personPin = "";
      }
      if (StringUtils.isNotBlank(cardNo)) {
        List<PersCard> tempPersCardList = persCardBiz.findBy("cardNo", cardNo);
        if (tempPersCardList != null) {
          for (PersCard tempPersCard : tempPersCardList) {
            // The break leaves only the inner loop. Flag 1 stays set while the remaining cards are
            // checked.
            if (!tempPersCard.getPerson().getPin().equals(personPin)) {
              personBean.setExceptionFlag((short) 1);
              break;
            }
          }
        }
      }

    }
  }

  /**
   * 是否可以删除部门 如果部门下有子部门、人员或者授权信息，不能删除
   */
  private boolean isDelDept(String deptId) {
    Map<String, String> retMap = persDepartmentBiz.isMayDel(deptId.split(","));
    // Only a "ret" value of exactly "ok" allows deletion. A missing key falls back to "500" and so
    // refuses.
    String ret = retMap.containsKey("ret") ? retMap.get("ret") : "500";
    if (!ret.equals("ok")) {
      return false;
    }
    return true;
  }

  @Override
  public ApiDepartment getDepartByCode(String code) {
    PersDepartment persDepartment = persDepartmentBiz.getPersDepartmentByCode(code);
    return ApiDepartment.createDepartment(persDepartment);
  }

  @Override
  public List<ApiAccLevel> getAccLevelById(Integer pageNo, Integer pageSize) {

    List<ApiAccLevel> apiAccLevels = new ArrayList<ApiAccLevel>();
    // pageNo and pageSize go straight to pagedQuery, and a null page result gives an empty list.
    Page page = accLevelBiz.pagedQuery(pageNo, pageSize);
    Object object = page.getResult();
    if (null != object) {
      List<AccLevel> list = (List<AccLevel>) object;
      for (AccLevel accLevel : list) {
        apiAccLevels.add(ApiAccLevel.createAccLevel(accLevel));
      }
    }

    return apiAccLevels;
  }

  /**
   * 更新人员卡号信息
   */
  @Override
  public void updatePersonMainCard(ApiCard card) {
    // Throws ZKBusinessException when the pin is unknown, when the card belongs to another pin,
    // when cardType is neither "0" nor "1", or when a supply card is added while no main card
    // exists. Existing supply cards are read first, so both branches pass the full supply list
    // back to updatePersonCardInfo.
    try {
      PersPerson person = persPersonBiz.getPersonByPin(card.getPin());

      // ====================== 卡信息
      List<String> supplyCardList = new ArrayList<String>();
      if (person == null) {
        throw new ZKBusinessException(PageUtil.i18n("${docking_app_personNull}"));
      }

      // 已有的辅卡
      supplyCardList = persCardBiz.getsupplyCardNoByPin(person.getPin());

      PersPersonBean personBean = new PersPersonBean();
      BeanUtils.copyProperties(personBean, person);
      personBean.setExceptionFlag((short) 0);
      personBean.setIsForm("API");
      // The bean carries only the flag set by isExitCardNo and the param map used at the end; the
      // cards themselves are stored through persCardBiz.
      personBean.setCardNo(card.getCardNo());

      if (personBean.getExceptionFlag().shortValue() == 0
          && Validator.isNotNull(card.getCardNo())) {
        isExitCardNo(personBean, card.getCardNo());
      }

      if (personBean.getExceptionFlag().shortValue() == 1) {
        throw new ZKBusinessException(PageUtil.i18n("${pers_person_cardDuress}"));
      }

      // Type "0" replaces the main card and keeps the supply cards. Type "1" keeps the current
      // main card and appends the new number, so supply "A,B" plus "C" gives "A,B,C".
      if ("0".equals(card.getCardType())) {
        // 更新主卡
        persCardBiz.updatePersonCardInfo(person, card.getCardNo(),
            BaseStringUtil.join(supplyCardList, ","));
      } else if ("1".equals(card.getCardType())) {
        boolean rs = persCardBiz.hasMainCardNo(person.getPin());
        if (!rs) {
          throw new ZKBusinessException(PageUtil.i18n("${docking_app_mainCardNullForAdd}"));
        }
        // The main card is the card of this pin whose cardType is 0.
        PersCard mainCard = persCardBiz.findUniqueByProperties(new String[] {"person.pin",
            "cardType"}, new Object[] {person.getPin(), (short) 0});
        supplyCardList.add(card.getCardNo());
        persCardBiz.updatePersonCardInfo(person, mainCard.getCardNo(),
            BaseStringUtil.join(supplyCardList, ","));
      } else {
        throw new ZKBusinessException(PageUtil.i18n("${docking_app_cardTypeValid}"));
      }

      // The inner-invoke edit runs after the card update, with pin and cardNo added to the bean's
      // param map.
      Map<String, Object> paramMap = personBean.getParamMap();
      paramMap.put("pin", card.getPin());
      paramMap.put("cardNo", card.getCardNo());
      persPersonInnerInvoke.edit(person, paramMap);
    } catch (IllegalAccessException | InvocationTargetException e) {
      logger.error("updatePersonMainCard error",e);
      throw new RuntimeException(e);
    }
  }

  @Override
  public List<ApiCard> getCardsByPin(String pin) {
    List<ApiCard> apiCards = new ArrayList<ApiCard>();
    List<PersCard> persCards = persCardBiz.getCardListByPin(pin);
    for (PersCard persCard : persCards) {
      apiCards.add(ApiCard.createCard(persCard));
    }
    return apiCards;
  }

  @Override
  public ApiDevice getAccDevice(String sn) {
    AccDevice accDevice = accDeviceBiz.getDeviceBySn(sn);
    return ApiDevice.createAccDevice(accDevice);
  }

  @Override
  public List<ApiDevice> getAccDevices(Integer pageNo, Integer pageSize) {
    List<ApiDevice> apiDevices = new ArrayList<ApiDevice>();
    Page page = accDeviceBiz.pagedQuery(pageNo, pageSize);
    Object object = page.getResult();
    if (null != object) {
      List<AccDevice> list = (List<AccDevice>) object;
      for (AccDevice accDevice : list) {
        apiDevices.add(ApiDevice.createAccDevice(accDevice));
      }
    }
    return apiDevices;
  }

  @Override
  public int syncPersonLevel(String pin, String levelIds) {

    PersPerson persPerson = persPersonBiz.getPersonByPin(pin);

    if (Validator.isNull(persPerson)) {
      return DockingConstUtil.PERSONID_NOTEXIST; // 人员不存在
    }

    // Every id is checked before anything changes, so one unknown id returns -24 and leaves the
    // person's levels untouched. A non-numeric id throws NumberFormatException.
    String[] levelIdArr = levelIds.split(",");
    for (String levelId : levelIdArr) {
      AccLevel accLevel = accLevelBiz.get(Integer.parseInt(levelId));
      if (Validator.isNull(accLevel)) {
        return DockingConstUtil.LEVELID_NOTEXIST; // 门禁权限不存在
      }
    }

    // All current levels are removed before the requested ones are added, so the request replaces
    // the old set instead of merging with it: current 1,2 and request "2,3" leave 2,3. The return
    // value of addPersonLevel becomes the result.
    List<Integer> levelIdList = accLevelBiz.getLevelIdByPersonId(persPerson.getId());
    accLevelBiz.immeDelPersonLevel(ConverterUtil.collConvertStr(levelIdList), persPerson.getId().toString());

    return accLevelBiz.addPersonLevel(levelIds, persPerson.getId().toString());

  }

  @Override
  public int syncLevel(Integer levelId) {

    AccLevel accLevel = accLevelBiz.get(levelId);

    // Returns -24 for an unknown level and -25 when no person holds the level.
    if (Validator.isNull(accLevel)) {
      return DockingConstUtil.LEVELID_NOTEXIST; // 门禁权限不存在
    }

    List<Integer> personIdList = accLevelBiz.getPersonIdsByLevelId(levelId);

    if (Validator.isNull(personIdList) || personIdList.size() == 0) {
      return DockingConstUtil.LEVELID_NOTHAS_PERSONID; // 门禁权限未分配
    } else {

      // listToStrGroup splits the person ids into string groups, and each group is sent on its
      // own. The group reference is cleared after use and System.gc is requested before the next
      // group.
      List<String> personArrayIds = PersPersonUtil.listToStrGroup(personIdList);
      int total = personArrayIds.size();
      for (int i = 0; i < total; i++) {
        accLevelBiz.addPersonLevel(levelId.toString(), personArrayIds.get(i));
        personArrayIds.set(i, null);
        System.gc();
      }
      return 0;
    }
  }

  @Override
  public int deletePersonLevel(String pin, String levelIds) {

    PersPerson persPerson = persPersonBiz.getPersonByPin(pin);

    if (Validator.isNull(persPerson)) {
      return DockingConstUtil.PERSONID_NOTEXIST; // 人员不存在
    }

    String[] levelIdArr = levelIds.split(",");
    for (String levelId : levelIdArr) {
      AccLevel accLevel = accLevelBiz.get(Integer.parseInt(levelId));
      if (Validator.isNull(accLevel)) {
        return DockingConstUtil.LEVELID_NOTEXIST; // 门禁权限不存在
      }
    }

    // This uses the same validation as syncPersonLevel, but only the listed levels are removed,
    // and the removal's own return value is passed back.
    return accLevelBiz.immeDelPersonLevel(levelIds, persPerson.getId().toString());
  }

  @Override
  public ApiDoor getDoorById(Integer id) {
    AccDoor accDoor = accDoorBiz.get(id);
    return ApiDoor.createDoor(accDoor);
  }

  @Override
  public List<ApiDoor> getDoorList(Integer pageNo, Integer pageSize) {
    List<ApiDoor> apiDoors = new ArrayList<ApiDoor>();
    Page page = accDoorBiz.pagedQuery(pageNo, pageSize);
    Object object = page.getResult();
    if (null != object) {
      List<AccDoor> list = (List<AccDoor>) object;
      for (AccDoor accDoor : list) {
        apiDoors.add(ApiDoor.createDoor(accDoor));
      }
    }

    return apiDoors;
  }

  @Override
  public String operateDoor(String operType, Integer interval, Integer doorId, String doorName) {
    String rs = null;
    String id = null;
    // doorId takes precedence over doorName. An unknown name leaves id null, and the method then
    // returns null without operating any door.
    if (null != doorId) {
      id = doorId.toString();
    } else if (Validator.isNotNull(doorName)) {
      AccDoor accDoor = accDoorBiz.getDoorByName(doorName);
      if (accDoor != null) {
        id = accDoor.getId().toString();
      }
    }
    if (null != id) {
      if ("openDoor".equals(operType)) {
        // A missing open interval, or one below 5, is raised to 5: interval 3 or null sends "5",
        // and 10 sends "10". Close sends no interval, and any other operType returns null.
        rs =
            accRTMonitorBiz.operateDoor(operType, (interval != null && interval.intValue() >= 5)
                ? interval.toString() : "5", id);
      } else if ("closeDoor".equals(operType)) {
        rs = accRTMonitorBiz.operateDoor(operType, null, id);
      }
    }
    return rs;
  }

  @Override
  public ApiReader getAccReader(Integer id) {
    ApiReader apiReader = null;
    AccReader accReader = accReaderBiz.get(id);
    if (null != accReader) {
      apiReader = ApiReader.createReader(accReader);
    }
    return apiReader;
  }

  @Override
  public List<ApiReader> getAccReaders(Integer pageNo, Integer pageSize) {
    List<ApiReader> apiReaders = new ArrayList<ApiReader>();
    Page page = accReaderBiz.pagedQuery(pageNo, pageSize);
    Object object = page.getResult();
    if (null != object) {
      List<AccReader> list = (List<AccReader>) object;
      for (AccReader accReader : list) {
        apiReaders.add(ApiReader.createReader(accReader));
      }
    }
    return apiReaders;
  }

  @Override
  public List<ApiDoorState> getDoorsState(String deviceSn, Integer doorId, String timestamp) {

    List<ApiDoorState> apiDoorStates = new ArrayList<ApiDoorState>();

    // The monitor data for the caller's timestamp is fetched before the door query.
    JSONObject devMonitorJson = accRTMonitorBiz.getDevStateData(timestamp);

    try {

      Map<String, ApiDoor> tempMap = new HashMap<String, ApiDoor>();
      // These are the doors that match the serial number or door id. Keying them by id string lets
      // the monitor entries be matched against them.
      List<AccDoor> accDoors = accDoorBiz.getDoorsLinkSnOrId(deviceSn, doorId);
      for (AccDoor accDoor : accDoors) {
        tempMap.put(accDoor.getId().toString(), ApiDoor.createDoor(accDoor));
      }

      // The doorStates array is run through PageUtil.i18n as text and then parsed again before any
      // value is read.
      JSONArray array = new JSONArray(PageUtil.i18n(devMonitorJson.getJSONArray("doorStates").toString()));
      JSONObject tempJson = null;
      ApiDoor apiDoor = null;
      for (int i = 0; i < array.length(); i++) {
        tempJson = array.getJSONObject(i);
        // Entries with no id, or for doors outside the filter, are skipped. Matched entries must
        // carry connect, sensor, alarm and relay, or getString throws.
        if (null != tempJson && tempJson.has("id") && tempMap.containsKey(tempJson.getString("id"))) {
          apiDoor = tempMap.get(tempJson.getString("id"));
          apiDoorStates.add(new ApiDoorState(apiDoor.getId(), apiDoor.getName(),
              apiDoor.getDeviceId(), tempJson.getString("connect"), tempJson.getString("sensor"),
              tempJson.getString("alarm"), tempJson.getString("relay")));
        }
      }
    } catch (JSONException e) {
      // A JSON error, such as an entry missing one of the four states, fails the whole call.
      e.printStackTrace();
      throw new RuntimeException(e);
    }

    return apiDoorStates;
  }

  /**
   * 分页获取门禁事务
   */
  @Override
  public List<ApiTransaction> getAccTransactionsBySn(String deviceSn, Integer pageNo, Integer pageSize) {
    Page page = accTransactionBiz.getAccTransactionsBySn(deviceSn, pageNo, pageSize);
    // The page result is cast without a check, and a null result gives an empty list.
    List<AccTransaction> accTransactions = (List<AccTransaction>) page.getResult();
    List<ApiTransaction> apiTransactions = new ArrayList<ApiTransaction>();
    if (Validator.isNotNull(accTransactions)) {// TODO 注意下accTransactions的每一个字段都有没有null情况
      for (AccTransaction at : accTransactions) {
        apiTransactions.add(ApiTransaction.createTransaction(at));
      }
    }
    return apiTransactions;
  }

  @Override
  public List<ApiTransaction> getAccTransactionsByPin(String pin, Integer pageNo, Integer pageSize) {
    Page page = accTransactionBiz.getAccTransactionsByPin(pin, pageNo, pageSize);
    List<AccTransaction> accTransactions = (List<AccTransaction>) page.getResult();
    List<ApiTransaction> apiTransactions = new ArrayList<ApiTransaction>();
    if (Validator.isNotNull(accTransactions)) {// TODO 注意下accTransactions的每一个字段都有没有null情况
      for (AccTransaction at : accTransactions) {
        apiTransactions.add(ApiTransaction.createTransaction(at));
      }
    }
    return apiTransactions;
  }

  @Override
  public List<ApiTransaction> getRTMonitorData(String timestamp, AuthUser authUser) {

    List<ApiTransaction> apiTransactions = new ArrayList<ApiTransaction>();
    try {
      // Each row's data array is read by position: 0 time, 1 area, 2 device name with the serial
      // in brackets, 3 event point, 4 event, 5 card, 7 reader, 8 verify mode and 12 pin. The other
      // positions are ignored.
      JSONObject dataJson = accRTMonitorBiz.getEventData(timestamp, "", authUser);

      JSONArray dataJsonArr = dataJson.getJSONArray("rows");
      if (dataJsonArr.length() > 0) {
        ApiTransaction apiTransaction = null;

        for (int i = 0; i < dataJsonArr.length(); i++) {
          JSONObject jsonObj = dataJsonArr.getJSONObject(i);
          JSONArray dataArr = jsonObj.getJSONArray("data");
          apiTransaction = new ApiTransaction();
          apiTransaction.setEventTime(dataArr.getString(0));
          apiTransaction.setAreaName(dataArr.getString(1));
          String devNameAndSn = dataArr.getString(2);
          apiTransaction.setDevName(devNameAndSn); // 设备名称和序列号
          // The serial is the text between the first "(" and the first ")", so "Gate(ABC123)"
          // gives "ABC123", while devName keeps the whole string.
          apiTransaction.setDevSn(devNameAndSn.substring(devNameAndSn.indexOf("(") + 1,
              devNameAndSn.indexOf(")"))); // 单独设置序列号
          apiTransaction.setEventPointName(dataArr.getString(3));
          apiTransaction.setEventName(dataArr.getString(4));
          apiTransaction.setCardNo(dataArr.getString(5));
          apiTransaction.setReaderName(dataArr.getString(7));
          apiTransaction.setVerifyModeName(dataArr.getString(8));
          apiTransaction.setPin(dataArr.getString(12));

          apiTransactions.add(apiTransaction);
        }
      }
    } catch (Exception e) {
      // Any failure, such as a row with missing brackets or fields, fails the whole call.
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    return apiTransactions;
  }

  /**
   * 删除人员
   */
  @Override
  public int deletePersonByPin(String pin) {
    // Returns -22 for an unknown pin. Otherwise the pin is passed to delRealByPin as a one-element
    // list and 0 is returned.
    PersPerson persPerson = persPersonBiz.getPersonByPin(pin);
    if (Validator.isNull(persPerson)) {
      return DockingConstUtil.PERSONID_NOTEXIST; // 人员不存在
    }
    List<String> pins = new ArrayList<String>();
    pins.add(pin);
    persPersonBiz.delRealByPin(pins);
    return 0;
  }

  /**
   * 获取人员
   */
  @Override
  public ApiPerson getPersonByPin(String pin) {
    PersPerson person = persPersonBiz.getPersonByPin(pin);
    if (person != null) {
      // The access record is looked up by the person's own id, and its level ids are joined with
      // commas for createApiPerson. An unknown pin returns null.
      AccPerson accPerson = accPersonBiz.get(person.getId());
      List<Integer> levelIdList =
          accPersonBiz.getAccLevelIdByAccPersonId(accPerson.getId().toString());
      String levelIds = BaseStringUtil.getSqlParamFromList(levelIdList, ",");
      return ApiPerson.createApiPerson(person, accPerson, levelIds);
    } else {
      return null;
    }
  }

  /**
   * 添加人员
   */
  @Override
  public int addPerson(ApiPerson person) {
    String pin = person.getPin();
    // Only a blank pin is rejected here, with -20. updatePerson then creates the person, or edits
    // it if the pin already exists.
    if (Validator.isNull(pin)) {
      return DockingConstUtil.PERSONPIN_ISNULL; // 工号不能为空
    }
    return updatePerson(person);
  }

  @Override
  public List<ApiTransaction> getRTMonitorList(Integer pageNo, Integer pageSize) {
    List<ApiTransaction> apiTransactionList = new ArrayList<ApiTransaction>();
    // Reads stored transactions page by page, unlike getRTMonitorData, which reads live monitor
    // rows.
    Page page = accTransactionBiz.pagedQuery(pageNo, pageSize);
    Object object = page.getResult();
    if (null != object) {
      List<AccTransaction> list = (List<AccTransaction>) object;
      for (AccTransaction accTransaction : list) {
        apiTransactionList.add(ApiTransaction.createTransaction(accTransaction));
      }
    }

    return apiTransactionList;
  }

  @Override
  public List<ApiBaseArea> getApiBaseAreaList(Integer pageNo, Integer pageSize) {
    Page page = baseAreaBiz.pagedQuery(pageNo, pageSize);
    List<BaseArea> baseAreas = (List<BaseArea>) page.getResult();
    List<ApiBaseArea> apiBaseAreas = new ArrayList<ApiBaseArea>();
    if (Validator.isNotNull(baseAreas)) {
      for (BaseArea at : baseAreas) {
        apiBaseAreas.add(ApiBaseArea.createBaseArea(at));
      }
    }
    return apiBaseAreas;
  }

  @Override
  public ApiBaseArea getApiBaseAreaByCode(String code) {
    BaseArea ba = baseAreaBiz.findUniqueBy("code", code);
    return ApiBaseArea.createBaseArea(ba);
  }

  @Override
  public List<ApiBioTemplate> getBioTemplateAll(String pin) {
    PersPerson persPerson = persPersonBiz.findUniqueBy("pin", pin);
    List<ApiBioTemplate> apiBioTemplateList = new ArrayList<ApiBioTemplate>();
    if (Validator.isNotNull(persPerson)) {
      // The query is bound positionally to the person entity, so every template of that person is
      // returned. An unknown pin gives an empty list.
      String hql = "from PersBioTemplate where person=?";
      List<PersBioTemplate> persBioTemplateList =
          persBioTemplateBiz.findEntity(hql, new Object[] {persPerson});
      for (PersBioTemplate persBioTemplate : persBioTemplateList) {
        apiBioTemplateList.add(ApiBioTemplate.createBioTemplate(persBioTemplate));
      }
    }
    return apiBioTemplateList;
  }

  @Override
  public int deleteBioTemplate(String pin, Short templateNo) {
    int totalCount = 0;
    // Only the first template that matches the person and number is deleted, so the result is 0 or
    // 1. An unknown pin also gives 0.
    PersPerson persPerson = persPersonBiz.findUniqueBy("pin", pin);
    if (Validator.isNotNull(persPerson)) {
      String hql = "from PersBioTemplate where person=? and templateNo=?";
      List<PersBioTemplate> templateList =
          persBioTemplateBiz.findEntity(hql, new Object[] {persPerson, templateNo});
      if (templateList != null && templateList.size() > 0) {
        persBioTemplateBiz.deleteById(templateList.get(0).getId());
        totalCount++;
      }
    }
    return totalCount;
  }

  @Override
  public int addBioTemplate(ApiBioTemplate apiBioTemplate) {
    // Returns 0 once the loop finishes and -22 for an unknown pin. A blank pin returns 0 with
    // nothing saved, because totalCount is never incremented.
    int totalCount = 0;
    String pin = apiBioTemplate.getPersonId();
    if (Validator.isNotNull(pin)) {
      PersPerson persPerson = persPersonBiz.findUniqueBy("pin", pin);
      if (Validator.isNotNull(persPerson)) {
        String hql = "from PersBioTemplate where person=? and templateNo=?";
        // templateNo and template are parallel comma lists: the i-th number pairs with the i-th
        // template, and i advances for every number, whether it is saved or skipped.
        String[] templateNoArr = apiBioTemplate.getTemplateNo().split(",");
        String[] templateArr = apiBioTemplate.getTemplate().split(",");
        int i = 0;
        // j is the number of skipped entries plus one. When a skip would make every entry skipped,
        // the method returns -26 for an existing number or -28 for a number outside 0 to 9.
        // Example: "0,12" with 0 already stored skips 0 and then returns -28 at 12.
        int j = 1;
        for (String templateNo : templateNoArr) {
          if (Short.parseShort(templateNo) <= 9 && Short.parseShort(templateNo) >= 0) {
            List<PersBioTemplate> findEntity =
                persBioTemplateBiz.findEntity(hql,
                    new Object[] {persPerson, Short.parseShort(templateNo)});
            if (findEntity != null && findEntity.size() > 0) {
              if (j >= templateNoArr.length) {
                return DockingConstUtil.PERSONID_FINGER_EXIST;
              }
              i++;
              j++;
            } else {

              // A number with no matching template, which happens when there are more numbers than
              // templates, is passed over without saving.
              if (i < templateArr.length) {
                PersBioTemplate persBioTemplate = new PersBioTemplate();
                persBioTemplate.setBioType((short) 1);// TODO 暂写死,后期可以根据用户输入的值进行动态判断
                persBioTemplate.setPerson(persPerson);
                persBioTemplate.setTemplate(templateArr[i]);
                persBioTemplate.setTemplateNo(Short.parseShort(templateNo));
                persBioTemplate.setTemplateNoIndex((short) 0);
                persBioTemplate.setCreateTime(new Timestamp(new Date().getTime()));
                String version = apiBioTemplate.getVersion();
                // A version of "10" or "12" is kept; anything else, blank included, is stored as
                // "10".
                if (StringUtils.isNotBlank(version)
                    && ("10".equals(version) || "12".equals(version))) {// 如果是新设备
                  persBioTemplate.setVersion(version);
                } else {
                  persBioTemplate.setVersion("10");
                }
                // validType must be 1 or 3, or -27 is returned. Templates saved for earlier
                // numbers in the same call stay saved.
                if (apiBioTemplate.getValidType().shortValue() == 1
                    || apiBioTemplate.getValidType().shortValue() == 3) {
                  persBioTemplate.setValidType(apiBioTemplate.getValidType());
                } else {
                  return DockingConstUtil.PERSONID_VALIDTYPE_INCORRECT;// 厂商类型存在异常
                }
                persBioTemplateBiz.save(persBioTemplate);
              }
              i++;
            }
          } else {
            if (j == templateNoArr.length) {
              return DockingConstUtil.TEMPLATENO_NO_RANGE_0_9;
            }
            i++;
            j++;
          }
        }
      } else {
        totalCount = DockingConstUtil.PERSONID_NOTEXIST;
      }
    }
    return totalCount;
  }

  @Override
  public int deleteAllBioTemplate(String pin) {
    // Deletes each template of the person one by one and returns how many were removed. An unknown
    // pin gives 0.
    int totalCount = 0;
    PersPerson persPerson = persPersonBiz.findUniqueBy("pin", pin);
    String hql = "from PersBioTemplate where person=?";
    if (Validator.isNotNull(persPerson)) {
      List<PersBioTemplate> persBioTemplateList =
          persBioTemplateBiz.findEntity(hql, new Object[] {persPerson});
      for (PersBioTemplate persBioTemplate : persBioTemplateList) {
        persBioTemplateBiz.deleteById(persBioTemplate.getId());
        totalCount++;
      }
    }
    return totalCount;
  }

}
