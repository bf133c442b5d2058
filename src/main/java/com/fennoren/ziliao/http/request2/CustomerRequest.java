/*
 * Builds the form parameters for customer endpoints and issues them through BaseRequest's
 * getWithParams or postWithParams, with the URL from ApiUrls and the caller's tag. No method
 * returns a result; replies are seen only through the listener set on the instance, as
 * CustomerHandler does. getCustomerPicture is the only one that uses GET; the rest use POST.
 */
package com.fennoren.ziliao.http.request2;

import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class CustomerRequest extends BaseRequest<String> {

    public void getTape(final String customerId, final Object tag) throws Exception {

        Map<String, String> params = new HashMap<>(1);
        params.put("customerId", customerId);

        // The tape is fetched by POST, not a GET.
        postWithParams(ApiUrls.findTapeUrl(), params, tag);

    }

    public void getCustomerPicture(final String customerId, final Object tag) throws Exception {

        Map<String, String> params = new HashMap<>(2);
        params.put("customerId", customerId);
        // The picture size is fixed in the request rather than taken from the caller.
        params.put("pictureSize", "1280x720");

        getWithParams(ApiUrls.shareDataUrl(), params, tag);
    }

    public void getPageByType(final String customerId, final String type, final String topType,final String pageIndex,
                             final String pageItemCount, final Object tag) throws Exception {
        Map<String, String> params = new HashMap<>(5);
        params.put("customerId", customerId);
        params.put("type", type);
        params.put("topType", topType);
        // String concatenation turns a null pageIndex or pageItemCount into the text "null"
        // instead of omitting it; non-null values are unchanged.
        params.put("pageIndex", "" + pageIndex);
        params.put("pageItemCount", "" + pageItemCount);
        postWithParams(ApiUrls.shareTopUrl(), params, tag);
    }


    public void uploadTape(final String customerId, final String tapePath,
            final String tapeSecond, final Object tag) throws Exception {

        Map<String, String> params = new HashMap<>(3);
        params.put("customerId", customerId);
        params.put("tapePath", tapePath);
        params.put("tapeSecond", tapeSecond);

        postWithParams(ApiUrls.setTapeUrl(), params, tag);

    }

    /**
     * The caller's map is sent as-is, with no keys added.
     */
    public void submitParams(final Map<String, String> params,
            final Object tag) throws Exception {
        postWithParams(ApiUrls.createPersonalInfoUrl(), params, tag);

    }

    public void saveAlbums(final String customerId, final String items,
            final Object tag) throws Exception {
        Map<String, String> params = new HashMap<>(2);
        params.put("customerId", customerId);
        params.put("albums", items);

        postWithParams(ApiUrls.updateAlbumUrl(), params, tag);
    }

    public void getConfigByPhoneType(final Object tag) throws Exception {
        Map<String, String> params = new HashMap<>(1);
        // The phone type is fixed to "1" here, as in CustomerHandler.loadBannerList.
        params.put("phoneType", "1");

        postWithParams(ApiUrls.versionsUrl(), params, tag);
    }
}
