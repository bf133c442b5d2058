// Stand-in for Meiqia's controller: gives access to the enterprise settings.
package com.meiqia.meiqiasdk.controller;

import com.meiqia.core.bean.MQEnterpriseConfig;

public class MQController {

    private final MQEnterpriseConfig enterpriseConfig = new MQEnterpriseConfig();

    public MQEnterpriseConfig getEnterpriseConfig() {
        return enterpriseConfig;
    }
}
