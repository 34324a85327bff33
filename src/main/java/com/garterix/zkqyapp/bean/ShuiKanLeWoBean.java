package com.garterix.zkqyapp.bean;

// 谁看了我
public class ShuiKanLeWoBean {
}
