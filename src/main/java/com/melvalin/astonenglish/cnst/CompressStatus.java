/*
 * Defines compression status codes as four consecutive ints, with the binary literals giving START
 * 10000 and HANDLING 10001, plus the two string keys PERCENT and ERROR.
 */
package com.melvalin.astonenglish.cnst;

public class CompressStatus {
    //压缩开始
    public static final int START = 0B10011100010000;
    //压缩中
    public static final int HANDLING = 0B10011100010001;
    //压缩完成
    public static final int COMPLETED = 10002;
    //压缩失败
    public static final int ERROR = 10003;

    public static final String PERCENT = "PERCENT";
    public static final String ERROR_COM = "ERROR";

}
