/*
 * Builds every server address the app uses from one base string. apiBaseUrl reads the server
 * property, falls back to DEFAULT_SERVER_URL, trims it and makes sure it ends in a slash. Each
 * endpoint method appends its own path on every call, so it follows a property changed while the
 * app runs. The static address fields (the cdn base and the h5 pages) call it once, when the class
 * is initialized, and keep that result. ossEndpoint and assetBaseUrl read their own properties the
 * same way, and the suffixes are query strings appended to picture addresses.
 */
package com.fennoren.ziliao.http.api.http;

/**
 * Addresses of the app's server. Every endpoint is the server address followed by its path; the
 * comment of each member names the HTTP method its callers use and the path. Callers add the
 * parameters (query string or form), including token, tokenCustomerId and iVersion.
 * <p>
 * The server address is read from the system property {@value #SERVER_URL_PROPERTY} on each
 * call, so a stand-in server can be set before the app starts; without it the address the app
 * names ({@link #DEFAULT_SERVER_URL}) is used.
 */
public class ApiUrls {

    /**
     * Both names are literal constants declared before the fields that call apiBaseUrl, so they
     * are set before any of those initializers runs.
     */
    public static final String SERVER_URL_PROPERTY = "ziliao.server.url";
    /**
     * This is used only when the property is missing or blank.
     */
    public static final String DEFAULT_SERVER_URL = "https://service.example/";

    /**
     * Image processing suffix of a private photo's grid cell (GirlPrivatePicActivity); also the
     * intent extra holding the address a WebActivity opens (any key serves there).
     */
    public static final String urlKey = "?x-oss-process=image/resize,w_300";
    /** Intent extra holding the activity type of an official notice or banner page. */
    public static final String activityTypeKey = "activityType";

    // Image processing suffixes appended to the addresses of pictures kept in OSS.
    public static final String resize100Suffix = "?x-oss-process=image/resize,w_100";
    /**
     * Each suffix begins with '?', so it fits only an address that has no query string of its own.
     */
    public static final String resize150Suffix = "?x-oss-process=image/resize,w_150";
    public static final String resize200Suffix = "?x-oss-process=image/resize,w_200";
    public static final String resize300Suffix = "?x-oss-process=image/resize,w_300";
    public static final String resize400Suffix = "?x-oss-process=image/resize,w_400";
    public static final String resize600Suffix = "?x-oss-process=image/resize,w_600";
    /**
     * The capitalised and upper-case names are the same strings as the lower-case ones. For
     * example, Resize300Suffix, RESIZE_300_SUFFIX, resize300Suffix and urlKey are equal. Being
     * constants, they are copied into callers when those are compiled.
     */
    public static final String Resize150Suffix = resize150Suffix;
    public static final String Resize200Suffix = resize200Suffix;
    public static final String Resize300Suffix = resize300Suffix;
    public static final String Resize400Suffix = resize400Suffix;
    public static final String RESIZE_100_SUFFIX = resize100Suffix;
    public static final String RESIZE_200_SUFFIX = resize200Suffix;
    public static final String RESIZE_300_SUFFIX = resize300Suffix;
    /**
     * IMAGE_SUFFIX is the 150-pixel width.
     */
    public static final String IMAGE_SUFFIX = resize150Suffix;
    /** First frame of a video in OSS, used as its cover. */
    public static final String COVER_SUFFIX = "?x-oss-process=video/snapshot,t_0,f_jpg";

    /** OSS credentials: the system properties ziliao.oss.key.id and ziliao.oss.key.secret, empty when unset. */
    public static final String ossAccessKeyId = System.getProperty("ziliao.oss.key.id", "");
    /**
     * Both credentials are read once, at class initialization, so setting the properties later
     * changes nothing.
     */
    public static final String ossAccessSecret = System.getProperty("ziliao.oss.key.secret", "");

    /** Base of the uploaded log files. */
    public static final String cdnBaseUrl = apiBaseUrl() + "cdn/";

    // Help and guide pages (GET, web pages).
    public static final String chargeUrl = apiBaseUrl() + "h5/charge";
    /**
     * cdnBaseUrl and these page fields call apiBaseUrl at class initialization and keep that
     * server. A property set after ApiUrls is first touched changes the endpoint methods but not
     * these fields. Most pages pair with an En variant beside them, and the caller picks which one
     * to open.
     */
    public static final String chargeUrlEn = apiBaseUrl() + "h5/chargeEn";
    public static final String chargeStyleUrl = apiBaseUrl() + "h5/chargeStyle";
    public static final String chargeStyleUrlEn = apiBaseUrl() + "h5/chargeStyleEn";
    public static final String withdrawUrl = apiBaseUrl() + "h5/withdraw";
    public static final String withdrawUrlEn = apiBaseUrl() + "h5/withdrawEn";
    public static final String giftPackageUrl = apiBaseUrl() + "h5/giftPackage";
    public static final String giftUrl = apiBaseUrl() + "h5/gift";
    public static final String giftUrlEn = apiBaseUrl() + "h5/giftEn";
    public static final String onlineUrl = apiBaseUrl() + "h5/online";
    public static final String onlineUrlEn = apiBaseUrl() + "h5/onlineEn";
    public static final String sleepTimeUrl = apiBaseUrl() + "h5/sleepTime";
    public static final String sleepTimeUrlEn = apiBaseUrl() + "h5/sleepTimeEn";
    public static final String frozenUrl = apiBaseUrl() + "h5/frozen";
    public static final String frozenUrlEn = apiBaseUrl() + "h5/frozenEn";
    public static final String forgetPasswordUrl = apiBaseUrl() + "h5/forgetPassword";
    public static final String forgetPasswordUrlEn = apiBaseUrl() + "h5/forgetPasswordEn";
    public static final String faqUrl = apiBaseUrl() + "h5/faq";
    public static final String earnGuideUrl = apiBaseUrl() + "h5/earnGuide";
    public static final String findGirlUrl = apiBaseUrl() + "h5/findGirl";
    public static final String shareUrl = apiBaseUrl() + "h5/share";

