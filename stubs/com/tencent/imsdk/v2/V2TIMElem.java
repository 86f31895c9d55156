// Stand-in for the Tencent IM SDK (not served by Maven Central): message element base.
package com.tencent.imsdk.v2;

public class V2TIMElem {
}
