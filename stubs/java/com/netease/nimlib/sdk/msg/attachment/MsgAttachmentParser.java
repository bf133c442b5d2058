// Stand-in for the NetEase IM SDK's parser of custom attachments: makes the receiver's attachment
// from the JSON the sender's attachment gave.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
