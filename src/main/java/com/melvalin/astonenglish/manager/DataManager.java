/*
 * Holds app-wide session state in one lazily created shared instance, so one screen can store a
 * value that another screen later reads. Most of the state is loose strings and three load flags,
 * each exposed through a plain getter and setter with no checks or side effects. A single
 * OrderInfo object is created with the manager, and several setters write different beans into its
 * fields, so it gathers the WeChat order, report, personal info, course, achievement and
 * collection data. Callers reach it through getOrderInfo. Everything lives only in this object's
 * fields, so values are null or false until some caller sets them.
 */
package com.melvalin.astonenglish.manager;

import com.melvalin.astonenglish.ui.bean.AchieveShowBean;
import com.melvalin.astonenglish.ui.bean.CourseMBean;
import com.melvalin.astonenglish.ui.bean.MyCollectionBean;
import com.melvalin.astonenglish.ui.bean.OrderInfo;
import com.melvalin.astonenglish.ui.bean.ReadPersonalInfoBean;
import com.melvalin.astonenglish.ui.bean.ReportShowBean;
import com.melvalin.astonenglish.ui.bean.WxOrderBean;

public class DataManager {
    /**
     * Returns null until setHadDoneAchieve has been called; the field it reads is declared below
     * its accessors.
     */
    public String getHadDoneAchieve() {
        return hadDoneAchieve;
    }

    public void setHadDoneAchieve(String hadDoneAchieve) {
        this.hadDoneAchieve = hadDoneAchieve;
    }

    /**
     * Every String field here has no initial value, so each getter returns null until its setter
     * runs, and callers must allow for that.
     */
    private String hadDoneAchieve;//成就
    private String studentType;//是否是付费用户
    private String title;//标题
    private String CourseTitle;//课程标判断题

    private String cawEmblem; //喜鹊勋章
    /**
     * Created eagerly so the bean setters below can assign into its fields without a null check;
     * getOrderInfo hands out this same object, so every caller sees the others' changes.
     */
    private OrderInfo orderInfo = new OrderInfo();
    private String zfbSign;
    private String coinNumber;
    private String refreshCaw;
    /**
     * These three flags start false, and only their setters change them.
     */
    private boolean hadLoaded;//是否已加载过
    private boolean classLoad;//预习是否加载过
    private boolean mineLoad;//刷星是否加载过
    private String refreshCoin;//刷新星星
    private String WhichShare; //月份的分享
    private String WhichCourse;//哪一个课程
    private String isWhich; //判断课程的哪一点击了跟读
    private String needToPay;//判断toolbar直接购买
    private String path;//判断要做什么的
    private String reportCourseName;
    private String unit;//代表要做什么的
    private String CourseName;//课程名字
    private String WhichClass;//课程号
    private String levelId;//课程的STUDY_UNIT_LEVEL_ID
    private String course;//课
    private String storageLocation;
    private String totalStudyTime;
    private String courseClass;//课程号
    /**
     * The explicit null matches Java's default for a field, so this field starts like the other
     * strings.
     */
    private String judgeReturn = null;
    private String phone;        //当User实体类使用
    private String nickName;
    private String passWord;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStudentType() {
        return studentType;
    }

    public void setStudentType(String studentType) {
        this.studentType = studentType;
    }

    public String getRefreshCaw() {
        return refreshCaw;
    }

    public boolean isHadLoaded() {
        return hadLoaded;
    }

    public void setHadLoaded(boolean hadLoaded) {
        this.hadLoaded = hadLoaded;
    }

    public void setRefreshCaw(String refreshCaw) {
        this.refreshCaw = refreshCaw;
    }

    public String  getWhichShare() {
        return WhichShare;
    }

    public void setWhichShare(String whichShare) {
        WhichShare = whichShare;
    }

    public boolean isClassLoad() {
        return classLoad;
    }

    public void setClassLoad(boolean classLoad) {
        this.classLoad = classLoad;
    }

    public boolean isMineLoad() {
        return mineLoad;
    }

