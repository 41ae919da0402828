// Stand-in for com.tencent.qphone.base.util.FromServiceMsgFactory (Tencent mini SDK): the maker of
// answers, the same thing as CoreUtil.buildFromServiceMsg, which it hands on.
package com.tencent.qphone.base.util;

public class FromServiceMsgFactory extends CoreUtil {
}
