/*
 * Stores one photo record: its size, an image path, an optional record id, and two number
 * sequences (points and types). Each sequence is kept both as a double array and as a JSON array
 * string. The setters that take arrays also rebuild the matching string, while the getters parse
 * the string into the array only when the array is still null and then cache it, so either form
 * can be loaded first. The record can be written to and read back from an Android Parcel, and
 * static tables give default point sequences and a per-type size lookup.
 */
package com.faceunity.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

public class MagicPhotoEntity implements Parcelable {

    private static final int MAX_WIDTH = 500;
    private static final int MAX_HEIGHT = 500;

    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;

    public static final String ADD_ACTION = "add";
    public static final String DELETE_ACTION = "delete";

    private static final int SIZE_SMALL = 12;
    private static final int SIZE_MEDIUM = 16;
    private static final int SIZE_LARGE = 24;
    private static final int SIZE_XLARGE = 36;

    /**
     * Six fixed default sequences numbered 0 to 5 like the TYPE_ constants; each has an even
     * length: 16 values for 0 and 1, 36 for 2, 24 for 3 and 12 for 4 and 5.
     */
    public static final float[] DEFAULT_POINTS_0;
    public static final float[] DEFAULT_POINTS_1;
    public static final float[] DEFAULT_POINTS_2;
    public static final float[] DEFAULT_POINTS_3;
    public static final float[] DEFAULT_POINTS_4;
    public static final float[] DEFAULT_POINTS_5;

    static {
        DEFAULT_POINTS_0 = new float[]{
                7.0F, 249.0F, 132.0F, 168.0F, 253.0F, 130.0F, 373.0F, 167.0F,
                462.0F, 248.0F, 382.0F, 325.0F, 252.0F, 368.0F, 116.0F, 320.0F
        };
        DEFAULT_POINTS_1 = new float[]{
                461.0F, 250.0F, 378.0F, 175.0F, 246.0F, 129.0F, 133.0F, 168.0F,
                36.0F, 250.0F, 114.0F, 324.0F, 249.0F, 372.0F, 380.0F, 328.0F
        };
        DEFAULT_POINTS_2 = new float[]{
                462.0F, 240.0F, 394.0F, 197.0F, 310.0F, 162.0F, 253.0F, 185.0F, 197.0F, 161.0F,
                121.0F, 187.0F, 39.0F, 236.0F, 75.0F, 273.0F, 142.0F, 315.0F, 247.0F, 339.0F,
                350.0F, 318.0F, 411.0F, 284.0F, 345.0F, 250.0F, 249.0F, 275.0F, 150.0F, 251.0F,
                154.0F, 236.0F, 249.0F, 249.0F, 336.0F, 231.0F
        };
        DEFAULT_POINTS_3 = new float[]{
                317.0F, 80.0F, 302.0F, 209.0F, 385.0F, 387.0F, 350.0F, 439.0F, 252.0F, 460.0F,
                142.0F, 442.0F, 118.0F, 385.0F, 201.0F, 218.0F, 179.0F, 76.0F, 309.0F, 438.0F,
                193.0F, 441.0F, 250.0F, 357.0F
        };
        DEFAULT_POINTS_4 = new float[]{
                40.0F, 250.0F, 238.0F, 188.0F, 452.0F, 241.0F, 457.0F, 319.0F, 365.0F, 284.0F,
                177.0F, 249.0F
        };
        DEFAULT_POINTS_5 = new float[]{
                465.0F, 260.0F, 258.0F, 184.0F, 48.0F, 242.0F, 43.0F, 313.0F, 165.0F, 274.0F,
                310.0F, 249.0F
        };
    }

    /**
     * Android finds this factory by its field name; createFromParcel goes through fromParcel to
     * the protected Parcel constructor, and newArray goes through newEntityArray to an array of
     * nulls.
     */
    public static final Parcelable.Creator<MagicPhotoEntity> CREATOR = new Parcelable.Creator<MagicPhotoEntity>() {

        public MagicPhotoEntity fromParcel(Parcel source) {
            return new MagicPhotoEntity(source);
        }

        public MagicPhotoEntity[] newEntityArray(int size) {
            return new MagicPhotoEntity[size];
        }

        @Override
        public MagicPhotoEntity createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        @Override
        public MagicPhotoEntity[] newArray(int size) {
            return newEntityArray(size);
        }
    };

