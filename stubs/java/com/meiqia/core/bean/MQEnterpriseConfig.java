// Stand-in for Meiqia's enterprise settings: the name the service shows for its agents.
package com.meiqia.core.bean;

public class MQEnterpriseConfig {
    public String public_nickname;
}
