/*
 * Holds one picture's name, file path and a time value, and treats two PhotoInfo objects as equal
 * when their paths match without regard to case.
 */
package com.fennoren.ziliao.lib.gallerypick.bean;

public class PhotoInfo {
    public String name;
    public String path;
    public long time;

    public PhotoInfo(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public String toString() {
        return "PhotoInfo{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", time=" + time +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests on the path alone, so two entries with different names or times but paths
        // such as a.JPG and a.jpg count as equal. A non-PhotoInfo argument fails the cast, and the
        // stack trace is printed. It then falls back to Object's identity comparison.
        try {
            PhotoInfo photoInfo = (PhotoInfo) obj;
            return this.path.equalsIgnoreCase(photoInfo.path);
        }catch(ClassCastException e){
            e.printStackTrace();
        }

        return super.equals(obj);
    }
}
