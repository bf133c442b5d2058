/*
 * Orders file paths newest first by turning each object's toString() into a File and comparing
 * lastModified times, so a later modification sorts earlier.
 */
package com.fennoren.ziliao.util;

import java.io.File;
import java.util.Comparator;

/**
 * File 排序类
 * 根据修改时间进行文件排序，时间晚的在前面
 */
public class FileModifiedComparator implements Comparator {
    @Override
    public int compare(Object file1, Object file2) { // 实现接口中的方法
        String firstPath = file1.toString(); // 获取传入对象的第一个文件路径
        String secondPath = file2.toString(); // 获取传入对象的第二个文件路径
        File first = new File(firstPath);
        File second = new File(secondPath);
        // A missing file reports 0 here, so it sorts after existing files.
        if (first.lastModified() < second.lastModified()) { // 前者小于后者
            return 1;
        } else if (first.lastModified() == second.lastModified()) {
            return 0;
        } else {
            return -1;
        }
    }
}
