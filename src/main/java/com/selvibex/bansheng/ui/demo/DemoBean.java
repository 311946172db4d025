package com.selvibex.bansheng.ui.demo;

/* Item of the template demo list (no fields are read). */
public class DemoBean {
}
