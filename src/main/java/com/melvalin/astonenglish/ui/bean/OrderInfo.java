/*
 * Groups one nullable instance of each of six response bean types in public fields.
 * ActivityFragment reads myCollectionBean from the instance that DataManager returns.
 */
package com.melvalin.astonenglish.ui.bean;

public class OrderInfo {
    public WxOrderBean orderInfo = null;
    public ReportShowBean data = null;
    public ReadPersonalInfoBean personalInfoBean = null;
    public CourseMBean courseMBean = null;
    public AchieveShowBean achieveShowBean = null;
    public MyCollectionBean myCollectionBean = null;
}
