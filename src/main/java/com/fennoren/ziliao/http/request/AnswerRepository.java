/*
 * Wraps each answer request of AnswerApi in an anonymous callback. The callback casts the raw
 * result to BaseUrlBean, checks its code and data, and calls either onSuccess with the payload or
 * onFailed with a string code for the caller. Every method that reports transport failures reports
 * them as "10001", whatever type AnswerApi passed. doAnswer, submitAnswer and logRequestDuration
 * capture a start time before the call and log the elapsed milliseconds when the reply is handled.
 * The class keeps no state besides its one AnswerApi, so its methods can be called in any order.
 */
package com.fennoren.ziliao.http.request;

import com.fennoren.ziliao.bean.AnswerPeriodBean;
import com.fennoren.ziliao.bean.BaseAnswerRankBean;
import com.fennoren.ziliao.bean.BaseDoAnswerBean;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.AnswerApi;
import com.fennoren.ziliao.util.LogUtil;

public class AnswerRepository {
    /**
     * Every request in this class is sent through this one AnswerApi instance.
     */
    private AnswerApi answerApi = new AnswerApi();


    /**
     * Success needs code 0 and non-null data. Code -3 maps to "30009" with the server message.
     * Anything else maps to "10001", including code 0 with null data.
     */
    public void getAnswerPeriod(String token, Object tag, ApiCallback<AnswerPeriodBean> callback) {
        answerApi.getAnswerPeriod(token, tag, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((BaseUrlBean<AnswerPeriodBean>) result);
            }

            public void handleResult(BaseUrlBean<AnswerPeriodBean> data) {
                if (data.code == 0 && data.data != null) {
                    callback.onSuccess(data.data);
                } else if (data.code == -3) {
                    callback.onFailed("30009", data.message);
                } else {
                    callback.onFailed("10001", data.message);
                }
            }

            @Override
            public void onFailed(String type, String error) {
                callback.onFailed("10001", error);
            }
        });
    }


    /**
     * Code 0 with null data is kept apart from other server codes: it gives "10002" with an empty
     * message. Any non-zero code gives "10004" with the server message.
     */
    public void getAnswerRank(String grade, String token, int categoryId, int month, Object tag, ApiCallback<BaseAnswerRankBean> callback) {
        answerApi.getAnswerRank(grade, token, categoryId, month, tag, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((BaseUrlBean<BaseAnswerRankBean>) result);
            }

            public void handleResult(BaseUrlBean<BaseAnswerRankBean> data) {
                if (data.code == 0 && data.data != null) {
                    callback.onSuccess(data.data);
                } else if (data.code == 0) {
                    callback.onFailed("10002", "");
                } else {
                    callback.onFailed("10004", data.message);
                }
            }

            @Override
            public void onFailed(String type, String error) {
                callback.onFailed("10001", error);
            }
        });
    }

    /**
     * Success also needs a non-empty question list. Branches are tried in order: code 0 with null
     * data or an empty list gives "10002", -10 gives "10006", -21 gives "30008", -3 gives "30018",
     * and any other code gives "10004". For -21 the period from data.data becomes the message
     * text, so code -21 with period 5 calls onFailed("30008", "5").
     */
    public void doAnswer(String grade, String token, String cookie, Object tag, ApiCallback<BaseDoAnswerBean> callback) {
        // Captured before the request so handleResult can log the round-trip time. It must be
        // final so the anonymous class can read it.
        final long startTime = System.currentTimeMillis();
        answerApi.startAnswer(grade, token, cookie, tag, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((BaseUrlBean<BaseDoAnswerBean>) result);
            }

            public void handleResult(BaseUrlBean<BaseDoAnswerBean> data) {
                LogUtil.log("请求时间---" + (System.currentTimeMillis() - startTime));
                if (data.code == 0 && data.data != null && data.data.list.size() > 0) {
                    callback.onSuccess(data.data);
                } else if (data.code == 0) {
                    callback.onFailed("10002", "请求的题目为空");
                } else if (data.code == -10) {
                    callback.onFailed("10006", "来惜币不足");
                } else if (data.code == -21) {
                    callback.onFailed("30008", data.data.period + "");
                } else if (data.code == -3) {
                    callback.onFailed("30018", data.message);
                } else {
                    callback.onFailed("10004", data.message);
                }
            }

            @Override
            public void onFailed(String type, String error) {
                callback.onFailed("10001", error);
            }
        });
    }


    /**
     * Unlike the other methods, success passes the whole BaseUrlBean, so the caller also sees code
     * and message. Code -2 gives "30010", and any other failure gives "10001" with the server
     * message.
     */
    public void submitAnswer(String pId, String grade, String token, String categoryId, String number, Object tag, final ApiCallback<BaseUrlBean<BaseDoAnswerBean>> callback) {
        final long startTime = System.currentTimeMillis();
        answerApi.finishAnswer(pId, grade, token, categoryId, number, tag, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((BaseUrlBean<BaseDoAnswerBean>) result);
            }

            public void handleResult(BaseUrlBean<BaseDoAnswerBean> data) {
                LogUtil.log("请求时间---" + (System.currentTimeMillis() - startTime));
                if (data.code == 0 && data.data != null) {
                    callback.onSuccess(data);
                } else if (data.code == -2) {
                    callback.onFailed("30010", data.message);
                } else {
                    callback.onFailed("10001", data.message);
                }
            }

            @Override
            public void onFailed(String type, String error) {
                callback.onFailed("10001", error);
            }
        });
    }


    /**
     * A non-empty question list is passed on as success. Otherwise, if data is present and the
     * code is 0 or -22, the score is sent as the message of "30007"; for example, code -22 with
     * score 80 yields onFailed("30007", "80"). Everything else gives "10001".
     */
    public void getAnswerScore(String grade, String token, String pId, String answer, Object tag, ApiCallback<BaseDoAnswerBean> callback) {
        answerApi.nextQuestion(grade, token, pId, answer, tag, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((BaseUrlBean<BaseDoAnswerBean>) result);
            }

            public void handleResult(BaseUrlBean<BaseDoAnswerBean> data) {
                if (data.code == 0 && data.data != null && data.data.list.size() > 0) {
                    callback.onSuccess(data.data);
                } else if (data.data != null && (data.code == 0 || data.code == -22)) {
                    callback.onFailed("30007", data.data.score + "");
                } else {
                    callback.onFailed("10001", data.message);
                }
            }

            @Override
            public void onFailed(String type, String error) {
                callback.onFailed("10001", error);
            }
        });
    }

    /**
     * Sends a duration record through monitorAnswer. The reply is only used to log how long this
     * request itself took.
     */
    public void logRequestDuration(String grade, String token, String requestTag, String duration, Object tag, ApiCallback<BaseUrlBean<Object>> callback) {
        final long startTime = System.currentTimeMillis();
        answerApi.monitorAnswer(grade, token, requestTag, duration, tag, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((BaseUrlBean<Object>) result);
            }

            public void handleResult(BaseUrlBean<Object> data) {
                LogUtil.log("请求时间---" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onFailed(String type, String error) {

            }
        });
    }

}
