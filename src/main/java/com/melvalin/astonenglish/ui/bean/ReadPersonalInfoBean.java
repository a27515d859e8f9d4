/*
 * Maps the profile reply into a profile ResultBean plus a three-level place tree: select holds
 * SelectBean provinces, each with ProvinceCityBean cities, each with CitySchoolBean schools. The
 * profile's current school is a plain string kept apart from the tree, so finding it there means
 * comparing school_name text rather than using a position.
 */
package com.melvalin.astonenglish.ui.bean;

import java.util.List;

/**
 * Modification/re_info reply: the profile and the province / city / school list the school picker shows.
 */
public class ReadPersonalInfoBean {
    private String info;
    private ResultBean result;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Three picture addresses sit side by side, and nothing here chooses which one to show.
         */
        private String u_picture;
        private String q_picture;
        private String w_picture;
        private String cname;
        private String ename;
        /**
         * birthday and sex are kept as text in whatever form the reply uses; nothing here parses
         * or checks them.
         */
        private String birthday;
        private String sex;
        private String school;
        /**
         * select stays null if not set, and any level below may be empty, so each get(i) needs a
         * size check first.
         */
        private List<SelectBean> select;

        public String getU_picture() {
            return u_picture;
        }

        public void setU_picture(String u_picture) {
            this.u_picture = u_picture;
        }

        public String getQ_picture() {
            return q_picture;
        }

        public void setQ_picture(String q_picture) {
            this.q_picture = q_picture;
        }

        public String getW_picture() {
            return w_picture;
        }

        public void setW_picture(String w_picture) {
            this.w_picture = w_picture;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getEname() {
            return ename;
        }

        public void setEname(String ename) {
            this.ename = ename;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public List<SelectBean> getSelect() {
            return select;
        }

        public void setSelect(List<SelectBean> select) {
            this.select = select;
        }
    }

    /**
     * The place types are nested in the outer class, not in ResultBean, so code names them
     * ReadPersonalInfoBean.SelectBean and so on.
     */
    public static class SelectBean {
        private String province_name;
        /**
         * A path to one school takes three indexes:
         * select.get(p).getProvince_city().get(c).getCity_school().get(s).
         */
        private List<ProvinceCityBean> province_city;

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public List<ProvinceCityBean> getProvince_city() {
            return province_city;
        }

        public void setProvince_city(List<ProvinceCityBean> province_city) {
            this.province_city = province_city;
        }
    }

    public static class ProvinceCityBean {
        private String city_name;
        private List<CitySchoolBean> city_school;

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public List<CitySchoolBean> getCity_school() {
            return city_school;
        }

        public void setCity_school(List<CitySchoolBean> city_school) {
            this.city_school = city_school;
        }
    }

    public static class CitySchoolBean {
        /**
         * A school is only its name, so two schools with the same name in one city cannot be told
         * apart.
         */
        private String school_name;

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }
    }
}
