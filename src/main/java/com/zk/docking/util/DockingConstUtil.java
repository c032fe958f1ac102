/*
 * Holds shared constants for the docking code: resource paths, status strings, LED and
 * split-screen result codes, and the negative result codes returned by the docking API. The API
 * codes are grouped in bands by area: 0 success, -1 program error, -10 to -15 departments, -20 to
 * -28 persons, -40 to -42 access levels, -70 to -72 media, -80 to -83 areas, -90 to -92 paging,
 * -200 to -203 elevators and -220 to -227 parking. The last three fields reuse -26, -27 and -28
 * from the person band, so only the constant name tells those meanings apart. Boxed Short
 * constants such as AUTO_DIS_DATA are compared by value only with equals or after unboxing, since
 * == on two Short objects compares identity.
 */
package com.zk.docking.util;

/**
 * 对接常量
 *
 */
public class DockingConstUtil {

    /**
     * Classpath-relative location of the AD field-mapping XML that DockingADImportAction loads in
     * getADHeader and getADText. Its root's children are picked by their id attribute and hold
     * entries with key, dbKey and sign attributes or a text body. Like the other non-final strings
     * here, any assignment to it changes the value for every later reader.
     */
    public static String PATH_PATTERN = "modifyConf/adFieldMapping-docking.xml";

    /**
     * 默认用户ID
     */
    public static final String CREATE_OPERATOR = "dockingUser";
    /**
     * AD
     */
    public static String IF_FROMAD = "AD";
    /**
     * 成功
     */
    public static String SUCCESS = "success";
    /**
     * 失败
     */
    public static String FAIL = "fail";
    /**
     * 错误
     */
    public static String ERROR = "error";
    /**
     * 未登录
     */
    public static String NO_LOGIN = "noLogin";
    /**
     * 默认页码
     */
    public static int DEFAULT_PAGENO = 1;
    /**
     * 默认页面大小
     */
    public static int DEFAULT_PAGE_SIZE = 20;

    //图片默认类型
    public static String DEFAULT_PHOTOIMG_TYPE = "jpg";


    /**
     * One of two filter mode names, paired with FILTER_DEFAULT; both are plain non-final strings,
     * so code comparing a request value against them must use equals, because == checks identity.
     */
    public static String FILTER_BYNAME = "byName";
    /**
     * Default filter mode, the alternative to FILTER_BYNAME.
     */
    public static String FILTER_DEFAULT = "default";

    /**
     * 部门人数标识前缀
     */
    public static final String DEPT_PERS_COUNT = "DEPT_PERS_COUNT_";
    /**
     * Relative path with no leading or trailing slash, so code building a full photo path must add
     * the separators itself, for example base + "/" + LINKAGE_PHOTO_PATH + "/" + fileName.
     */
    public static final String LINKAGE_PHOTO_PATH = "event/photo";
    /**
     * 成功
     */
    public static final Short COMM_STATES_SUCCESS = 1;
    /**
     * 失败
     */
    public static final Short COMM_STATES_FAILE = 0;
    /**
     * 单元板
     */
    public static final Short LED_CARD_ID = 1;
    /**
     * 发送成功
     */
    public static final Short SPLIT_SCREEN_SUCCESS = 0;
    /**
     * 发送失败
     */
    public static final Short SPLIT_SCREEN_FAILE1 = -1;
    /**
     * IP 无效
     */
    public static final Short SPLIT_SCREEN_FAILE2 = -2;
    /**
     * “窗口”区域（pts[].wnd）或分区区域（pts[].zone）越界
     */
    public static final Short SPLIT_SCREEN_FAILE3 = -3;
    /**
     * 指定播放的窗口没有播放内容
     */
    public static final Short SPLIT_SCREEN_FAILE4 = -4;
    /**
     * 发送 Socket处于忙
     */
    public static final Short SPLIT_SCREEN_FAILE5 = -5;
    /**
     * 参数（playTime/percent等）非法
     */
    public static final Short SPLIT_SCREEN_FAILE6 = -6;
    /**
     * 编码错误
     */
    public static final Short SPLIT_SCREEN_FAILE7 = -7;
    /**
     * Socket错误
     */
    public static final Short SPLIT_SCREEN_FAILE9 = -9;
    /**
     * json非法
     */
    public static final Short ILLEGAL_JSON = -10;
    /**
     * 恢复终端出厂设置
     */
    public static final String LED_RESET = "LED_RESET";
    /**
     * A String "1" rather than a Short like AUTO_DIS_DATA, so it matches only string values;
     * comparing it with a numeric 1 needs a conversion first.
     */
    public static final String LED_ON = "1";
    /**
     * 分区信息
     */
    public static final String FONT_WND_NO = "FONT_WND_NO_";
    /**
     * ret
     */
    public static final String RET = "ret";
    /**
     * data
     */
    public static final String DATA = "data";
    /**
     * 自动下发
     */
    public static final Short AUTO_DIS_DATA = 1;
    /**
     * 不自动下发
     */
    public static final Short AUTO_DIS_DATA_NO = 0;

    /**
     * 下发数据类型：文字
     */
    public static final short DATA_TYPE_TEXT = 1;
    /**
     * 下发数据类型：分区 文字+图片
     */
    public static final short DATA_TYPE_ZONE = 2;

    /**
     * 分区信息改变下发
     */
    public static final Short DATA_TYPE_CHANGE = 3;
    /**
     * 左
     */
    public static final int ALIGNMENT_LEFT = 0;
    /**
     * 中
     */
    public static final int ALIGNMENT_CENTER = 1;

