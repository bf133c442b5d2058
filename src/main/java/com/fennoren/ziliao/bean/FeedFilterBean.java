package com.fennoren.ziliao.bean;

import com.shizhefei.db.annotation.Id;
import com.shizhefei.db.annotation.Table;

import java.io.Serializable;

/**
 * Table name and primary key come from the annotations; renaming fields changes the stored
 * columns.
 */
@Table(name = "FeedFilter")
public class FeedFilterBean implements Serializable {

    /**
     * Fixed at 1 so serialized instances still read back after fields are added.
     */
    private static final long serialVersionUID = 1L;
    // 主键
    @Id(autoIncrement = true)
    private int _id;

    // 用户ID
    private String customerId;
    // 过滤类型(sysFilter --系统过滤 ,myFilter --我的过滤)
    private String filterType;
    // 过滤数量
    private int filterCount;
    // 开始年龄
    private String sAge;
    // 结束年龄
    private String eAge;
    // 星座
    private String constellation;
    // 职业
    private String job;
    // 性别
    private String sex;
    // 籍贯
    private String placeOfOrigin;
    // 出生/所在地
    private String place;
    // 约会/结婚
    private String isDate;
    // 教育程度
    private String education;
    // 性格
    private String character;
    // 恋爱地点
    private String lovePlace;
    // 感情状况
    private String emotionStatus;
    // 一技在身
    private String skillShow;
    // 开始身高
    private String sHeight;
    // 结束身高
    private String eHeight;
    // 开始体重
    private String sWeight;
    // 结束体重
    private String eWeight;
    // 开始胸围
    private String sBust;
    // 开始腰围
    private String sWaist;
    // 开始臀围
    private String sHip;
    // 结束胸围
    private String eBust;
    // 结束腰围
    private String eWaist;
    // 结束臀围
    private String eHip;
    // 明星脸
    private String starFace;
    // 开始价格
    private String sPrice;
    // 结束价格
    private String ePrice;
    // 教育标签
    private String educationLabel;
    // 性格标签
    private String characterLabel;
    // 恋爱地点标签
    private String lovePlaceLabel;
    // 感情状况
    private String emotionLabel;
    // 一技在身
    private String skillShowLabel;
    // 明星脸
    private String starFaceLabel;
    // 身高和体重标签
    private String heightAndWeightLabel;
    // 三维标签
    private String sanWeiLabel;

    /**
     * The primary key field is set through the annotation on _id; a zero value is the int default.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int id) {
        this._id = id;
    }

    /**
     * 获取用户id
     *
     * @return
     */
    public String getCustomerId() {
        return customerId;
    }

    /**
     * 设置用户id
     *
     * @param customerId
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /***
     * 获取过滤类型(sysFilter --系统过滤 ,myFilter --我的过滤)
     *
     * @return
     */
    public String getFilterType() {
        return filterType;
    }

    /**
     * 设置过滤类型(sysFilter --系统过滤 ,myFilter --我的过滤)
     *
     * @param filterType
     */
    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    /**
     * 获取开始年龄
     *
     * @return
     */
    public String getsAge() {
        return sAge;
    }

    /**
     * 设置开始年龄
     *
     * @param sAge
     */
    public void setsAge(String sAge) {
        this.sAge = sAge;
    }

    /**
     * 获取结束年龄
     *
     * @return
     */
    public String geteAge() {
        return eAge;
    }

    /**
     * 设置结束年龄
     *
     * @param eAge
     */
    public void seteAge(String eAge) {
        this.eAge = eAge;
    }

    /**
     * 获取星座
     *
     * @return
     */
    public String getConstellation() {
        return constellation;
    }

    /**
     * 设置星座
     *
     * @param constellation
     */
    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    /***
     * 获取职业
     *
     * @return
     */
    public String getJob() {
        return job;
    }

    /***
     * 设置职业
     *
     * @param job
     */
    public void setJob(String job) {
        this.job = job;
    }

    /**
     * 获取性别
     *
     * @return
     */
    public String getSex() {
        return sex;
    }

    /**
     * 设置性别
     *
     * @param sex
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * 获取籍贯
     *
     * @return
     */
    public String getPlaceOfOrigin() {
        return placeOfOrigin;
    }