    /** Server address, always ending in "/". */
    public static String apiBaseUrl() {
        // Example: a property of " base " is trimmed to "base" and returned as "base/". "base/" is
        // returned as it is. An unset or all-blank property gives DEFAULT_SERVER_URL.
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            url = DEFAULT_SERVER_URL;
        }
        // The trim comes after the fallback, so both the property and the default pass through the
        // same step.
        url = url.trim();
        // At most one slash is added, and a value already ending in "/" is returned unchanged.
        return url.endsWith("/") ? url : url + "/";
    }

    /** Share page of a video: format arguments videoId, customerId. */
    public static String getShareUrlFormat() {
        // Example: String.format(getShareUrlFormat(), "12", "34") gives the base followed by
        // h5/shareVideo?videoId=12&customerId=34. The order of the arguments must be video first,
        // customer second.
        return apiBaseUrl() + "h5/shareVideo?videoId=%s&customerId=%s";
    }

    /** GET path of the urgent banner and backup domains, appended by the caller to the domain it checks. */
    public static String urgentBannerPath() {
        // The path has no leading slash and no base, so the domain it is appended to must end in
        // "/" for the two to join.
        return "api/config/urgentBanner";
    }

    /**
     * OSS endpoint: the system property ziliao.oss.url, else the server address; the flag picks
     * the region (the stand-in serves one). The SDK takes a host name that is not the storage
     * service's own for the bucket's domain and puts an object at endpoint + key, which is then
     * the uploaded file's address.
     */
    public static String ossEndpoint(String locationFlag) {
        // Thanks to the default, getProperty never returns null here. A blank value falls back to
        // the server address, and any other value gets a trailing slash just as apiBaseUrl adds
        // one.
        String url = System.getProperty("ziliao.oss.url", "").trim();
        return url.isEmpty() ? apiBaseUrl() : url.endsWith("/") ? url : url + "/";
    }

    /**
     * Base of the app's own assets (the share logo): the system property ziliao.assets.url, read
     * as {@link #apiBaseUrl()} reads the server's; without it the address the app names.
     */
    public static String assetBaseUrl() {
        String url = System.getProperty("ziliao.assets.url", "").trim();
        // This follows the same shape as ossEndpoint, but the fallback is the fixed asset address
        // written here rather than the server.
        return url.isEmpty() ? "https://share-assets.example/" : url.endsWith("/") ? url : url + "/";
    }

    // ---- action ----
    /** POST api/action/actionBaseOper */
    public static String actionBaseOperUrl() {
        // Every endpoint method returns apiBaseUrl() plus a fixed path with no leading slash,
        // built afresh on each call. A caller that stores the returned string keeps the server of
        // that moment.
        return apiBaseUrl() + "api/action/actionBaseOper";
    }
    /** GET api/action/actionByCityList */
    public static String actionByCityListUrl() {
        return apiBaseUrl() + "api/action/actionByCityList";
    }
    /** POST api/action/actionComments */
    public static String actionCommentsUrl() {
        return apiBaseUrl() + "api/action/actionComments";
    }
    /** GET api/action/actionList */
    public static String actionListUrl() {
        return apiBaseUrl() + "api/action/actionList";
    }
    /** GET api/action/actionsByCustomerId310 */
    public static String actionsByCustomerId310Url() {
        return apiBaseUrl() + "api/action/actionsByCustomerId310";
    }
    /** POST api/action/addJudge */
    public static String addJudgeUrl() {
        return apiBaseUrl() + "api/action/addJudge";
    }
    /** POST api/action/addOneResendCountOnVideo */
    public static String addOneResendCountOnVideoUrl() {
        return apiBaseUrl() + "api/action/addOneResendCountOnVideo";
    }
    /** GET api/action/addReply */
    public static String addReplyUrl() {
        return apiBaseUrl() + "api/action/addReply";
    }
    /** POST api/action/addRetroaction */
    public static String addRetroactionUrl() {
        return apiBaseUrl() + "api/action/addRetroaction";
    }
    /** GET api/action/checkPhoto */
    public static String checkPhotoUrl() {
        // checkPhotoUrl and checkPhotosUrl differ only in the final s and are two different paths.
        return apiBaseUrl() + "api/action/checkPhoto";
    }
    /** GET api/action/checkPhotos */
    public static String checkPhotosUrl() {
        return apiBaseUrl() + "api/action/checkPhotos";
    }
    /** GET api/action/cityList */
    public static String cityListUrl() {
        return apiBaseUrl() + "api/action/cityList";
    }
    /** POST api/action/commentReplyList */
    public static String commentReplyListUrl() {
        return apiBaseUrl() + "api/action/commentReplyList";
    }
    /** POST api/action/createActionBase */
    public static String createActionBaseUrl() {
        return apiBaseUrl() + "api/action/createActionBase";
    }
    /** POST api/action/createAction */
    public static String createActionUrl() {
        return apiBaseUrl() + "api/action/createAction";
    }
    /** POST api/action/createPriAlbum */
    public static String createPriAlbumUrl() {
        return apiBaseUrl() + "api/action/createPriAlbum";
    }
    /** POST api/action/createPriPhotoList */
    public static String createPriPhotoListUrl() {
        return apiBaseUrl() + "api/action/createPriPhotoList";
    }
    /** POST api/action/deleteActionByCustomerId */
    public static String deleteActionByCustomerIdUrl() {
        return apiBaseUrl() + "api/action/deleteActionByCustomerId";
    }
    /** POST api/action/deleteCommentById */
    public static String deleteCommentByIdUrl() {
        return apiBaseUrl() + "api/action/deleteCommentById";
    }
    /** POST api/action/deleteCommentMsgByCustomerId */
    public static String deleteCommentMsgByCustomerIdUrl() {
        return apiBaseUrl() + "api/action/deleteCommentMsgByCustomerId";
    }
    /** POST api/action/deleteCommentMsgById */
    public static String deleteCommentMsgByIdUrl() {
        return apiBaseUrl() + "api/action/deleteCommentMsgById";
    }
    /** POST api/action/dynamicEvaluate */
    public static String dynamicEvaluateUrl() {
        return apiBaseUrl() + "api/action/dynamicEvaluate";
    }
    /** POST api/action/dynamicReply */
    public static String dynamicReplyUrl() {
        return apiBaseUrl() + "api/action/dynamicReply";
    }
    /** POST api/action/findActionByActionId */
    public static String findActionByActionIdUrl() {
        // findActionByActionIdUrl (POST) and findActionByIdUrl (GET) are different paths, so
        // swapping them changes both the address and the method callers must use.
        return apiBaseUrl() + "api/action/findActionByActionId";
    }
    /** POST api/action/findActionByCustomerId */
    public static String findActionByCustomerIdUrl() {
        return apiBaseUrl() + "api/action/findActionByCustomerId";
    }
    /** GET api/action/findActionById */
    public static String findActionByIdUrl() {
        return apiBaseUrl() + "api/action/findActionById";
    }
    /** GET api/action/findActionsByCustomerId */
    public static String findActionsByCustomerIdUrl() {
        return apiBaseUrl() + "api/action/findActionsByCustomerId";
    }
    /** POST api/action/findAttentionActionList */
    public static String findAttentionActionListUrl() {
        return apiBaseUrl() + "api/action/findAttentionActionList";
    }
    /** GET api/action/findAttentionAction */
    public static String findAttentionActionUrl() {
        // findAttentionActionUrl (GET) is a separate path from findAttentionActionListUrl (POST).
        return apiBaseUrl() + "api/action/findAttentionAction";
    }
    /** GET api/action/findListByType */
    public static String findListByTypeUrl() {
        return apiBaseUrl() + "api/action/findListByType";
    }
    /** POST api/action/findMessageComment */
    public static String findMessageCommentUrl() {
        return apiBaseUrl() + "api/action/findMessageComment";
    }
    /** GET api/action/findNearAction */
    public static String findNearActionUrl() {
        return apiBaseUrl() + "api/action/findNearAction";
    }
    /** GET api/action/findRecommend */
    public static String findRecommendUrl() {
        return apiBaseUrl() + "api/action/findRecommend";
    }
    /** GET api/action/findSameCity */
    public static String findSameCityUrl() {
        return apiBaseUrl() + "api/action/findSameCity";
    }
    /** POST api/action/findVideoById */
    public static String findVideoByIdUrl() {
        return apiBaseUrl() + "api/action/findVideoById";
    }
    /** POST api/action/findVideoList */
    public static String findVideoListUrl() {
        return apiBaseUrl() + "api/action/findVideoList";
    }
    /** POST api/action/getPriPhotoList */
    public static String getPriPhotoListUrl() {
        return apiBaseUrl() + "api/action/getPriPhotoList";
    }
    /** GET api/action/ifCreateAction */
    public static String ifCreateActionUrl() {
        // ifCreateActionUrl is a GET path of its own, apart from the createAction and
        // createActionBase POST paths.
        return apiBaseUrl() + "api/action/ifCreateAction";
    }
    /** POST api/action/isJudge */
    public static String isJudgeUrl() {
        return apiBaseUrl() + "api/action/isJudge";
    }
    /** GET api/action/judgeDetails */
    public static String judgeDetailsUrl() {
        return apiBaseUrl() + "api/action/judgeDetails";
    }
    /** POST api/action/loseInterest */
    public static String loseInterestUrl() {
        return apiBaseUrl() + "api/action/loseInterest";
    }
    /** POST api/action/makeLike */
    public static String makeLikeUrl() {
        return apiBaseUrl() + "api/action/makeLike";
    }
    /** GET api/action/materialFindMyInfo */
    public static String materialFindMyInfoUrl() {
        return apiBaseUrl() + "api/action/materialFindMyInfo";
    }
    /** POST api/action/newComment */
    public static String newCommentUrl() {
        return apiBaseUrl() + "api/action/newComment";
    }
    /** POST api/action/newestAction */
    public static String newestActionUrl() {
        return apiBaseUrl() + "api/action/newestAction";
    }
    /** GET api/action/opInfoActions */
    public static String opInfoActionsUrl() {
        return apiBaseUrl() + "api/action/opInfoActions";
    }
    /** GET api/action/photoAndVideoList */
    public static String photoAndVideoListUrl() {
        return apiBaseUrl() + "api/action/photoAndVideoList";
    }
    /** POST api/action/quitPraise */
    public static String quitPraiseUrl() {
        return apiBaseUrl() + "api/action/quitPraise";
    }
    /** POST api/action/recordRead */
    public static String recordReadUrl() {
        return apiBaseUrl() + "api/action/recordRead";
    }
    /** GET api/action/replyShopJudgement */
    public static String replyShopJudgementUrl() {
        return apiBaseUrl() + "api/action/replyShopJudgement";
    }
    /** POST api/action/sendActionFlag */
    public static String sendActionFlagUrl() {
        return apiBaseUrl() + "api/action/sendActionFlag";
    }
    /** POST api/action/shieldAction */
    public static String shieldActionUrl() {
        return apiBaseUrl() + "api/action/shieldAction";
    }
    /** POST api/action/shopActionList */
    public static String shopActionListUrl() {
        return apiBaseUrl() + "api/action/shopActionList";
    }
    /** GET api/action/subComments */
    public static String subCommentsUrl() {
        return apiBaseUrl() + "api/action/subComments";
    }
    /** GET api/action/topicDetailed */
    public static String topicDetailedUrl() {
        return apiBaseUrl() + "api/action/topicDetailed";
    }
    /** GET api/action/topicList */
    public static String topicListUrl() {
        return apiBaseUrl() + "api/action/topicList";
    }
    /** GET api/action/topicSearch */
    public static String topicSearchUrl() {
        return apiBaseUrl() + "api/action/topicSearch";
    }
    /** GET api/action/topic */
    public static String topicUrl() {
        // topicUrl is its own endpoint; topicList, topicSearch and topicDetailed are separate
        // paths that happen to share its start.
        return apiBaseUrl() + "api/action/topic";
    }
    /** POST api/action/uninterested */
    public static String uninterestedUrl() {
        return apiBaseUrl() + "api/action/uninterested";
    }
    /** POST api/action/updateActionByCustomerId */
    public static String updateActionByCustomerIdUrl() {
        return apiBaseUrl() + "api/action/updateActionByCustomerId";
    }
    /** POST api/action/updateCommentIsRead */
    public static String updateCommentIsReadUrl() {
        return apiBaseUrl() + "api/action/updateCommentIsRead";
    }
    /** POST api/action/uploadVideo */
    public static String uploadVideoUrl() {
        return apiBaseUrl() + "api/action/uploadVideo";
    }
    /** POST api/action/videoImageCheck */
    public static String videoImageCheckUrl() {
        return apiBaseUrl() + "api/action/videoImageCheck";
    }
    /** POST api/action/videoImage */
    public static String videoImageUrl() {
        return apiBaseUrl() + "api/action/videoImage";
    }
    /** GET api/action/videoUploadFlag */
    public static String videoUploadFlagUrl() {
        return apiBaseUrl() + "api/action/videoUploadFlag";
    }

    // ---- auth ----
    /** GET api/auth/aliAuthStatus */
    public static String aliAuthStatusUrl() {
        // The doc comment of each auth method, not its name, tells which HTTP method callers use;
        // the address is the same string either way.
        return apiBaseUrl() + "api/auth/aliAuthStatus";
    }
    /** POST api/auth/eventCertified */
    public static String eventCertifiedUrl() {
        return apiBaseUrl() + "api/auth/eventCertified";
    }
    /** POST api/auth/findCertification */
    public static String findCertificationUrl() {
        return apiBaseUrl() + "api/auth/findCertification";
    }
    /** POST api/auth/getUploadAuthAndAddress */
    public static String getUploadAuthAndAddressUrl() {
        return apiBaseUrl() + "api/auth/getUploadAuthAndAddress";
    }
    /** POST api/auth/getVideoPlayAuth */
    public static String getVideoPlayAuthUrl() {
        return apiBaseUrl() + "api/auth/getVideoPlayAuth";
    }
    /** POST api/auth/houseCertificate */
    public static String houseCertificateUrl() {
        return apiBaseUrl() + "api/auth/houseCertificate";
    }
    /** POST api/auth/idCard */
    public static String idCardUrl() {
        return apiBaseUrl() + "api/auth/idCard";
    }
    /** GET api/auth/isCertified */
    public static String isCertifiedUrl() {
        return apiBaseUrl() + "api/auth/isCertified";
    }
    /** POST api/auth/launchCertification */
    public static String launchCertificationUrl() {
        return apiBaseUrl() + "api/auth/launchCertification";
    }
    /** POST api/auth/overseasAuth */
    public static String overseasAuthUrl() {
        return apiBaseUrl() + "api/auth/overseasAuth";
    }
    /** GET api/auth/selfie; AccountDetailActivity reads one bill (billId, billType: AccountDetailBean) from it */
    public static String selfieUrl() {
        return apiBaseUrl() + "api/auth/selfie";
    }
    /** GET api/auth/zmAuthQuery */
    public static String zmAuthQueryUrl() {
        return apiBaseUrl() + "api/auth/zmAuthQuery";
    }

    // ---- chat ----
    /** GET api/chat/chatBackgroundList */
    public static String chatBackgroundListUrl() {
        return apiBaseUrl() + "api/chat/chatBackgroundList";
    }
    /** GET api/chat/chatEmojiListByGroup */
    public static String chatEmojiListByGroupUrl() {
        return apiBaseUrl() + "api/chat/chatEmojiListByGroup";
    }
    /** POST api/chat/chatRecord */
    public static String chatRecordUrl() {
        return apiBaseUrl() + "api/chat/chatRecord";
    }
    /** GET api/chat/createCustomerChated */
    public static String createCustomerChatedUrl() {
        // createCustomerChatedUrl and getCustomerChatedUrl are both GET paths, one creating and
        // one reading.
        return apiBaseUrl() + "api/chat/createCustomerChated";
    }
    /** POST api/chat/deleteCallLog */
    public static String deleteCallLogUrl() {
        return apiBaseUrl() + "api/chat/deleteCallLog";
    }
    /** POST api/chat/deleteChatedList */
    public static String deleteChatedListUrl() {
        return apiBaseUrl() + "api/chat/deleteChatedList";
    }
    /** POST api/chat/emptyCallLogIsRead */
    public static String emptyCallLogIsReadUrl() {
        return apiBaseUrl() + "api/chat/emptyCallLogIsRead";
    }
    /** POST api/chat/findCallLog */
    public static String findCallLogUrl() {
        return apiBaseUrl() + "api/chat/findCallLog";
    }
    /** GET api/chat/getCustomerChated */
    public static String getCustomerChatedUrl() {
        return apiBaseUrl() + "api/chat/getCustomerChated";
    }
    /** POST api/chat/mass */
    public static String massUrl() {
        return apiBaseUrl() + "api/chat/mass";
    }

    // ---- config ----
    /** POST api/chat/syncKeyWord */
    public static String syncKeyWordUrl() {
        // ApiRequest.syncKeyWord posts the content and the token's customer id here. This sits
        // among the config endpoints, but its path lies under api/chat.
        return apiBaseUrl() + "api/chat/syncKeyWord";
    }
    /** POST api/config/gaReport: usage report sent when the main screen checks its state */
    public static String gaReportUrl() {
        return apiBaseUrl() + "api/config/gaReport";
    }
    /** GET api/config/enclosureBanner */
    public static String enclosureBannerUrl() {
        return apiBaseUrl() + "api/config/enclosureBanner";
    }
    /** GET api/config/homeAd */
    public static String homeAdUrl() {
        return apiBaseUrl() + "api/config/homeAd";
    }
    /** POST api/config/rawResult */
    public static String rawResultUrl() {
        return apiBaseUrl() + "api/config/rawResult";
    }
    /** POST api/config/showPicture */
    public static String showPictureUrl() {
        return apiBaseUrl() + "api/config/showPicture";
    }
    /** POST api/config/token */
    public static String tokenUrl() {
        // tokenUrl is built like every other endpoint, so it too follows the server property at
        // the moment of the call.
        return apiBaseUrl() + "api/config/token";
    }

    // ---- customer ----
    /** POST api/customer/bindEmail */
    public static String bindEmailUrl() {
        return apiBaseUrl() + "api/customer/bindEmail";
    }
    /** GET api/customer/boundMobileForOthers */
    public static String boundMobileForOthersUrl() {
        return apiBaseUrl() + "api/customer/boundMobileForOthers";
    }
    /** POST api/customer/boundMobileNo */
    public static String boundMobileNoUrl() {
        return apiBaseUrl() + "api/customer/boundMobileNo";
    }
    /** POST api/customer/checkAccountDetail */
    public static String checkAccountDetailUrl() {
        return apiBaseUrl() + "api/customer/checkAccountDetail";
    }
    /** POST api/customer/checkAccountMobile */
    public static String checkAccountMobileUrl() {
        return apiBaseUrl() + "api/customer/checkAccountMobile";
    }
    /** POST api/customer/checkAccountRecord */
    public static String checkAccountRecordUrl() {
        return apiBaseUrl() + "api/customer/checkAccountRecord";
    }
    /** POST api/customer/checkAccountStatus */
    public static String checkAccountStatusUrl() {
        return apiBaseUrl() + "api/customer/checkAccountStatus";
    }
    /** POST api/customer/checkAccountVerify */
    public static String checkAccountVerifyUrl() {
        return apiBaseUrl() + "api/customer/checkAccountVerify";
    }
    /** POST api/customer/checkCode */
    public static String checkCodeUrl() {
        return apiBaseUrl() + "api/customer/checkCode";
    }
    /** POST api/customer/checkLogin */
    public static String checkLoginUrl() {
        return apiBaseUrl() + "api/customer/checkLogin";
    }
    /** GET api/customer/checkMobileExistence */
    public static String checkMobileExistenceUrl() {
        return apiBaseUrl() + "api/customer/checkMobileExistence";
    }
    /** POST api/customer/checkMobileNo */
    public static String checkMobileNoUrl() {
        return apiBaseUrl() + "api/customer/checkMobileNo";
    }
    /** GET api/customer/checkOpenidExistence */
    public static String checkOpenidExistenceUrl() {
        return apiBaseUrl() + "api/customer/checkOpenidExistence";
    }
    /** POST api/customer/createNetUser */
    public static String createNetUserUrl() {
        return apiBaseUrl() + "api/customer/createNetUser";
    }
    /** POST api/customer/createPersonalInfo */
    public static String createPersonalInfoUrl() {
        return apiBaseUrl() + "api/customer/createPersonalInfo";
    }
    /** GET api/customer/customerInfo */
    public static String customerInfoUrl() {
        // customerInfoUrl (GET, api/customer) and userInfoUrl (POST) further down are different
        // paths.
        return apiBaseUrl() + "api/customer/customerInfo";
    }
    /** POST api/customer/customerPosition */
    public static String customerPositionUrl() {
        return apiBaseUrl() + "api/customer/customerPosition";
    }
    /** GET api/customer/deletePhoneInformation */
    public static String deletePhoneInformationUrl() {
        return apiBaseUrl() + "api/customer/deletePhoneInformation";
    }
    /** POST api/customer/editAlbums */
    public static String editAlbumsUrl() {
        return apiBaseUrl() + "api/customer/editAlbums";
    }
    /** POST api/customer/editNeedProfile */
    public static String editNeedProfileUrl() {
        return apiBaseUrl() + "api/customer/editNeedProfile";
    }
    /** POST api/customer/editProfile */
    public static String editProfileUrl() {
        return apiBaseUrl() + "api/customer/editProfile";
    }
    /** POST api/customer/emailCode */
    public static String emailCodeUrl() {
        return apiBaseUrl() + "api/customer/emailCode";
    }
    /** POST api/customer/findPersonalInfo */
    public static String findPersonalInfoUrl() {
        return apiBaseUrl() + "api/customer/findPersonalInfo";
    }
    /** POST api/customer/findTape */
    public static String findTapeUrl() {
        return apiBaseUrl() + "api/customer/findTape";
    }
    /** POST api/customer/imagePhoto */
    public static String imagePhotoUrl() {
        return apiBaseUrl() + "api/customer/imagePhoto";
    }
    /** GET api/customer/logout */
    public static String logoutUrl() {
        return apiBaseUrl() + "api/customer/logout";
    }
    /** POST api/customer/mobileCode */
    public static String mobileCodeUrl() {
        return apiBaseUrl() + "api/customer/mobileCode";
    }
    /** GET api/customer/myPhotos */
    public static String myPhotosUrl() {
        return apiBaseUrl() + "api/customer/myPhotos";
    }
    /** POST api/customer/registerForMailNew */
    public static String registerForMailNewUrl() {
        return apiBaseUrl() + "api/customer/registerForMailNew";
    }
    /** POST api/customer/registerForMailVerification */
    public static String registerForMailVerificationUrl() {
        return apiBaseUrl() + "api/customer/registerForMailVerification";
    }
    /** POST api/customer/registerOther */
    public static String registerOtherUrl() {
        return apiBaseUrl() + "api/customer/registerOther";
    }
    /** POST api/customer/register */
    public static String registerUrl() {
        return apiBaseUrl() + "api/customer/register";
    }
    /** POST api/customer/retrievePwd */
    public static String retrievePwdUrl() {
        return apiBaseUrl() + "api/customer/retrievePwd";
    }
    /** POST api/customer/retrieve */
    public static String retrieveUrl() {
        return apiBaseUrl() + "api/customer/retrieve";
    }
    /** POST api/customer/saveOrUpdateAccount */
    public static String saveOrUpdateAccountUrl() {
        return apiBaseUrl() + "api/customer/saveOrUpdateAccount";
    }
    /** POST api/customer/sendCode */
    public static String sendCodeUrl() {
        return apiBaseUrl() + "api/customer/sendCode";
    }
    /** GET api/customer/sendHimRequest */
    public static String sendHimRequestUrl() {
        return apiBaseUrl() + "api/customer/sendHimRequest";
    }
    /** GET api/customer/sendRequest */
    public static String sendRequestUrl() {
        return apiBaseUrl() + "api/customer/sendRequest";
    }
    /** POST api/customer/setAccording */
    public static String setAccordingUrl() {
        return apiBaseUrl() + "api/customer/setAccording";
    }
    /** GET api/customer/setDayOrNeverSend */
    public static String setDayOrNeverSendUrl() {
        return apiBaseUrl() + "api/customer/setDayOrNeverSend";
    }
    /** POST api/customer/setNewPwd */
    public static String setNewPwdUrl() {
        return apiBaseUrl() + "api/customer/setNewPwd";
    }
    /** POST api/customer/setRecommendFlag */
    public static String setRecommendFlagUrl() {
        // ApiRequest.setRecommendFlag posts customerId and beRecommendedFlag here through its
        // shared flag sender.
        return apiBaseUrl() + "api/customer/setRecommendFlag";
    }
    /** POST api/customer/setSensitiveContentFlag */
    public static String setSensitiveContentFlagUrl() {
        return apiBaseUrl() + "api/customer/setSensitiveContentFlag";
    }
    /** POST api/customer/setSmsAlertFlag */
    public static String setSmsAlertFlagUrl() {
        // ApiRequest.setSmsAlertFlag posts customerId and smsAlertFlag here.
        return apiBaseUrl() + "api/customer/setSmsAlertFlag";
    }
    /** POST api/customer/setTape */
    public static String setTapeUrl() {
        return apiBaseUrl() + "api/customer/setTape";
    }
    /** POST api/customer/setVoiceOpenFlag */
    public static String setVoiceOpenFlagUrl() {
        // ApiRequest.setVoiceOpenFlag posts its value here under the name voiceOnline.
        return apiBaseUrl() + "api/customer/setVoiceOpenFlag";
    }
    /** GET api/customer/updateAddress */
    public static String updateAddressUrl() {
        return apiBaseUrl() + "api/customer/updateAddress";
    }
    /** POST api/customer/updateAlbum */
    public static String updateAlbumUrl() {
        return apiBaseUrl() + "api/customer/updateAlbum";
    }
    /** GET api/customer/updateCustomerOnline */
    public static String updateCustomerOnlineUrl() {
        return apiBaseUrl() + "api/customer/updateCustomerOnline";
    }
    /** POST api/customer/updateDistancePrivacy */
    public static String updateDistancePrivacyUrl() {
        // ApiRequest.updateDistancePrivacy posts customerId and distanceFlag here.
        return apiBaseUrl() + "api/customer/updateDistancePrivacy";
    }
    /** POST api/customer/updateGoddessFlag */
    public static String updateGoddessFlagUrl() {
        // ApiRequest.setGoddessFlag posts goddessFlag here.
        return apiBaseUrl() + "api/customer/updateGoddessFlag";
    }
    /** GET api/customer/updateMotto */
    public static String updateMottoUrl() {
        // updateMottoUrl and updateNickNameUrl are GET paths, while updateNickOrMottoUrl is a
        // separate POST path.
        return apiBaseUrl() + "api/customer/updateMotto";
    }
    /** GET api/customer/updateNickName */
    public static String updateNickNameUrl() {
        return apiBaseUrl() + "api/customer/updateNickName";
    }
    /** POST api/customer/updateNickOrMotto */
    public static String updateNickOrMottoUrl() {
        return apiBaseUrl() + "api/customer/updateNickOrMotto";
    }
    /** POST api/customer/updateOnleOnly */
    public static String updateOnleOnlyUrl() {
        // updateOnleOnlyUrl and updateOnleUrl are two paths. Renaming either method must leave its
        // path string as written, since the string is what gets sent.
        return apiBaseUrl() + "api/customer/updateOnleOnly";
    }
    /** POST api/customer/updateOnle */
    public static String updateOnleUrl() {
        return apiBaseUrl() + "api/customer/updateOnle";
    }
    /** POST api/customer/updatePhoto */
    public static String updatePhotoUrl() {
        return apiBaseUrl() + "api/customer/updatePhoto";
    }
    /** GET api/customer/updateVideoStatus */
    public static String updateVideoStatusUrl() {
        return apiBaseUrl() + "api/customer/updateVideoStatus";
    }
    /** POST api/customer/userInfo */
    public static String userInfoUrl() {
        return apiBaseUrl() + "api/customer/userInfo";
    }
    /** POST api/customer/workplaceFlag */
    public static String workplaceFlagUrl() {
        return apiBaseUrl() + "api/customer/workplaceFlag";
    }

    // ---- customerInfo ----
    /** POST api/customerInfo/login */
    public static String loginUrl() {
        // login lives under api/customerInfo, not api/customer, so the folder in a path does not
        // always follow the grouping here.
        return apiBaseUrl() + "api/customerInfo/login";
    }

    // ---- gift ----
    /** GET api/gift/giftList: gifts that can be sent (List of GiftBean) */
    public static String giftListUrl() {
        return apiBaseUrl() + "api/gift/giftList";
    }
    /** POST api/gift/giftRecord */
    public static String giftRecordUrl() {
        // ApiRequest.recordGift posts callId, giftId, giftName, customerId, opCustomerId and type
        // here.
        return apiBaseUrl() + "api/gift/giftRecord";
    }
    /** GET api/gift/giftSummary: the official helper's FAQ (FaqBean) */
    public static String giftSummaryUrl() {
        return apiBaseUrl() + "api/gift/giftSummary";
    }
    /** GET api/gift/hasGift: whether the user holds a gift in the backpack (IsHaveGift) */
    public static String hasGiftUrl() {
        return apiBaseUrl() + "api/gift/hasGift";
    }
    /** POST api/gift/sendGift: sends a gift to a user, a moment or a video */
    public static String sendGiftUrl() {
        return apiBaseUrl() + "api/gift/sendGift";
    }
    /** POST api/gift/dynamicGift */
    public static String dynamicGiftUrl() {
        return apiBaseUrl() + "api/gift/dynamicGift";
    }
    /** GET api/gift/enwrapMsgRead */
    public static String enwrapMsgReadUrl() {
        return apiBaseUrl() + "api/gift/enwrapMsgRead";
    }
    /** GET api/gift/enwrapMsg */
    public static String enwrapMsgUrl() {
        return apiBaseUrl() + "api/gift/enwrapMsg";
    }
    /** POST api/gift/giftOrPraisePersonList */
    public static String giftOrPraisePersonListUrl() {
        return apiBaseUrl() + "api/gift/giftOrPraisePersonList";
    }
    /** GET api/gift/giftTypes */
    public static String giftTypesUrl() {
        return apiBaseUrl() + "api/gift/giftTypes";
    }
    /** POST api/gift/reward */
    public static String rewardUrl() {
        return apiBaseUrl() + "api/gift/reward";
    }
    /** POST api/gift/setGiftOutStatus */
    public static String setGiftOutStatusUrl() {
        // ApiRequest.setGiftOutStatus posts customerId and giftOutFlag here.
        return apiBaseUrl() + "api/gift/setGiftOutStatus";
    }
    /** POST api/gift/setGiftStatus */
    public static String setGiftStatusUrl() {
        // ApiRequest.setGiftStatus posts customerId and giftFlag here.
        return apiBaseUrl() + "api/gift/setGiftStatus";
    }
    /** GET api/gift/videoRewardList */
    public static String videoRewardListUrl() {
        return apiBaseUrl() + "api/gift/videoRewardList";
    }

    // ---- h5 ----
    /** GET, web page h5/behavior */
    public static String behaviorUrl() {
        // Unlike the h5 fields near the top, which are fixed at class initialization, these page
        // methods rebuild their address on every call.
        return apiBaseUrl() + "h5/behavior";
    }
    /** GET, web page h5/echat */
    public static String echatUrl() {
        return apiBaseUrl() + "h5/echat";
    }
    /** GET, web page h5/faqDetail */
    public static String faqDetailUrl() {
        // faqDetailUrl is a different page from the faqUrl field.
        return apiBaseUrl() + "h5/faqDetail";
    }
    /** GET, web page h5/protocol */
    public static String protocolUrl() {
        return apiBaseUrl() + "h5/protocol";
    }
    /** GET, web page h5/rabliveHelp */
    public static String rabliveHelpUrl() {
        return apiBaseUrl() + "h5/rabliveHelp";
    }
    /** GET, web page h5/safetyGuide */
    public static String safetyGuideUrl() {
        return apiBaseUrl() + "h5/safetyGuide";
    }
    /** GET, web page h5/shareVideo */
    public static String shareVideoUrl() {
        // This is the same page as getShareUrlFormat, but without the query, which the caller must
        // add.
        return apiBaseUrl() + "h5/shareVideo";
    }
    /** GET, web page h5/ufoSdk */
    public static String ufoSdkUrl() {
        return apiBaseUrl() + "h5/ufoSdk";
    }
    /** GET, web page h5/withdrawRule */
    public static String withdrawRuleUrl() {
        // withdrawRuleUrl differs both from the withdrawUrl field (the h5 withdraw page) and from
        // the withdrawUrl() wallet method.
        return apiBaseUrl() + "h5/withdrawRule";
    }

    // ---- live ----
    /** POST api/live/addNotice: 直播间发送公告 */
    public static String addNoticeUrl() {
        return apiBaseUrl() + "api/live/addNotice";
    }
    /** POST api/live/anchorCloseJoin */
    public static String anchorCloseJoinUrl() {
        return apiBaseUrl() + "api/live/anchorCloseJoin";
    }
    /** GET api/live/anchorContributeTop */
    public static String anchorContributeTopUrl() {
        return apiBaseUrl() + "api/live/anchorContributeTop";
    }
    /** POST api/live/anchorEndData */
    public static String anchorEndDataUrl() {
        return apiBaseUrl() + "api/live/anchorEndData";
    }
    /** GET api/live/anchorInfoByRedis */
    public static String anchorInfoByRedisUrl() {
        return apiBaseUrl() + "api/live/anchorInfoByRedis";
    }
    /** GET api/live/anchorJoinList: 获取连线信息 */
    public static String anchorJoinListUrl() {
        return apiBaseUrl() + "api/live/anchorJoinList";
    }
    /** POST api/live/anchorJoinStart: 直播间连线------开始 */
    public static String anchorJoinStartUrl() {
        return apiBaseUrl() + "api/live/anchorJoinStart";
    }
    /** POST api/live/anchorJoinSwitch: 直播间连线------关闭或打开 */
    public static String anchorJoinSwitchUrl() {
        return apiBaseUrl() + "api/live/anchorJoinSwitch";
    }
    /** GET api/live/anchorSendAction */
    public static String anchorSendActionUrl() {
        return apiBaseUrl() + "api/live/anchorSendAction";
    }
    /** POST api/live/banLive */
    public static String banLiveUrl() {
        return apiBaseUrl() + "api/live/banLive";
    }
    /** GET api/live/checkAndSend */
    public static String checkAndSendUrl() {
        return apiBaseUrl() + "api/live/checkAndSend";
    }
    /** POST api/live/delNotice: 删除公告 */
    public static String delNoticeUrl() {
        return apiBaseUrl() + "api/live/delNotice";
    }
    /** GET api/live/findLiveAdminList */
    public static String findLiveAdminListUrl() {
        return apiBaseUrl() + "api/live/findLiveAdminList";
    }
    /** POST api/live/focusOnLiveAnchor */
    public static String focusOnLiveAnchorUrl() {
        return apiBaseUrl() + "api/live/focusOnLiveAnchor";
    }
    /** POST api/live/inOutLive */
    public static String inOutLiveUrl() {
        return apiBaseUrl() + "api/live/inOutLive";
    }
    /** GET api/live/isCreateLive */
    public static String isCreateLiveUrl() {
        return apiBaseUrl() + "api/live/isCreateLive";
    }
    /** GET api/live/isWatchLive */
    public static String isWatchLiveUrl() {
        return apiBaseUrl() + "api/live/isWatchLive";
    }
    /** GET api/live/lastTimeJoin */
    public static String lastTimeJoinUrl() {
        return apiBaseUrl() + "api/live/lastTimeJoin";
    }
    /** GET api/live/listRecord */
    public static String listRecordUrl() {
        return apiBaseUrl() + "api/live/listRecord";
    }
    /** GET api/live/liveActInfoList */
    public static String liveActInfoListUrl() {
        return apiBaseUrl() + "api/live/liveActInfoList";
    }
    /** POST api/live/liveActJoin */
    public static String liveActJoinUrl() {
        return apiBaseUrl() + "api/live/liveActJoin";
    }
    /** GET api/live/liveAnchor */
    public static String liveAnchorUrl() {
        return apiBaseUrl() + "api/live/liveAnchor";
    }
    /** GET api/live/liveAuthStatus */
    public static String liveAuthStatusUrl() {
        return apiBaseUrl() + "api/live/liveAuthStatus";
    }
    /** GET api/live/liveBillsMonth */
    public static String liveBillsMonthUrl() {
        return apiBaseUrl() + "api/live/liveBillsMonth";
    }
    /** POST api/live/liveChart */
    public static String liveChartUrl() {
        return apiBaseUrl() + "api/live/liveChart";
    }
    /** POST api/live/liveCheck: 开播前判断直播状态 */
    public static String liveCheckUrl() {
        return apiBaseUrl() + "api/live/liveCheck";
    }
    /** GET api/live/liveContributeList */
    public static String liveContributeListUrl() {
        return apiBaseUrl() + "api/live/liveContributeList";
    }
    /** GET api/live/liveCoverStr */
    public static String liveCoverStrUrl() {
        return apiBaseUrl() + "api/live/liveCoverStr";
    }
    /** GET api/live/liveCustomerDatum */
    public static String liveCustomerDatumUrl() {
        return apiBaseUrl() + "api/live/liveCustomerDatum";
    }
    /** POST api/live/liveCustomerOper */
    public static String liveCustomerOperUrl() {
        return apiBaseUrl() + "api/live/liveCustomerOper";
    }
    /** GET api/live/liveGiftAll: 所有礼物 */
    public static String liveGiftAllUrl() {
        return apiBaseUrl() + "api/live/liveGiftAll";
    }
    /** POST api/live/liveJoinEnd: 结束连麦 */
    public static String liveJoinEndUrl() {
        return apiBaseUrl() + "api/live/liveJoinEnd";
    }
    /** POST api/live/liveJoin: 直播间连线 */
    public static String liveJoinUrl() {
        return apiBaseUrl() + "api/live/liveJoin";
    }
    /** GET api/live/liveList */
    public static String liveListUrl() {
        return apiBaseUrl() + "api/live/liveList";
    }
    /** GET api/live/liveOnlineList */
    public static String liveOnlineListUrl() {
        return apiBaseUrl() + "api/live/liveOnlineList";
    }
    /** POST api/live/livePlaySendGift */
    public static String livePlaySendGiftUrl() {
        // livePlaySendGiftUrl and liveSendGiftUrl further down are two separate POST paths.
        return apiBaseUrl() + "api/live/livePlaySendGift";
    }
    /** GET api/live/liveReasonList */
    public static String liveReasonListUrl() {
        return apiBaseUrl() + "api/live/liveReasonList";
    }
    /** POST api/live/liveSendGift */
    public static String liveSendGiftUrl() {
        return apiBaseUrl() + "api/live/liveSendGift";
    }
    /** POST api/live/material: 将素材发送到直播间 */
    public static String materialUrl() {
        return apiBaseUrl() + "api/live/material";
    }
    /** GET api/live/myAnchorLevel */
    public static String myAnchorLevelUrl() {
        return apiBaseUrl() + "api/live/myAnchorLevel";
    }
    /** POST api/live/realLiveAuth */
    public static String realLiveAuthUrl() {
        return apiBaseUrl() + "api/live/realLiveAuth";
    }
    /** GET api/live/recentlyBrowseLiveAnchor */
    public static String recentlyBrowseLiveAnchorUrl() {
        return apiBaseUrl() + "api/live/recentlyBrowseLiveAnchor";
    }
    /** GET api/live/startPlayGetLiveRoomId */
    public static String startPlayGetLiveRoomIdUrl() {
        return apiBaseUrl() + "api/live/startPlayGetLiveRoomId";
    }
    /** POST api/live/submitLiveCover */
    public static String submitLiveCoverUrl() {
        return apiBaseUrl() + "api/live/submitLiveCover";
    }
    /** POST api/live/switchLiveAdmin */
    public static String switchLiveAdminUrl() {
        return apiBaseUrl() + "api/live/switchLiveAdmin";
    }
    /** POST api/live/updateAnchorOnlineMsgFlag */
    public static String updateAnchorOnlineMsgFlagUrl() {
        return apiBaseUrl() + "api/live/updateAnchorOnlineMsgFlag";
    }
    /** GET api/live/warningRecord */
    public static String warningRecordUrl() {
        return apiBaseUrl() + "api/live/warningRecord";
    }

    // ---- match ----
    /** GET api/match/callerClosedConn */
    public static String callerClosedConnUrl() {
        return apiBaseUrl() + "api/match/callerClosedConn";
    }
    /** GET api/match/customerMatchInit */
    public static String customerMatchInitUrl() {
        return apiBaseUrl() + "api/match/customerMatchInit";
    }
    /** POST api/match/findGoddessCount */
    public static String findGoddessCountUrl() {
        // findGoddessCountUrl and findGoddessUrl are separate POST paths.
        return apiBaseUrl() + "api/match/findGoddessCount";
    }
    /** POST api/match/findGoddess */
    public static String findGoddessUrl() {
        return apiBaseUrl() + "api/match/findGoddess";
    }
    /** GET api/match/findPostingInit */
    public static String findPostingInitUrl() {
        return apiBaseUrl() + "api/match/findPostingInit";
    }
    /** GET api/match/findPostingSearch */
    public static String findPostingSearchUrl() {
        return apiBaseUrl() + "api/match/findPostingSearch";
    }
    /** POST api/match/getScreeningDataAndPush */
    public static String getScreeningDataAndPushUrl() {
        // getScreeningDataAndPush, pushScreeningDataToTable and pushScreeningData are three
        // different POST paths, and screeningDataUrl is the GET that reads.
        return apiBaseUrl() + "api/match/getScreeningDataAndPush";
    }
    /** POST api/match/goddessRandom */
    public static String goddessRandomUrl() {
        return apiBaseUrl() + "api/match/goddessRandom";
    }
    /** GET api/match/maleList */
    public static String maleListUrl() {
        return apiBaseUrl() + "api/match/maleList";
    }
    /** POST api/match/matchChart */
    public static String matchChartUrl() {
        return apiBaseUrl() + "api/match/matchChart";
    }
    /** GET api/match/postingPustv2 */
    public static String postingPustv2Url() {
        return apiBaseUrl() + "api/match/postingPustv2";
    }
    /** POST api/match/pushScreeningDataToTable */
    public static String pushScreeningDataToTableUrl() {
        return apiBaseUrl() + "api/match/pushScreeningDataToTable";
    }
    /** POST api/match/pushScreeningData */
    public static String pushScreeningDataUrl() {
        return apiBaseUrl() + "api/match/pushScreeningData";
    }
    /** GET api/match/screeningData */
    public static String screeningDataUrl() {
        return apiBaseUrl() + "api/match/screeningData";
    }
    /** GET api/match/serviceEndData */
    public static String serviceEndDataUrl() {
        return apiBaseUrl() + "api/match/serviceEndData";
    }
    /** GET api/match/serviceOvertimev2 */
    public static String serviceOvertimev2Url() {
        return apiBaseUrl() + "api/match/serviceOvertimev2";
    }
    /** POST api/match/setBuyMatch */
    public static String setBuyMatchUrl() {
        return apiBaseUrl() + "api/match/setBuyMatch";
    }
    /** POST api/match/setCallSceneFive */
    public static String setCallSceneFiveUrl() {
        return apiBaseUrl() + "api/match/setCallSceneFive";
    }
    /** GET api/match/setCustomerCutVideo */
    public static String setCustomerCutVideoUrl() {
        return apiBaseUrl() + "api/match/setCustomerCutVideo";
    }
    /** GET api/match/setCustomerMatchSuccess */
    public static String setCustomerMatchSuccessUrl() {
        return apiBaseUrl() + "api/match/setCustomerMatchSuccess";
    }
    /** POST api/match/setCustomerToSet */
    public static String setCustomerToSetUrl() {
        // setCustomerToSetUrl and setCustomerToSetV2Url are separate paths, and which one a caller
        // reaches depends only on the method it calls.
        return apiBaseUrl() + "api/match/setCustomerToSet";
    }
    /** POST api/match/setCustomerToSetV2 */
    public static String setCustomerToSetV2Url() {
        return apiBaseUrl() + "api/match/setCustomerToSetV2";
    }
    /** POST api/match/updateSendGoddess */
    public static String updateSendGoddessUrl() {
        return apiBaseUrl() + "api/match/updateSendGoddess";
    }
    /** GET api/match/usersBePushed */
    public static String usersBePushedUrl() {
        return apiBaseUrl() + "api/match/usersBePushed";
    }
    /** POST api/match/videoAppeal */
    public static String videoAppealUrl() {
        return apiBaseUrl() + "api/match/videoAppeal";
    }
    /** POST api/match/videoCustomerInfo */
    public static String videoCustomerInfoUrl() {
        return apiBaseUrl() + "api/match/videoCustomerInfo";
    }

    // ---- message ----
    /** POST api/message/deleteJudgeIsRead */
    public static String deleteJudgeIsReadUrl() {
        // Topic, Account, Fans and Report each have find, load, update IsRead, delete IsRead and
        // delete-by-id paths. Judge has all of these except load.
        return apiBaseUrl() + "api/message/deleteJudgeIsRead";
    }
    /** POST api/message/deleteJudgeMsgById */
    public static String deleteJudgeMsgByIdUrl() {
        return apiBaseUrl() + "api/message/deleteJudgeMsgById";
    }
    /** POST api/message/deleteTopicIsRead */
    public static String deleteTopicIsReadUrl() {
        return apiBaseUrl() + "api/message/deleteTopicIsRead";
    }
    /** POST api/message/deleteTopicMsgById */
    public static String deleteTopicMsgByIdUrl() {
        return apiBaseUrl() + "api/message/deleteTopicMsgById";
    }
    /** POST api/message/findMessageJudge */
    public static String findMessageJudgeUrl() {
        return apiBaseUrl() + "api/message/findMessageJudge";
    }
    /** POST api/message/findMessageTopic */
    public static String findMessageTopicUrl() {
        return apiBaseUrl() + "api/message/findMessageTopic";
    }
    /** POST api/message/loadMessageTopic */
    public static String loadMessageTopicUrl() {
        return apiBaseUrl() + "api/message/loadMessageTopic";
    }
    /** GET api/message/messageNum: unread counts of the message tab (MessageNumBean) */
    public static String messageNumUrl() {
        return apiBaseUrl() + "api/message/messageNum";
    }
    /** GET api/message/missedCalls: calls missed while away (list of MissMsgBean.UnconnectedData) */
    public static String missedCallsUrl() {
        return apiBaseUrl() + "api/message/missedCalls";
    }
    /** GET api/message/swindleHint: comma-separated words that mark a chat message as a possible fraud */
    public static String swindleHintUrl() {
        return apiBaseUrl() + "api/message/swindleHint";
    }
    /** POST api/message/coinIncomeNotice */
    public static String coinIncomeNoticeUrl() {
        return apiBaseUrl() + "api/message/coinIncomeNotice";
    }
    /** POST api/message/deleteAccountIsRead */
    public static String deleteAccountIsReadUrl() {
        return apiBaseUrl() + "api/message/deleteAccountIsRead";
    }
    /** POST api/message/deleteAccountMsgById */
    public static String deleteAccountMsgByIdUrl() {
        return apiBaseUrl() + "api/message/deleteAccountMsgById";
    }
    /** POST api/message/deleteFansIsRead */
    public static String deleteFansIsReadUrl() {
        return apiBaseUrl() + "api/message/deleteFansIsRead";
    }
    /** POST api/message/deleteFansMsgById */
    public static String deleteFansMsgByIdUrl() {
        return apiBaseUrl() + "api/message/deleteFansMsgById";
    }
    /** POST api/message/deleteReportIsRead */
    public static String deleteReportIsReadUrl() {
        return apiBaseUrl() + "api/message/deleteReportIsRead";
    }
    /** POST api/message/deleteReportMsgById */
    public static String deleteReportMsgByIdUrl() {
        return apiBaseUrl() + "api/message/deleteReportMsgById";
    }
    /** POST api/message/findMessageAccount */
    public static String findMessageAccountUrl() {
        return apiBaseUrl() + "api/message/findMessageAccount";
    }
    /** POST api/message/findMessageFans */
    public static String findMessageFansUrl() {
        return apiBaseUrl() + "api/message/findMessageFans";
    }
    /** POST api/message/findMessageReport */
    public static String findMessageReportUrl() {
        return apiBaseUrl() + "api/message/findMessageReport";
    }
    /** GET api/message/groupMessages */
    public static String groupMessagesUrl() {
        return apiBaseUrl() + "api/message/groupMessages";
    }
    /** POST api/message/loadMessageAccount */
    public static String loadMessageAccountUrl() {
        return apiBaseUrl() + "api/message/loadMessageAccount";
    }
    /** POST api/message/loadMessageFans */
    public static String loadMessageFansUrl() {
        return apiBaseUrl() + "api/message/loadMessageFans";
    }
    /** POST api/message/loadMessageReport */
    public static String loadMessageReportUrl() {
        return apiBaseUrl() + "api/message/loadMessageReport";
    }
    /** POST api/message/mailNotice; AccountProActivity switches the account protection with it (isOnOff) */
    public static String mailNoticeUrl() {
        return apiBaseUrl() + "api/message/mailNotice";
    }
    /** POST api/message/messageNotice */
    public static String messageNoticeUrl() {
        return apiBaseUrl() + "api/message/messageNotice";
    }
    /** GET api/message/messageRead */
    public static String messageReadUrl() {
        return apiBaseUrl() + "api/message/messageRead";
    }
    /** GET api/message/officialAccountList */
    public static String officialAccountListUrl() {
        return apiBaseUrl() + "api/message/officialAccountList";
    }
    /** GET api/message/pictureNewsList */
    public static String pictureNewsListUrl() {
        return apiBaseUrl() + "api/message/pictureNewsList";
    }
    /** POST api/message/sendServiceFlag */
    public static String sendServiceFlagUrl() {
        return apiBaseUrl() + "api/message/sendServiceFlag";
    }
    /** POST api/message/updateAccountIsRead */
    public static String updateAccountIsReadUrl() {
        return apiBaseUrl() + "api/message/updateAccountIsRead";
    }
    /** POST api/message/updateFansIsRead */
    public static String updateFansIsReadUrl() {
        return apiBaseUrl() + "api/message/updateFansIsRead";
    }
    /** POST api/message/updateJudgeIsRead */
    public static String updateJudgeIsReadUrl() {
        return apiBaseUrl() + "api/message/updateJudgeIsRead";
    }
    /** POST api/message/updateReportIsRead */
    public static String updateReportIsReadUrl() {
        return apiBaseUrl() + "api/message/updateReportIsRead";
    }
    /** POST api/message/updateTopicIsRead */
    public static String updateTopicIsReadUrl() {
        return apiBaseUrl() + "api/message/updateTopicIsRead";
    }
    /** POST api/message/updateVideoOnlineMsgFlag */
    public static String updateVideoOnlineMsgFlagUrl() {
        return apiBaseUrl() + "api/message/updateVideoOnlineMsgFlag";
    }
    /** POST api/message/updateVideoOnlineNotice */
    public static String updateVideoOnlineNoticeUrl() {
        return apiBaseUrl() + "api/message/updateVideoOnlineNotice";
    }
    /** GET api/message/videoOnlineNotice */
    public static String videoOnlineNoticeUrl() {
        return apiBaseUrl() + "api/message/videoOnlineNotice";
    }

    // ---- music ----
    /** POST api/music/addMusicCollect */
    public static String addMusicCollectUrl() {
        // addMusicCollectUrl and delMusicCollectUrl form a POST pair. delMusicUrl is a separate
        // GET path.
        return apiBaseUrl() + "api/music/addMusicCollect";
    }
    /** POST api/music/addMusicDownloadCnt */
    public static String addMusicDownloadCntUrl() {
        return apiBaseUrl() + "api/music/addMusicDownloadCnt";
    }
    /** POST api/music/delMusicCollect */
    public static String delMusicCollectUrl() {
        return apiBaseUrl() + "api/music/delMusicCollect";
    }
    /** GET api/music/delMusic */
    public static String delMusicUrl() {
        return apiBaseUrl() + "api/music/delMusic";
    }
    /** GET api/music/liveMusicAccompanyList */
    public static String liveMusicAccompanyListUrl() {
        return apiBaseUrl() + "api/music/liveMusicAccompanyList";
    }
    /** GET api/music/liveMusicCollectList */
    public static String liveMusicCollectListUrl() {
        return apiBaseUrl() + "api/music/liveMusicCollectList";
    }
    /** GET api/music/liveMusicPackList */
    public static String liveMusicPackListUrl() {
        return apiBaseUrl() + "api/music/liveMusicPackList";
    }
    /** GET api/music/musicList */
    public static String musicListUrl() {
        return apiBaseUrl() + "api/music/musicList";
    }
    /** GET api/music/musicWordSearch */
    public static String musicWordSearchUrl() {
        return apiBaseUrl() + "api/music/musicWordSearch";
    }
    /** GET api/music/specifiedMusic */
    public static String specifiedMusicUrl() {
        return apiBaseUrl() + "api/music/specifiedMusic";
    }
    /** POST api/music/uploadMusic */
    public static String uploadMusicUrl() {
        return apiBaseUrl() + "api/music/uploadMusic";
    }

    // ---- question ----
    /** POST api/question/doAnswer */
    public static String doAnswerUrl() {
        return apiBaseUrl() + "api/question/doAnswer";
    }
    /** POST api/question/nextQuestion */
    public static String nextQuestionUrl() {
        return apiBaseUrl() + "api/question/nextQuestion";
    }
    /** GET api/question/periodRank */
    public static String periodRankUrl() {
        return apiBaseUrl() + "api/question/periodRank";
    }
    /** POST api/question/questionEnd */
    public static String questionEndUrl() {
        return apiBaseUrl() + "api/question/questionEnd";
    }
    /** POST api/question/questionMonitor */
    public static String questionMonitorUrl() {
        return apiBaseUrl() + "api/question/questionMonitor";
    }
    /** GET api/question/questionPeriod */
    public static String questionPeriodUrl() {
        return apiBaseUrl() + "api/question/questionPeriod";
    }

    // ---- relation ----
    /** POST api/relation/customerAccessList */
    public static String customerAccessListUrl() {
        return apiBaseUrl() + "api/relation/customerAccessList";
    }
    /** GET api/relation/customerByPhoneAddress */
    public static String customerByPhoneAddressUrl() {
        return apiBaseUrl() + "api/relation/customerByPhoneAddress";
    }
    /** POST api/relation/emptyCustomerAccessIsRead */
    public static String emptyCustomerAccessIsReadUrl() {
        return apiBaseUrl() + "api/relation/emptyCustomerAccessIsRead";
    }
    /** GET api/relation/findByPhoneOrNickName */
    public static String findByPhoneOrNickNameUrl() {
        return apiBaseUrl() + "api/relation/findByPhoneOrNickName";
    }
    /** GET api/relation/findFriendDetails */
    public static String findFriendDetailsUrl() {
        return apiBaseUrl() + "api/relation/findFriendDetails";
    }
    /** GET api/relation/findFriends */
    public static String findFriendsUrl() {
        return apiBaseUrl() + "api/relation/findFriends";
    }
    /** GET api/relation/findInfo */
    public static String findInfoUrl() {
        return apiBaseUrl() + "api/relation/findInfo";
    }
    /** GET api/relation/findRecommendCustomer */
    public static String findRecommendCustomerUrl() {
        return apiBaseUrl() + "api/relation/findRecommendCustomer";
    }
    /** POST api/relation/findRelationCount */
    public static String findRelationCountUrl() {
        return apiBaseUrl() + "api/relation/findRelationCount";
    }
    /** POST api/relation/hideAccess */
    public static String hideAccessUrl() {
        return apiBaseUrl() + "api/relation/hideAccess";
    }
    /** GET api/relation/isAttention */
    public static String isAttentionUrl() {
        return apiBaseUrl() + "api/relation/isAttention";
    }
    /** GET api/relation/isBlackList */
    public static String isBlackListUrl() {
        return apiBaseUrl() + "api/relation/isBlackList";
    }
    /** GET api/relation/isFriend */
    public static String isFriendUrl() {
        return apiBaseUrl() + "api/relation/isFriend";
    }
    /** GET api/relation/needToRecommend */
    public static String needToRecommendUrl() {
        return apiBaseUrl() + "api/relation/needToRecommend";
    }
    /** GET api/relation/searchCustomerList */
    public static String searchCustomerListUrl() {
        return apiBaseUrl() + "api/relation/searchCustomerList";
    }
    /** GET api/relation/searchNickName */
    public static String searchNickNameUrl() {
        return apiBaseUrl() + "api/relation/searchNickName";
    }
    /** POST api/relation/shieldCustomerList */
    public static String shieldCustomerListUrl() {
        return apiBaseUrl() + "api/relation/shieldCustomerList";
    }
    /** POST api/relation/updateCustomerAccess */
    public static String updateCustomerAccessUrl() {
        return apiBaseUrl() + "api/relation/updateCustomerAccess";
    }
    /** GET api/relation/updateRemarkName */
    public static String updateRemarkNameUrl() {
        return apiBaseUrl() + "api/relation/updateRemarkName";
    }

    // ---- report ----
    /** POST api/report/addProblemFeedback */
    public static String addProblemFeedbackUrl() {
        return apiBaseUrl() + "api/report/addProblemFeedback";
    }
    /** POST api/report/addReport */
    public static String addReportUrl() {
        return apiBaseUrl() + "api/report/addReport";
    }
    /** POST api/report/findIsReport */
    public static String findIsReportUrl() {
        return apiBaseUrl() + "api/report/findIsReport";
    }

    // ---- richLevel ----
    /** GET api/richLevel/findPrivilege */
    public static String findPrivilegeUrl() {
        return apiBaseUrl() + "api/richLevel/findPrivilege";
    }
    /** GET api/richLevel/findRichInfo */
    public static String findRichInfoUrl() {
        return apiBaseUrl() + "api/richLevel/findRichInfo";
    }
    /** GET api/richLevel/getRichLevelAll */
    public static String getRichLevelAllUrl() {
        return apiBaseUrl() + "api/richLevel/getRichLevelAll";
    }
    /** GET api/richLevel/isPrivilegeChart */
    public static String isPrivilegeChartUrl() {
        return apiBaseUrl() + "api/richLevel/isPrivilegeChart";
    }
    /** GET api/richLevel/richList */
    public static String richListUrl() {
        return apiBaseUrl() + "api/richLevel/richList";
    }
    /** POST api/richLevel/updatePrivilege */
    public static String updatePrivilegeUrl() {
        return apiBaseUrl() + "api/richLevel/updatePrivilege";
    }

    // ---- share ----
    /** POST api/share/boundInviteCode */
    public static String boundInviteCodeUrl() {
        return apiBaseUrl() + "api/share/boundInviteCode";
    }
    /** GET api/share/duanwuSharingSuccess */
    public static String duanwuSharingSuccessUrl() {
        return apiBaseUrl() + "api/share/duanwuSharingSuccess";
    }
    /** GET api/share/shareByInfo */
    public static String shareByInfoUrl() {
        return apiBaseUrl() + "api/share/shareByInfo";
    }
    /** GET api/share/shareData */
    public static String shareDataUrl() {
        return apiBaseUrl() + "api/share/shareData";
    }
    /** GET api/share/shareDomain */
    public static String shareDomainUrl() {
        return apiBaseUrl() + "api/share/shareDomain";
    }
    /** GET api/share/shareInfo */
    public static String shareInfoUrl() {
        return apiBaseUrl() + "api/share/shareInfo";
    }
    /** POST api/share/shareTop */
    public static String shareTopUrl() {
        return apiBaseUrl() + "api/share/shareTop";
    }
    /** POST api/share/shareUpdate */
    public static String shareUpdateUrl() {
        return apiBaseUrl() + "api/share/shareUpdate";
    }
    /** GET api/share/sharedCustomer */
    public static String sharedCustomerUrl() {
        return apiBaseUrl() + "api/share/sharedCustomer";
    }

    // ---- shop ----
    /** GET api/shop/shopLogout */
    public static String shopLogoutUrl() {
        return apiBaseUrl() + "api/shop/shopLogout";
    }
    /** POST api/shop/updateShopBoundMobile */
    public static String updateShopBoundMobileUrl() {
        return apiBaseUrl() + "api/shop/updateShopBoundMobile";
    }

    // ---- task ----
    /** GET api/task/creditRecordDaily */
    public static String creditRecordDailyUrl() {
        return apiBaseUrl() + "api/task/creditRecordDaily";
    }
    /** GET api/task/creditRecordList */
    public static String creditRecordListUrl() {
        return apiBaseUrl() + "api/task/creditRecordList";
    }
    /** POST api/task/creditScore */
    public static String creditScoreUrl() {
        return apiBaseUrl() + "api/task/creditScore";
    }
    /** POST api/task/doTask */
    public static String doTaskUrl() {
        return apiBaseUrl() + "api/task/doTask";
    }
    /** POST api/task/taskInfo */
    public static String taskInfoUrl() {
        return apiBaseUrl() + "api/task/taskInfo";
    }

    // ---- version ----
    /** POST api/version/checkNewVersion */
    public static String checkNewVersionUrl() {
        return apiBaseUrl() + "api/version/checkNewVersion";
    }
    /** POST api/version/patchVersions */
    public static String patchVersionsUrl() {
        return apiBaseUrl() + "api/version/patchVersions";
    }
    /** POST api/version/versions */
    public static String versionsUrl() {
        return apiBaseUrl() + "api/version/versions";
    }

    // ---- wallet ----
    /** GET api/wallet/accountExtendForTrafficPermit */
    public static String accountExtendForTrafficPermitUrl() {
        return apiBaseUrl() + "api/wallet/accountExtendForTrafficPermit";
    }
    /** POST api/wallet/accountInfo */
    public static String accountInfoUrl() {
        return apiBaseUrl() + "api/wallet/accountInfo";
    }
    /** POST api/wallet/addWithWeixin */
    public static String addWithWeixinUrl() {
        return apiBaseUrl() + "api/wallet/addWithWeixin";
    }
    /** GET api/wallet/aliPayInfo */
    public static String aliPayInfoUrl() {
        return apiBaseUrl() + "api/wallet/aliPayInfo";
    }
    /** POST api/wallet/aliPayOrder */
    public static String aliPayOrderUrl() {
        return apiBaseUrl() + "api/wallet/aliPayOrder";
    }
    /** POST api/wallet/bankCardInfo */
    public static String bankCardInfoUrl() {
        return apiBaseUrl() + "api/wallet/bankCardInfo";
    }
    /** GET api/wallet/billFilter */
    public static String billFilterUrl() {
        return apiBaseUrl() + "api/wallet/billFilter";
    }
    /** POST api/wallet/billList; AccountProActivity lists the trusted phones (PhoneVerBean) from it */
    public static String billListUrl() {
        return apiBaseUrl() + "api/wallet/billList";
    }
    /** GET api/wallet/bindBankCard */
    public static String bindBankCardUrl() {
        return apiBaseUrl() + "api/wallet/bindBankCard";
    }
    /** POST api/wallet/boundWeixin */
    public static String boundWeixinUrl() {
        return apiBaseUrl() + "api/wallet/boundWeixin";
    }
    /** POST api/wallet/buyTrafficPermit */
    public static String buyTrafficPermitUrl() {
        return apiBaseUrl() + "api/wallet/buyTrafficPermit";
    }
    /** POST api/wallet/cashIn */
    public static String cashInUrl() {
        return apiBaseUrl() + "api/wallet/cashIn";
    }
    /** POST api/wallet/cashOutOrder */
    public static String cashOutOrderUrl() {
        // cashOutOrderUrl, cashOutUrl and withdrawUrl() are three separate wallet POST paths.
        return apiBaseUrl() + "api/wallet/cashOutOrder";
    }
    /** POST api/wallet/cashOut */
    public static String cashOutUrl() {
        return apiBaseUrl() + "api/wallet/cashOut";
    }
    /** POST api/wallet/checkPayPassword */
    public static String checkPayPasswordUrl() {
        return apiBaseUrl() + "api/wallet/checkPayPassword";
    }
    /** POST api/wallet/exposureCoin */
    public static String exposureCoinUrl() {
        return apiBaseUrl() + "api/wallet/exposureCoin";
    }
    /** POST api/wallet/limitPrice */
    public static String limitPriceUrl() {
        return apiBaseUrl() + "api/wallet/limitPrice";
    }
    /** POST api/wallet/payTn */
    public static String payTnUrl() {
        return apiBaseUrl() + "api/wallet/payTn";
    }
    /** GET api/wallet/queryPayRate */
    public static String queryPayRateUrl() {
        // ApiRequest.queryPayRate reads this with a GET, sending msgId and the token's customer
        // id.
        return apiBaseUrl() + "api/wallet/queryPayRate";
    }
    /** POST api/wallet/queryWallet (wallet and relation before a message; encrypted reply) */
    public static String queryWalletUrl() {
        // ApiRequest.queryWallet posts type, customerId, opCustomerId, time and freeChatCnt here.
        return apiBaseUrl() + "api/wallet/queryWallet";
    }
    /** GET api/wallet/sendRedPacket */
    public static String sendRedPacketUrl() {
        return apiBaseUrl() + "api/wallet/sendRedPacket";
    }
    /** POST api/wallet/setCashInCalling */
    public static String setCashInCallingUrl() {
        return apiBaseUrl() + "api/wallet/setCashInCalling";
    }
    /** POST api/wallet/setChargeFlag */
    public static String setChargeFlagUrl() {
        // ApiRequest.setChargeFlag posts customerId and isChargeFlag here.
        return apiBaseUrl() + "api/wallet/setChargeFlag";
    }
    /** POST api/wallet/unbindWallet */
    public static String unbindWalletUrl() {
        // ApiRequest.unbindWallet posts customerId and account here.
        return apiBaseUrl() + "api/wallet/unbindWallet";
    }
    /** POST api/wallet/updateChatPrice */
    public static String updateChatPriceUrl() {
        // ApiRequest.updateChatPrice posts customerId, price and type here.
        return apiBaseUrl() + "api/wallet/updateChatPrice";
    }
    /** GET api/wallet/wallet */
    public static String walletUrl() {
        // ApiRequest.getWallet and getWalletByType both GET this path, and the second only adds
        // type.
        return apiBaseUrl() + "api/wallet/wallet";
    }
    /** POST api/wallet/withdraw */
    public static String withdrawUrl() {
        // withdrawUrl() shares its name with the static withdrawUrl field. With parentheses it is
        // this wallet endpoint; without them it is the h5 withdraw page, fixed at class
        // initialization.
        return apiBaseUrl() + "api/wallet/withdraw";
    }
    /** POST api/wallet/wxPayOrder */
    public static String wxPayOrderUrl() {
        return apiBaseUrl() + "api/wallet/wxPayOrder";
    }
}
