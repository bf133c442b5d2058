/*
 * Holds one user's account, wallet, profile and feature-flag values as public fields, grouped
 * after the userInfo and userProfile JSON samples in its block comments plus later additions. The
 * class is Parcelable: writeToParcel writes 75 fields, 8 as ints and 67 as strings, and the
 * protected constructor reads them back in exactly the same sequence, so the two lists must change
 * together. CREATOR is how Android rebuilds instances, while the public no-argument constructor
 * and the three setters serve code that fills a bean directly.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBean implements Parcelable {

    // not written to the parcel
    public String cerMessage;
    /**
     * The seven fields in this block appear in neither parcel method. A copy rebuilt through
     * CREATOR therefore has them as null, or 0 for the two ints, whatever the sender held.
     */
    public int distanceOpenFlag;
    public String giftOutDisplayFlag;
    public String mobileType;
    public int sensitiveContentFlag;
    public String smsAlertFlag;
    public String videoOnlineMsgFlag;

    /*
"userInfo": {
      "shopId": "",
      "shopStatus":1,
      "id": "",
      "email": "",
      "emailVerifyMark": 0,
      "lastLoginTime": "",
      "mobile": "",                   //换绑定手机用到的
      "money": 3500,
      "password": "",                //密码显示掩码
      "payPassword": "",
      "payVerifyMark": 0,
      "reportNum": 3,
      "token": "",  //ids需要用到的，若有，则需要传
      "totalBal": 671.2,
      "requestSend":0,            //免费服务优惠券个数
      "sendTime": 0,             //送服三次优惠
      "limitPrice": 0,           //限价服务
      "acctProtect": 0,          //账户保护
      "isGift":0,           //是否送a直播礼物
      "frozenTime": 0,
      "registerDate": 0,
      "reportCnt": 0,
      "customerStatus": 0
    },
     */
    public String shopId;
    /**
     * Several keys that the sample shows as numbers, such as money 3500 and totalBal 671.2, are
     * declared as String. Only shopStatus, the five values from requestSend to isGift, and
     * customerStatus are int, so the String ones need parsing before any arithmetic.
     */
    public int shopStatus;
    public String id;
    public String email;
    public String emailVerifyMark;
    public String lastLoginTime;
    public String mobile;
    public String money;
    public String password;
    public String payPassword;
    public String payVerifyMark;
    public String reportNum;
    public String token;
    public String totalBal;
    public int requestSend;
    public int sendTime;
    public int limitPrice;
    public int acctProtect;
    public int isGift;
    public String frozenTime;
    public String registerDate;
    public String reportCnt;
    public int customerStatus;

    /*
"userProfile": {
      "sex":1,
      "customerId": "",
      "nickName": "",
      "province": "",
      "school": "",
      "motto": "",
      "photo": "",
      "city": "",
      "country": "",
      "album": "",
      "job": "",
      "postPrice": 0,
      "voicePrice": 0,
      "age": "23",
      "isChargeFlag": "00"

    }
     */
    public String sex;
    /**
     * Profile values, including sex, age and the two prices, are held as strings even where the
     * sample above gives a number, as with "sex":1 or "postPrice": 0.
     */
    public String customerId;
    public String nickName;
    public String province;
    public String motto;
    public String photo;
    public String city;
    public String country;
    public String album;
    public String job;
    public String postPrice;
    public String voicePrice;
    public String age;
    public String isChargeFlag;

    public String isSetedPwd;  //是否设置过密码

    public String education;
    public String feature;
    public String appear_place;
    public String affective_status;
    public String talent_show;

    public String height;
    public String weight;
    public String bust;
    public String waist;

    public String hips;
    public String star_face;

    public String native_place;
    public String is_date;

    public String openId;
    public String userRegisterWay;
    public String code;
    public String sendGoddess;
    public String inviteStatus;

    /**
     * "1", //主聊签名
     * "2", //主播签名
     * "3", //facebookid
     * "4", //twitterid
     */
    public String chatThemes;
    public String myChatTheme;

    /**
     * "goddessFlag":1,                    //女神标识
     * "giftFlag":1,                   //直播礼物 ( A 直播)
     * "isCertified":"",                //是否认证
     * "workplaceFlag":"",                  //ids职场
     * "sendActionFlag":"",                  //送活动
     * "sendServiceFlag":""                 //送服务
     */
    public String goddessFlag;
    public String giftFlag;
    public String isCertified;
    public String workplaceFlag;
    public String sendActionFlag;
    public String sendServiceFlag;

    public String mVeryPhoto;
    public String mLocalPhoto;

    public String month;
    public String day;
    public String voiceOpenFlag;

    public String isOnline;

    public String constellationNo;

    /**
     * One of the eight int fields. It travels with writeInt and readInt near the end of the
     * parcel, between constellationNo and anchorOnlineMsgFlag.
     */
    public int isBoundWeiXin;

    //主播上下线消息通知
    public String anchorOnlineMsgFlag;
    //被推荐到发现页面
    public String beRecommendedFlag;


    //推广码
    public String areaCode;


    /**
     * Leaves every field null or 0. This is the public way to create a bean, since the Parcel
     * constructor is protected.
     */
    public UserBean() {
    }

    /**
     * Reads fields by position with no tags or count, so each read must match the type and place
     * of its write in writeToParcel. For example, reading shopStatus with readString instead of
     * readInt would shift every later field out of place.
     */
    protected UserBean(Parcel in) {
        shopId = in.readString();
        shopStatus = in.readInt();
        id = in.readString();
        email = in.readString();
        emailVerifyMark = in.readString();
        lastLoginTime = in.readString();
        mobile = in.readString();
        money = in.readString();
        password = in.readString();
        payPassword = in.readString();
        payVerifyMark = in.readString();
        reportNum = in.readString();
        token = in.readString();
        totalBal = in.readString();
        requestSend = in.readInt();
        sendTime = in.readInt();
        limitPrice = in.readInt();
        acctProtect = in.readInt();
        isGift = in.readInt();
        frozenTime = in.readString();
        registerDate = in.readString();
        reportCnt = in.readString();
        customerStatus = in.readInt();
        sex = in.readString();
        customerId = in.readString();
        nickName = in.readString();
        province = in.readString();
        motto = in.readString();
        photo = in.readString();
        city = in.readString();
        country = in.readString();
        album = in.readString();
        job = in.readString();
        postPrice = in.readString();
        voicePrice = in.readString();
        age = in.readString();
        isChargeFlag = in.readString();
        isSetedPwd = in.readString();
        education = in.readString();
        feature = in.readString();
        appear_place = in.readString();
        affective_status = in.readString();
        talent_show = in.readString();
        height = in.readString();
        weight = in.readString();
        bust = in.readString();
        waist = in.readString();
        hips = in.readString();
        star_face = in.readString();
        native_place = in.readString();
        is_date = in.readString();
        openId = in.readString();
        userRegisterWay = in.readString();
        code = in.readString();
        sendGoddess = in.readString();
        inviteStatus = in.readString();
        chatThemes = in.readString();
        myChatTheme = in.readString();
        goddessFlag = in.readString();
        giftFlag = in.readString();
        isCertified = in.readString();
        workplaceFlag = in.readString();
        sendActionFlag = in.readString();
        sendServiceFlag = in.readString();
        mVeryPhoto = in.readString();
        mLocalPhoto = in.readString();
        month = in.readString();
        day = in.readString();
        voiceOpenFlag = in.readString();
        isOnline = in.readString();
        constellationNo = in.readString();
        isBoundWeiXin = in.readInt();
        anchorOnlineMsgFlag = in.readString();
        beRecommendedFlag = in.readString();
        areaCode = in.readString();
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors; every field here is a string
     * or an int.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * To add a field, append a write here and the matching read at the same position in the Parcel
     * constructor. Appending at the end leaves the existing 75 positions unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopId);
        dest.writeInt(shopStatus);
        dest.writeString(id);
        dest.writeString(email);
        dest.writeString(emailVerifyMark);
        dest.writeString(lastLoginTime);
        dest.writeString(mobile);
        dest.writeString(money);
        dest.writeString(password);
        dest.writeString(payPassword);
        dest.writeString(payVerifyMark);
        dest.writeString(reportNum);
        dest.writeString(token);
        dest.writeString(totalBal);
        dest.writeInt(requestSend);
        dest.writeInt(sendTime);
        dest.writeInt(limitPrice);
        dest.writeInt(acctProtect);
        dest.writeInt(isGift);
        dest.writeString(frozenTime);
        dest.writeString(registerDate);
        dest.writeString(reportCnt);
        dest.writeInt(customerStatus);
        dest.writeString(sex);
        dest.writeString(customerId);
        dest.writeString(nickName);
        dest.writeString(province);
        dest.writeString(motto);
        dest.writeString(photo);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(album);
        dest.writeString(job);
        dest.writeString(postPrice);
        dest.writeString(voicePrice);
        dest.writeString(age);
        dest.writeString(isChargeFlag);
        dest.writeString(isSetedPwd);
        dest.writeString(education);
        dest.writeString(feature);
        dest.writeString(appear_place);
        dest.writeString(affective_status);
        dest.writeString(talent_show);
        dest.writeString(height);
        dest.writeString(weight);
        dest.writeString(bust);
        dest.writeString(waist);
        dest.writeString(hips);
        dest.writeString(star_face);
        dest.writeString(native_place);
        dest.writeString(is_date);
        dest.writeString(openId);
        dest.writeString(userRegisterWay);
        dest.writeString(code);
        dest.writeString(sendGoddess);
        dest.writeString(inviteStatus);
        dest.writeString(chatThemes);
        dest.writeString(myChatTheme);
        dest.writeString(goddessFlag);
        dest.writeString(giftFlag);
        dest.writeString(isCertified);
        dest.writeString(workplaceFlag);
        dest.writeString(sendActionFlag);
        dest.writeString(sendServiceFlag);
        dest.writeString(mVeryPhoto);
        dest.writeString(mLocalPhoto);
        dest.writeString(month);
        dest.writeString(day);
        dest.writeString(voiceOpenFlag);
        dest.writeString(isOnline);
        dest.writeString(constellationNo);
        dest.writeInt(isBoundWeiXin);
        dest.writeString(anchorOnlineMsgFlag);
        dest.writeString(beRecommendedFlag);
        dest.writeString(areaCode);
    }

    /**
     * Android calls createFromParcel to rebuild a bean from a Parcel and newArray to size typed
     * arrays. For example, newArray(3) gives an array with three null slots.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    /**
     * Only motto, nickName and photo have setters, and each assigns the value as given, including
     * null. All other fields are set directly since they are public.
     */
    public void setMotto(String motto) {
        this.motto = motto;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