    /**
     * Any unmatched value yields 0. 24 is matched as a
     * literal and is not one of the TYPE_ constants.
     */
    public static int getSizeByType(int type) {
        // Paired cases fall through to one return: TYPE_2 gives 36, TYPE_4 or TYPE_5 gives 12,
        // TYPE_3 or 24 gives 24, and 7 gives 0.
        switch (type) {
            case TYPE_0:
            case TYPE_1:
                return SIZE_MEDIUM;
            case TYPE_2:
                return SIZE_XLARGE;
            case TYPE_4:
            case TYPE_5:
                return SIZE_SMALL;
            case TYPE_3:
            case 24:
                return SIZE_LARGE;
            default:
                return 0;
        }
    }

    /**
     * Boxed so it can be null, as it is for entities built with the array constructor; it is
     * parceled with writeValue, which keeps null.
     */
    private Long recordId;
    private int width;// 原图片宽度
    private int height;// 原图片高度
    /**
     * groupPoints and groupPointsStr, like groupTypes and groupTypeStr, are two forms of the same
     * data; the getters build the array form from the string when needed.
     */
    private double[] groupPoints;// 点数据
    private double[] groupTypes;// 类型数组

    private String groupPointsStr;// 点数据json
    private String groupTypeStr;// 类型数组json
    private String imagePath;// 图片地址

    public MagicPhotoEntity() {
    }

    /**
     * Sets only the string forms; the arrays stay null until getGroupPoints or getGroupTypes
     * parses them.
     */
    public MagicPhotoEntity(Long recordId, int width, int height, String groupPointsStr, String groupTypeStr, String imagePath) {
        this.recordId = recordId;
        this.width = width;
        this.height = height;
        this.groupPointsStr = groupPointsStr;
        this.groupTypeStr = groupTypeStr;
        this.imagePath = imagePath;
    }

