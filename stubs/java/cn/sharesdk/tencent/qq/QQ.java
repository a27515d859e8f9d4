// Stand-in for ShareSDK 2.x's QQ platform: its name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