    /**
     * 操作成功
     */
    public static final int OP_SUCCESS = 0;
    /**
     * 程序错误
     */
    public static final int API_PROGRAM_ERROR = -1;
    /**
     *序号和名称不能为空
     */
    public static final int CODEORNAME_ISNULL = -10;
    /**
     *部门序号已存该部门中
     */
    public static final int DEPT_CODE_EXIST = -11;
    /**
     *名称已存该部门中
     */
    public static final int DEPT_NAME_EXIST = -12;
    /**
     *父部门不存在
     */
    public static final int DEPTCODE_NOTEXIST = -13;
    /**
     *父部门为自己
     */
    public static final int DEPT_SELFNOT_PARENT = -14;
    /**
     *部门删除失败
     */
    public static final int DEPT_DELETE_FAILED = -15;
    /**
     *人员编号不能为空
     */
    public static final int PERSONPIN_ISNULL = -20;

    /**
     *人员编号已存在
     */
    public static final int PERSON_PIN_EXIST = -21;
    /**
     *人员编号不存
     */
    public static final int PERSONID_NOTEXIST = -22;
    /**
     *卡已经被使用
     */
    public static final int CART_HASUSE = -23;
    /**
     *权限组不存在
     */
    public static final int LEVELID_NOTEXIST = -24;
    /**
     *指定的权限组中不存在指定人或部门
     */
    public static final int LEVELID_NOTHAS_PERSONID = -25;
    /**
     *密码已经被使用
     */
    public static final int PERSON_PWD_HASUSE = -26;

    /**
     *头像文件格式有误
     */
    public static final int PERSON_PHOTO_INVALID = -27;
    /**
     *头像文件大小超过限制
     */
    public static final int PERSON_PHOTO_FILESIZE = -28;
    /**
     * Add failure code opening the access-level band, which sits between the person codes at -20
     * to -28 and the media codes from -70.
     */
    public static final int LEVEL_ACC_ADD_FAILED = -40;
    /**
     * Delete failure code in the same band, one below the add code.
     */
    public static final int LEVEL_ACC_DELETE_FAILED = -41;
    /**
     * Last code of the band; no constant here uses -43 to -69, so a new access-level code can go
     * below it without clashing.
     */
    public static final int LEVEL_ACC_NULL = -42;
    /**
     *本服务器不存在指定的多媒体文件
     */
    public static final int ATT_MEDIA_NOEXIST = -70;
    /**
     *不支持此多媒体类型
     */
    public static final int ATT_MEDIA_TYPE_NONSUPPORT = -71;
    /**
     *多媒体文件大小超过限制
     */
    public static final int ATT_MEDIA_SIZE_OVER = -72;
    /**
     *区域为空或者不存在
     */
    public static final int BASE_AREA_NO_EXIST = -80;
    /**
     *机器编号，卫星号，麦克风编号，区域编号不能为空
     */
    public static final int PINS_DATA_NOT_NULL = -81;

    /**
     *机器编号，卫星号数量超过限制
     */
    public static final int PINS_DATA_OVER_SIZE = -82;
    /**
     *一个卫星号只能对应一个区域
     */
    public static final int PIN_ONLY_ONE_AREA = -83;
    /**
     *分页参数不正确
     */
    public static final int API_WRONG_PAGE = -90;
    /**
     *分页大小超过限制
     */
    public static final int API_PAGE_OVERSIZE = -91;
    /**
     *查询条件不能全为空
     */
    public static final int API_PAGE_NOTNULL = -92;
    /**
     *终端编号的序号不能为空
     */
    public static final int ELE_SN_NOTNULL = -200;
    /**
     *楼层的编号不能为空
     */
    public static final int ELE_FLOORID_NOTNULL = -201;
    /**
     *指定的一个或多个开始或结束楼层不能为空
     */
    public static final int ELE_INTERVAL_NOTNULL = -202;
    /**
     *电梯区间数量超过限制
     */
    public static final int ELE_INTERVAL_SIZE = -203;
    /**
     *操作类型-添加
     */
    public static final String API_PARK_BLACKWHITE_OP_ADD = "add";
    /**
     * 操作类型-删除
     */
    public static final String API_PARK_BLACKWHITE_OP_DEL = "del";
    /**
     *白名单
     */
    public static final String API_PARK_WHITE = "0";
    /**
     *黑名单
     */
    public static final String API_PARK_BLACK = "1";
    /**
     *操作类型错误
     */
    public static final int API_PARK_WRONG_OPTION = -220;
    /**
     *白名单类型错误
     */
    public static final int API_PARK_WRONG_TYPE = -221;
    /**
     *到期时间错误
     */
    public static final int API_PARK_WRONG_TIME = -222;
    /**
     *卡号不能为空
     */
    public static final int API_PARK_WRONG_CARDNUMBER = -223;
    /**
     *黑/白名单车牌已存在
     */
    public static final int API_PARK_BLACK_WHITE_EXISTS = -224;
    /**
     *找不到对应的黑/白名单
     */
    public static final int API_PARK_BLACK_WHITE_IS_NOT_EXISTS = -225;
    /**
     * 停车场设备异常
     */
    public static final int API_PARK_DEVICE_ERROR = -226;
    /**
     * 时间不能为空
     */
    public static final int API_PARK_EMPTY_TIME = -227;
    /**
     *指纹已存在
     */
    public static final int PERSONID_FINGER_EXIST = -26;
    /**
     *密码权限类型错误
     */
    public static final int PERSONID_VALIDTYPE_INCORRECT = -27;

    /**
     * 指纹ID号范围在0~9
     */
    public static final int TEMPLATENO_NO_RANGE_0_9 = -28;
}
