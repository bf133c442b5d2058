/*
 * Describes a patch entirely as strings; toString lists every field so all values can be inspected
 * at once.
 */
package com.fennoren.ziliao.bean;

public class PatchBean {
    public String content;
    public String issueTime;
    public String patchUrlTl;
    public String patchUrlOut;
    public String size;
    public String version;
    public String versionKey;

    @Override
    public String toString() {
        // Labels size as Size in the output, so anything matching on the text must expect that
        // spelling; null fields print as the word null inside quotes.
        return "PatchBean{" +
                "content='" + content + '\'' +
                ", issueTime='" + issueTime + '\'' +
                ", patchUrlTl='" + patchUrlTl + '\'' +
                ", patchUrlOut='" + patchUrlOut + '\'' +
                ", Size='" + size + '\'' +
                ", version='" + version + '\'' +
                ", versionKey='" + versionKey + '\'' +
                '}';
    }
}
