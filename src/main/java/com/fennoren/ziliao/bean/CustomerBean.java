package com.fennoren.ziliao.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerBean implements Serializable {
    public String nickName;
    public String photo;
    public String sex;
    public String age;
    public String isOnline;/*1 线上 0线下*/
    public String online;
    public String constellation;
    public String motto;
    public String customerId;
    public String location;
    public String city;
    public String title;  //（活动）创建人昵称
    public String postId;

    public String postTitle;

    /*1 女神 2 非女神*/
    public String isGoddess;
    /*距离*/
    public String distance;
    public String encript;

    public String waist; //腰围
    public String album;//相册
    public String attentionCnt;
    public String accessCount;

    public String connectedCnt;

    public String hips; // 臀围
    public String appearPlace;
    public String distanceN;
    public String postPrice;
    public String bust;  //胸围
    public String actionPhotos;
    public String fansCnt;
    public String affective_status;
    public String voiceOpenFlag; //语音状态,0开启 1关闭
    public String localtionFalg;//自动/手动定位标识 0 自动 1 手动

    public String checkVideoFlag; //视频认证，Y 已视频认证 N 未视频认证
    public int checkVideoTime; //视频认证总数
    /**
     * 0 not following, 1 following, 2 mutual.
     */
    public int relationType; // 关注关系表示，0 未关注 1已关注 2 互相关注
    public int trafficPermit; //用户聊天权限标识，0 无权限，1 有权限
    public String tapeUrl;//录音Url

    public String record;

    public String rateOfCall;//拨打率
    public String rateOfPraise;//好评率

    public String feature; //特征数据

    public String goddessDisplayFlag; //女神预览开关 1 开，0 关
    /**
     * "01" means on; any other value means off.
     */
    public String privacyFlag;  //非约甜开关，开：01 ，关：非01
    public String blackNameOff;

    public String affectiveStatus;
    public String code;
    public int staffFlag;//0 不是员工，1是员工

    public String isCertified;
    public String levelIcon;

    public double totalBal; //总余额

    public String starFace; //保密状态 新版 美貌值 星功能

    public String videoPath;
    public String videoFrame;
    public String cityName;

    /**
     * 用作检测在哪个界面，根据不同界面，跳转不同界面参数设置不同
     */
    public String status;
    public String remarkName;  //用户备注
    public String giftDisplayFlag; //E乐票档位展示开关，1 打开 0 关闭
    public String giftOutDisplayFlag; //外部集合，隐藏标识
    public String phoneModel; //手机型号
    public String phoneVersion;//手机版本
    /**
     * Carries the same meaning as relationType, kept as text.
     */
    public String relation; //与relationType重复，为了方便与旧代码兼容，保留
    public String talentShow;   //展示才艺
    public String goddessCnt; //女神、大神评价次数
    public String chatTheme; //聊天背景
    public String nativePlace; //籍贯
    public String education;//教育
    public String job; //职业
    public String height; //身高
    public String isDatum;  //1 是基本信息，0 非基本信息
    public String isDate; //是否约甜 ,首次他人主页点击文字聊天自动判断是否生成的约甜活动 Y 为约甜
    public String price;
    public String weight; //体重
    public String tapeSecond;//录音时间

    public String voicePrice;

    public List<PrivatePhotoBean> albumPriFlag;
    public List<PrivatePhotoBean> actionPriFlag;
}