    /**
     * 设置籍贯
     *
     * @param placeOfOrigin
     */
    public void setPlaceOfOrigin(String placeOfOrigin) {
        this.placeOfOrigin = placeOfOrigin;
    }

    /**
     * 获取出生/所在地
     *
     * @return
     */
    public String getPlace() {
        return place;
    }

    /**
     * 设置出生/所在地
     *
     * @param place
     */
    public void setPlace(String place) {
        this.place = place;
    }

    /**
     * 获取约会/结婚
     *
     * @return
     */
    public String getIsDate() {
        return isDate;
    }

    /**
     * 设置约会/结婚
     *
     * @param isDate
     */
    public void setIsDate(String isDate) {
        this.isDate = isDate;
    }

    /**
     * 获取教育程度
     *
     * @return
     */
    public String getEducation() {
        return education;
    }

    /**
     * 设置教育程度
     *
     * @param education
     */
    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * 获取性格
     *
     * @return
     */
    public String getCharacter() {
        return character;
    }

    /**
     * 设置性格
     *
     * @param character
     */
    public void setCharacter(String character) {
        this.character = character;
    }

    /**
     * 获取喜欢的恋爱地点
     *
     * @return
     */
    public String getLovePlace() {
        return lovePlace;
    }

    /**
     * 设置喜欢的恋爱地点
     *
     * @param lovePlace
     */
    public void setLovePlace(String lovePlace) {
        this.lovePlace = lovePlace;
    }

    /**
     * 获取情感状态
     *
     * @return
     */
    public String getEmotionStatus() {
        return emotionStatus;
    }

    /**
     * 设置情感状态
     *
     * @param emotionStatus
     */
    public void setEmotionStatus(String emotionStatus) {
        this.emotionStatus = emotionStatus;
    }

    /**
     * 获取一技在身
     *
     * @return
     */
    public String getSkillShow() {
        return skillShow;
    }

    /**
     * 设置一技在身
     *
     * @param skillShow
     */
    public void setSkillShow(String skillShow) {
        this.skillShow = skillShow;
    }

    /**
     * 获取开始身高
     *
     * @return
     */
    public String getsHeight() {
        return sHeight;
    }

    /**
     * 设置开始身高
     *
     * @param sHeight
     */
    public void setsHeight(String sHeight) {
        this.sHeight = sHeight;
    }

    /**
     * 获取结束身高
     *
     * @return
     */
    public String geteHeight() {
        return eHeight;
    }

    /**
     * 设置结束身高
     *
     * @param eHeight
     */
    public void seteHeight(String eHeight) {
        this.eHeight = eHeight;
    }

    /**
     * 获取开始体重
     *
     * @return
     */
    public String getsWeight() {
        return sWeight;
    }

    /**
     * 设置开始体重
     *
     * @param sWeight
     */
    public void setsWeight(String sWeight) {
        this.sWeight = sWeight;
    }

    /**
     * 获取结束体重
     *
     * @return
     */
    public String geteWeight() {
        return eWeight;
    }

    /**
     * 设置结束体重
     *
     * @param eWeight
     */
    public void seteWeight(String eWeight) {
        this.eWeight = eWeight;
    }

    /**
     * 获取开始胸围
     *
     * @return
     */
    public String getsBust() {
        return sBust;
    }

    /**
     * 设置开始胸围
     *
     * @param sBust
     */
    public void setsBust(String sBust) {
        this.sBust = sBust;
    }

    /**
     * 获取结束胸围
     *
     * @return
     */
    public String geteBust() {
        return eBust;
    }

    /**
     * 设置结束胸围
     *
     * @param eBust
     */
    public void seteBust(String eBust) {
        this.eBust = eBust;
    }

    /**
     * 获取开始腰围
     *
     * @return
     */
    public String getsWaist() {
        return sWaist;
    }

    /**
     * 设置开始腰围
     *
     * @param sWaist
     */
    public void setsWaist(String sWaist) {
        this.sWaist = sWaist;
    }

    /**
     * 获取结束腰围
     *
     * @return
     */
    public String geteWaist() {
        return eWaist;
    }

    /**
     * 设置结束腰围
     *
     * @param eWaist
     */
    public void seteWaist(String eWaist) {
        this.eWaist = eWaist;
    }

    /**
     * 获取开始臀围
     *
     * @return
     */
    public String getsHip() {
        return sHip;
    }

