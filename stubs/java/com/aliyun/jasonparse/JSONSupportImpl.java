// Stand-in for the Aliyun short-video SDK's JSON support object, which callers hand to the
// resource loaders.
package com.aliyun.jasonparse;

public class JSONSupportImpl {
}
