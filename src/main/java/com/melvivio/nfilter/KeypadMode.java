package com.melvivio.nfilter;

/*
 * 키패드 배열 방식 (d: 고정 배열)
 * */
public enum KeypadMode
{
	FIRST, SECOND, d
}