    /**
     * 设置开始臀围
     *
     * @param sHip
     */
    public void setsHip(String sHip) {
        this.sHip = sHip;
    }

    /**
     * 获取结束臀围
     *
     * @return
     */
    public String geteHip() {
        return eHip;
    }

    /**
     * 设置结束臀围
     *
     * @param eHip
     */
    public void seteHip(String eHip) {
        this.eHip = eHip;
    }

    /**
     * 获取明星脸
     *
     * @return
     */
    public String getStarFace() {
        return starFace;
    }

    /**
     * 设置明星脸
     *
     * @param starFace
     */
    public void setStarFace(String starFace) {
        this.starFace = starFace;
    }

    /**
     * 获取过滤数量
     *
     * @return
     */
    public int getFilterCount() {
        return filterCount;
    }

    /**
     * 设置过滤数量
     *
     * @param filterCount
     */
    public void setFilterCount(int filterCount) {
        this.filterCount = filterCount;
    }

    /**
     * 获取开始价格
     *
     * @return
     */
    public String getsPrice() {
        return sPrice;
    }

    /**
     * 设置开始价格
     *
     * @param sPrice
     */
    public void setsPrice(String sPrice) {
        this.sPrice = sPrice;
    }

    /**
     * 获取结束价格
     *
     * @return
     */
    public String getePrice() {
        return ePrice;
    }

    /**
     * 设置 结束价格
     *
     * @param ePrice
     */
    public void setePrice(String ePrice) {
        this.ePrice = ePrice;
    }

    /**
     * 获取教育标签
     *
     * @return
     */
    public String getEducationLabel() {
        return educationLabel;
    }

    /**
     * 设置教育标签
     *
     * @param educationLabel
     */
    public void setEducationLabel(String educationLabel) {
        this.educationLabel = educationLabel;
    }

    /**
     * 获取性格标签
     *
     * @return
     */
    public String getCharacterLabel() {
        return characterLabel;
    }

    /**
     * 设置性格标签
     *
     * @param characterLabel
     */
    public void setCharacterLabel(String characterLabel) {
        this.characterLabel = characterLabel;
    }

    /**
     * 获取恋爱地点标签
     *
     * @return
     */
    public String getLovePlaceLabel() {
        return lovePlaceLabel;
    }

    /**
     * 设置恋爱地点标签
     *
     * @param lovePlaceLabel
     */
    public void setLovePlaceLabel(String lovePlaceLabel) {
        this.lovePlaceLabel = lovePlaceLabel;
    }

    /**
     * 获取感情状态标签
     *
     * @return
     */
    public String getEmotionLabel() {
        return emotionLabel;
    }

    /**
     * 设置感情状态标签
     *
     * @param emotionLabel
     */
    public void setEmotionLabel(String emotionLabel) {
        this.emotionLabel = emotionLabel;
    }

    /**
     * 获取一技在身标签
     *
     * @return
     */
    public String getSkillShowLabel() {
        return skillShowLabel;
    }

    /**
     * 设置一技在身标签
     *
     * @param skillShowLabel
     */
    public void setSkillShowLabel(String skillShowLabel) {
        this.skillShowLabel = skillShowLabel;
    }

    /**
     * 获取明星脸标签
     *
     * @return
     */
    public String getStarFaceLabel() {
        return starFaceLabel;
    }

    /**
     * 设置明星脸标签
     *
     * @param starFaceLabel
     */
    public void setStarFaceLabel(String starFaceLabel) {
        this.starFaceLabel = starFaceLabel;
    }

    /**
     * 身高和体重标签
     *
     * @return
     */
    public String getHeightAndWeightLabel() {
        return heightAndWeightLabel;
    }

    /**
     * 设置身高和体重标签
     *
     * @param heightAndWeightLabel
     */
    public void setHeightAndWeightLabel(String heightAndWeightLabel) {
        this.heightAndWeightLabel = heightAndWeightLabel;
    }

    /**
     * 获取三维标签
     *
     * @return
     */
    public String getSanWeiLabel() {
        return sanWeiLabel;
    }

    /**
     * 设置三维标签
     *
     * @param sanWeiLabel
     */
    public void setSanWeiLabel(String sanWeiLabel) {
        this.sanWeiLabel = sanWeiLabel;
    }

    /**
     * Returns the fixed serial number used for serialization.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
