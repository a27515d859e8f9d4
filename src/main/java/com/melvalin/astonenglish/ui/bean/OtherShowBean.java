package com.melvalin.astonenglish.ui.bean;

/**
 * Reply bean held by RechargeActivity; none of its fields are read.
 */
public class OtherShowBean {
}