    public void setMineLoad(boolean mineLoad) {
        this.mineLoad = mineLoad;
    }

    public String getRefreshCoin() {
        return refreshCoin;
    }

    public void setRefreshCoin(String refreshCoin) {
        this.refreshCoin = refreshCoin;
    }

    public String getWhichCourse() {
        return WhichCourse;
    }

    public void setWhichCourse(String whichCourse) {
        WhichCourse = whichCourse;
    }

    public String getIsWhich() {
        return isWhich;
    }

    public void setIsWhich(String isWhich) {
        this.isWhich = isWhich;
    }

    public String getCourseTitle() {
        return CourseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        CourseTitle = courseTitle;
    }

    public String getNeedToPay() {
        return needToPay;
    }

    public void setNeedToPay(String needToPay) {
        this.needToPay = needToPay;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getReportCourseName() {
        return reportCourseName;
    }

    public void setReportCourseName(String reportCourseName) {
        this.reportCourseName = reportCourseName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getWhichClass() {
        return WhichClass;
    }

    public void setWhichClass(String whichClass) {
        WhichClass = whichClass;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getStorageLocation() {
        return storageLocation;
    }

    public void setStorageLocation(String storageLocation) {
        this.storageLocation = storageLocation;
    }

    public String getTotalStudyTime() {
        return totalStudyTime;
    }

    public void setTotalStudyTime(String totalStudyTime) {
        this.totalStudyTime = totalStudyTime;
    }

    public String getCourseClass() {
        return courseClass;
    }

    public void setCourseClass(String courseClass) {
        this.courseClass = courseClass;
    }

    public String getJudgeReturn() {
        return judgeReturn;
    }

    public void setJudgeReturn(String judgeReturn) {
        this.judgeReturn = judgeReturn;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getCawEmblem() {
        return cawEmblem;
    }

    public void setCawEmblem(String cawEmblem) {
        this.cawEmblem = cawEmblem;
    }

    /**
     * Private, so getInstance is the only way to obtain a DataManager.
     */
    private DataManager() {

    }

    /**
     * Stays null until the first getInstance call creates the object.
     */
    private static DataManager instance;

    /**
     * The first call creates the manager and stores it; every later call returns that same object,
     * so all state set through it is shared by all callers.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }
    public String getZfbSign() {
        return zfbSign;
    }

    public void setZfbSign(String zfbSign) {
        this.zfbSign = zfbSign;
    }
    public String getCoinNumber() {
        return coinNumber;
    }

    /**
     * The setter's name has a plural form but it pairs with getCoinNumber and writes the same
     * single field.
     */
    public void setCoinNumbers(String coinNumber) {
        this.coinNumber = coinNumber;
    }

    /**
     * 保存微信支付的订单信息
     *
     * @param orderInfo 微信订单信息
     */
    public void memoryWxOrder(WxOrderBean orderInfo) {
        // Stores the WeChat order in the shared OrderInfo's field, not in DataManager, replacing
        // any order saved before.
        this.orderInfo.orderInfo = orderInfo;
    }
    /**
     * Each setter in this group overwrites one field of the shared OrderInfo, dropping the earlier
     * bean; passing null leaves that field empty.
     */
    public void setReportBean(ReportShowBean data) {
        orderInfo.data = data;
    }
    public void setPersonalInfo(ReadPersonalInfoBean personalInfoBean){
        orderInfo.personalInfoBean =personalInfoBean;
    }

    public void setCourseKey(CourseMBean courseMBean){
        orderInfo.courseMBean = courseMBean;
    }

    public void setAchieveBean(AchieveShowBean achieveShowBean) {
        orderInfo.achieveShowBean = achieveShowBean;
    }

    public void setCollectionBean(MyCollectionBean myCollectionBean) {
        orderInfo.myCollectionBean = myCollectionBean;
    }

    /**
     * Returns the shared field itself, so edits made through the result change the state every
     * other caller reads.
     */
    public OrderInfo getOrderInfo() {
        return orderInfo;
    }
}