    /**
     * Goes through the setters so the JSON strings are filled as well; recordId stays null.
     */
    public MagicPhotoEntity(int width, int height, double[] groupPoints, double[] groupTypes, String imagePath) {
        this.width = width;
        this.height = height;
        this.imagePath = imagePath;
        setGroupTypes(groupTypes);
        setGroupPoints(groupPoints);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double[] getGroupPoints() {
        // Parses only while the array is null, so after one success the cached array is returned
        // and a later setGroupPointsStr is not reflected. Non-numeric entries become NaN through
        // optDouble: "[3,\"x\",5.5]" gives {3.0, NaN, 5.5}. If parsing throws, the array stays
        // null, null is returned, and the next call tries again.
        if (groupPoints == null && groupPointsStr != null) {
            try {
                JSONArray jsonArray = new JSONArray(groupPointsStr);
                int len = jsonArray.length();
                groupPoints = new double[len];
                for (int i = 0; i < len; i++) {
                    groupPoints[i] = jsonArray.optDouble(i);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return groupPoints;
    }

    public void setGroupPoints(double[] groupPoints) {
        // A null argument keeps the old string but clears the array, so the next getGroupPoints
        // rebuilds the array from that old string. Android's JSONArray.put(double) throws for NaN
        // or infinite values; such an element is logged and skipped, leaving the string shorter
        // than the array.
        if (groupPoints != null) {
            JSONArray jsonArray = new JSONArray();
            for (double point : groupPoints) {
                try {
                    jsonArray.put(point);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            groupPointsStr = jsonArray.toString();
        }
        this.groupPoints = groupPoints;
    }

    public double[] getGroupTypes() {
        // Same lazy parse-and-cache rule as getGroupPoints, applied to the type string.
        if (groupTypes == null && groupTypeStr != null) {
            try {
                JSONArray jsonArray = new JSONArray(groupTypeStr);
                int len = jsonArray.length();
                groupTypes = new double[len];
                for (int i = 0; i < len; i++) {
                    groupTypes[i] = jsonArray.optDouble(i);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return groupTypes;
    }

    public void setGroupTypes(double[] groupTypes) {
        // Same rules as setGroupPoints: null keeps the old string, and NaN or infinite entries are
        // left out of the string.
        if (groupTypes != null) {
            JSONArray jsonArray = new JSONArray();
            for (double type : groupTypes) {
                try {
                    jsonArray.put(type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            groupTypeStr = jsonArray.toString();
        }
        this.groupTypes = groupTypes;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getGroupPointsStr() {
        return groupPointsStr;
    }

    /**
     * Replaces only the string; if the array is already cached, getGroupPoints keeps returning
     * that array.
     */
    public void setGroupPointsStr(String groupPointsStr) {
        this.groupPointsStr = groupPointsStr;
    }

    public String getGroupTypeStr() {
        return groupTypeStr;
    }

    public void setGroupTypeStr(String groupTypeStr) {
        this.groupTypeStr = groupTypeStr;
    }

    /**
     * Reads and writes the same imagePath field as getImagePath and setImagePath.
     */
    public String getImagePathCopy() {
        return imagePath;
    }

    public void setImagePathCopy(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public String toString() {
        // Leaves out recordId and the array forms; the sequences appear only through their
        // strings.
        return "MagicPhotoEntity{" +
                "width=" + width +
                ", height=" + height +
                ", groupTypeStr='" + groupTypeStr + '\'' +
                ", groupPointsStr='" + groupPointsStr + '\'' +
                ", imagePath='" + imagePath + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MagicPhotoEntity that = (MagicPhotoEntity) o;

        // Compares both arrays and strings, so two entities with the same strings can differ while
        // only one has parsed its arrays; the result can change after getGroupPoints or
        // getGroupTypes is called.
        if (width != that.width) return false;
        if (height != that.height) return false;
        if (recordId != null ? !recordId.equals(that.recordId) : that.recordId != null) return false;
        if (!Arrays.equals(groupPoints, that.groupPoints)) return false;
        if (!Arrays.equals(groupTypes, that.groupTypes)) return false;
        if (groupPointsStr != null ? !groupPointsStr.equals(that.groupPointsStr) : that.groupPointsStr != null)
            return false;
        if (groupTypeStr != null ? !groupTypeStr.equals(that.groupTypeStr) : that.groupTypeStr != null)
            return false;
        return imagePath != null ? imagePath.equals(that.imagePath) : that.imagePath == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects hash alike; the value can
        // likewise change once a getter caches an array.
        int result = recordId != null ? recordId.hashCode() : 0;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + Arrays.hashCode(groupPoints);
        result = 31 * result + Arrays.hashCode(groupTypes);
        result = 31 * result + (groupPointsStr != null ? groupPointsStr.hashCode() : 0);
        result = 31 * result + (groupTypeStr != null ? groupTypeStr.hashCode() : 0);
        result = 31 * result + (imagePath != null ? imagePath.hashCode() : 0);
        return result;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misreads every later field. createDoubleArray gives back null where a null array was
     * written.
     */
    protected MagicPhotoEntity(Parcel in) {
        recordId = (Long) in.readValue(Long.class.getClassLoader());
        width = in.readInt();
        height = in.readInt();
        groupPoints = in.createDoubleArray();
        groupTypes = in.createDoubleArray();
        groupPointsStr = in.readString();
        groupTypeStr = in.readString();
        imagePath = in.readString();
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue rather than writeLong, so a null recordId can be written; the read side casts
        // readValue back to Long.
        dest.writeValue(recordId);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeDoubleArray(groupPoints);
        dest.writeDoubleArray(groupTypes);
        dest.writeString(groupPointsStr);
        dest.writeString(groupTypeStr);
        dest.writeString(imagePath);
    }
}
