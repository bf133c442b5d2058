/*
 * Custom attachment of type 10 holding an image file path and its width and height as strings,
 * read and written under the keys in its constants. Setters let the path and the size change after
 * construction, for example once a local file is known.
 */
package com.fennoren.ziliao.util.im.extension;

import org.json.JSONException;
import org.json.JSONObject;

public class FinalImgAttachment extends CustomAttachment {

    private final String KEY_IMG_URL = "img_url";
    private final String KEY_FILE_PATH = "file_path";
    private final String KEY_IMG_WIDTH = "img_width";
    private final String KEY_IMG_HEIGHT = "img_height";

    private String mImgHeight;
    private String mImgWidth;
    private String mFilePath;

    public FinalImgAttachment() {

        super(10);
    }

    public void setImgHeight(String mImgHeight) {
        this.mImgHeight = mImgHeight;
    }

    public void setImgWidth(String mImgWidth) {
        this.mImgWidth = mImgWidth;
    }

    public FinalImgAttachment(String path, String width, String height) {
        this();
        this.mFilePath = path;
        this.mImgWidth = width;
        this.mImgHeight = height;
    }

    @Override
    protected void parseData(JSONObject data) {
        try {
            // Appending "" keeps the values as strings. Keys are read in the order height, width,
            // path, so a missing key stops reading there and leaves the later fields unchanged.
            mImgHeight = data.getString(KEY_IMG_HEIGHT) + "";
            mImgWidth = data.getString(KEY_IMG_WIDTH) + "";
            mFilePath = data.getString(KEY_FILE_PATH) + "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so unset fields are left out of
            // the packed JSON, and parsing that JSON then stops at the first absent key.
            data.put(KEY_IMG_HEIGHT, mImgHeight);
            data.put(KEY_IMG_WIDTH, mImgWidth);
            data.put(KEY_FILE_PATH, mFilePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public String getImgHeight() {
        return mImgHeight;
    }

    public String getImgWidth() {
        return mImgWidth;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

}
