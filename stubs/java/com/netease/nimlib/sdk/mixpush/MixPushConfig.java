// Stand-in for the NetEase IM SDK's vendor push settings (Xiaomi, Huawei, Meizu): the fields the
// app sets. No vendor push exists here, so they are only kept.
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
    public String xmAppId;
    public String xmAppKey;
    public String xmCertificateName;
    public String hwCertificateName;
    public String mzAppId;
    public String mzAppKey;
    public String mzCertificateName;
}
