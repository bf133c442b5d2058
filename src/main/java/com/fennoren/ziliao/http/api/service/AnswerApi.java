/*
 * Wraps the quiz endpoints: reading the current period and the rank list by GET, and starting,
 * advancing, finishing and monitoring an answer session by POST. Every method builds a string map
 * from its arguments, sends it through BaseRequest, and uses an anonymous StringCallback whose
 * onResponse forwards to a local handleResponse. That handler logs the body, parses it with Gson
 * into a BaseUrlBean of the expected data type via a TypeToken, and calls onSuccess. Transport
 * errors call onFailed with code 10001, while exceptions during parsing call onFailed with an
 * empty code, so a caller can tell the two apart.
 */
package com.fennoren.ziliao.http.api.service;

import com.fennoren.ziliao.bean.AnswerPeriodBean;
import com.fennoren.ziliao.bean.BaseAnswerRankBean;
import com.fennoren.ziliao.bean.BaseDoAnswerBean;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AnswerApi {

    /**
     * Sends only customerId; the parsed AnswerPeriodBean arrives wrapped in BaseUrlBean.
     */
    public void getAnswerPeriod(String customerId, Object tag, final ApiCallback<BaseUrlBean<AnswerPeriodBean>> callback) {
        Map<String, String> headParams = new HashMap<>(1);
        headParams.put("customerId", customerId);
        BaseRequest.getAsync(ApiUrls.questionPeriodUrl(), headParams, tag, new StringCallback() {

            @Override
            public void onError(Call call, Exception error, int id) {
                // Only the exception message is logged; the callback receives the fixed code and
                // the shared network-error text instead.
                LogUtil.log("获取答题信息，我的排名------" + error.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void onResponse(String response, int id) {
                // The library calls onResponse. handleResponse is a plain method of this anonymous
                // class, not an override, so it runs only through this forwarding call.
                handleResponse(response, id);
            }

            public void handleResponse(final String response, int id) {
                try {
                    // The full body is logged through logDebug before parsing, so a body that
                    // fails to parse is still visible in the debug log.
                    LogUtil.logDebug("获取答题信息，我的排名-------" + response);

                    // The anonymous TypeToken subclass keeps the generic argument that Java erases
                    // at runtime. This lets Gson build an AnswerPeriodBean inside BaseUrlBean
                    // instead of an untyped map.
                    Type type = new TypeToken<BaseUrlBean<AnswerPeriodBean>>() {
                    }.getType();
                    BaseUrlBean<AnswerPeriodBean> answerPeriodBeanBaseBean = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(answerPeriodBeanBaseBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    public void getAnswerRank(String customerId, String period, int pageIndex, int pageItemCount, Object tag, final ApiCallback<BaseUrlBean<BaseAnswerRankBean>> callback) {
        Map<String, String> headParams = new HashMap<>(1);
        headParams.put("customerId", customerId);
        // The period is sent under the key Period with a capital P, whereas startAnswer,
        // nextQuestion, finishAnswer and monitorAnswer use the key period.
        headParams.put("Period", period);
        // Paging ints are turned into strings, so a pageIndex of 1 and a pageItemCount of 20 go
        // out as "1" and "20".
        headParams.put("pageIndex", pageIndex + "");
        headParams.put("pageItemCount", pageItemCount + "");
        BaseRequest.getAsync(ApiUrls.periodRankUrl(), headParams, tag, new StringCallback() {

            @Override
            public void onError(Call call, Exception error, int id) {
                LogUtil.log("获取答题排行榜------" + error.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            public void handleResponse(final String response, int id) {
                try {
                    LogUtil.logDebug("获取答题排行榜-------" + response);

                    Type type = new TypeToken<BaseUrlBean<BaseAnswerRankBean>>() {
                    }.getType();
                    // The parsed BaseAnswerRankBean is passed on whole; the paging values are not
                    // checked against the reply here.
                    BaseUrlBean<BaseAnswerRankBean> answerRankBeanBaseBean = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(answerRankBeanBaseBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * Posts rather than gets, and returns the same BaseDoAnswerBean type that nextQuestion and
     * finishAnswer return.
     */
    public void startAnswer(String customerId, String period, String useCoupon, Object tag, final ApiCallback<BaseUrlBean<BaseDoAnswerBean>> callback) {
        Map<String, String> headParams = new HashMap<>(1);
        headParams.put("customerId", customerId);
        headParams.put("period", period);
        // useCoupon is appended to an empty string, so a null value is sent as the text null; the
        // other values are put as given.
        headParams.put("useCoupon", useCoupon + "");
        BaseRequest.postAsync(ApiUrls.doAnswerUrl(), headParams, tag, new StringCallback() {

            @Override
            public void onError(Call call, Exception error, int id) {
                LogUtil.log("开始答题------" + error.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            public void handleResponse(final String response, int id) {
                try {
                    LogUtil.logDebug("开始答题-------" + response);

                    Type type = new TypeToken<BaseUrlBean<BaseDoAnswerBean>>() {
                    }.getType();
                    BaseUrlBean<BaseDoAnswerBean> baseDoAnswerBeanBaseUrlBean = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(baseDoAnswerBeanBaseUrlBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * Besides customerId and period, sends the tradeId and questionIds strings supplied by the
     * caller. The reply is parsed into a BaseDoAnswerBean, as in startAnswer.
     */
    public void nextQuestion(String customerId, String period, String tradeId, String questionIds, Object tag, final ApiCallback<BaseUrlBean<BaseDoAnswerBean>> callback) {
        Map<String, String> headParams = new HashMap<>(1);
        headParams.put("customerId", customerId);
        headParams.put("period", period);
        headParams.put("tradeId", tradeId);
        headParams.put("questionIds", questionIds);
        BaseRequest.postAsync(ApiUrls.nextQuestionUrl(), headParams, tag, new StringCallback() {

            @Override
            public void onError(Call call, Exception error, int id) {
                LogUtil.log("下一题------" + error.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            public void handleResponse(final String response, int id) {
                try {
                    LogUtil.logDebug("下一题-------" + response);

                    Type type = new TypeToken<BaseUrlBean<BaseDoAnswerBean>>() {
                    }.getType();
                    BaseUrlBean<BaseDoAnswerBean> baseDoAnswerBeanBaseUrlBean = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(baseDoAnswerBeanBaseUrlBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 结束答题
     */
    public void finishAnswer(String customerId, String period, String tradeId, String questionIds, String questionId, Object tag, final ApiCallback<BaseUrlBean<BaseDoAnswerBean>> callback) {

        // Sends the same keys as nextQuestion plus a single questionId, so both the id list and
        // the one id reach the server together.
        Map<String, String> headParams = new HashMap<>(1);
        headParams.put("customerId", customerId);
        headParams.put("period", period);
        headParams.put("tradeId", tradeId);
        headParams.put("questionIds", questionIds);
        headParams.put("questionId", questionId);
        BaseRequest.postAsync(ApiUrls.questionEndUrl(), headParams, tag, new StringCallback() {

            @Override
            public void onError(Call call, Exception error, int id) {
                LogUtil.log("答题结束------" + error.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            // A Gson parse failure is reported through onFailed with an empty code.
            public void handleResponse(final String response, int id) {
                try {
                    LogUtil.logDebug("答题结束-------" + response);
                    Type type = new TypeToken<BaseUrlBean<BaseDoAnswerBean>>() {
                    }.getType();
                    BaseUrlBean<BaseDoAnswerBean> baseDoAnswerBeanBaseUrlBean = new Gson().fromJson(response, type);

                    // Both onSuccess here and onFailed in the catch check the callback for null,
                    // so a caller may pass null to send the request without listening.
                    if (callback != null) {
                        callback.onSuccess(baseDoAnswerBeanBaseUrlBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailed("", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }


    /**
     * 答题监控
     */
    public void monitorAnswer(String customerId, String period, String tradeId, String questionId, Object tag, final ApiCallback<BaseUrlBean<Object>> callback) {

        // Sends questionId but not questionIds. Because the data is parsed as BaseUrlBean of
        // Object, Gson turns a JSON object in it into its own map type and JSON numbers into
        // Double.
        Map<String, String> headParams = new HashMap<>(1);
        headParams.put("customerId", customerId);
        headParams.put("period", period);
        headParams.put("tradeId", tradeId);
        headParams.put("questionId", questionId);
        BaseRequest.postAsync(ApiUrls.questionMonitorUrl(), headParams, tag, new StringCallback() {

            @Override
            public void onError(Call call, Exception error, int id) {
                LogUtil.log("答题监控------" + error.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void onResponse(String response, int id) {

                handleResponse(response, id);

            }

            // Same as finishAnswer: bad JSON is reported through onFailed, and the data is
            // left untyped as Object.
            public void handleResponse(final String response, int id) {
                try {
                    LogUtil.logDebug("答题监控-------" + response);
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();
                    BaseUrlBean<Object> baseDoAnswerBeanBaseUrlBean = new Gson().fromJson(response, type);

                    if (callback != null) {
                        callback.onSuccess(baseDoAnswerBeanBaseUrlBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailed("", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }
}
