// Stand-in for Meiqia's MQMessage: one customer-service message.
package com.meiqia.core.bean;

public class MQMessage {
}
