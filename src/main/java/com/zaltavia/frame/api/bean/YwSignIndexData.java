package com.zaltavia.frame.api.bean;

/** The sign package index. */
public class YwSignIndexData {
}
