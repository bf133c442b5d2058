/*
 * Looks up a local image by the MD5 of its contents in an ImPicStore table and reports whether the
 * stored isAccessYellow flag is 0; saveRecord adds entries to the same table.
 */
package com.fennoren.ziliao.util;

import android.content.Context;
import android.text.TextUtils;

import com.fennoren.ziliao.bean.ImPicYellowBean;
import com.fennoren.ziliao.dao.ImPicStore;

import java.io.File;
import java.io.FileNotFoundException;

public class YellowImageChecker {

    private ImPicStore yellowPicDao;

    public YellowImageChecker(Context context) {
        yellowPicDao = new ImPicStore(context);
    }

    /**
     * Returns false for an empty path, a missing file, an unknown hash, an empty stored field or a
     * FileNotFoundException during hashing. Only a record whose flag is exactly 0 yields true.
     */
    public boolean isYellowPic(String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
            String md5 = Utils.getMd5ByFile(file);
            ImPicYellowBean picYellow = yellowPicDao.getPicYellow(md5);
            if (picYellow != null
                    && !TextUtils.isEmpty(picYellow.picMd5)
                    && !TextUtils.isEmpty(picYellow.isAccessYellow)) {
                if ("0".equals(picYellow.isAccessYellow)) {
                    return true;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void saveRecord(String md5, String isAccess) {
        yellowPicDao.insertPic(md5, isAccess);
    }


}
