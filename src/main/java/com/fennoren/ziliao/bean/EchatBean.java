package com.fennoren.ziliao.bean;

/**
 *@description 描述  环信api接口实体类
 */
public class EchatBean {
    //{
    // "functionName":"xx","value":"xx@xx@x"
    // functionName": "dateSetting",             //约甜设置
    // functionName"sexSetting" ,               //性别设置   value Y/N
    // functionName": "ageSetting",              //年龄设置    value 18/25/30
    // functionName": "payToSeeSetting"，       //付费可见设置  value Y/N
    //  functionName": "datingTopCityCheckBoxSetting"，       //热门城市value 上海/北京/杭州/广州/深圳/成都/宁波
    //  functionName": "cityNameSetting"，       //城市设置     value 上海
    //  functionName": "hkTwFlagSetting"，       //海外华人显示
    //  functionName": "saveDatingSetting"，       //保存约甜设置
    //  //不包含约甜设置
    // functionName"toRegistOneKeyLogin"        //注册页面一键登录
    //  functionName"loginFromRegist           //一键登录进入主界面
    //  functionName"footPoint                 //发现--》足迹
    // functionName"loginFromMainPage"           注册界面进去的
    //functionName"goldFromLogin"             登陆界面进入
    // functionName"captureScreenshot"    截屏
    // "functionName":"authcodeLogin"  验证码登录
    // }
    public String functionName;
    public String value;
}
