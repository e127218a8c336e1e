package com.melvivio.nfilter;

/*
 * 리소스 종류 (G: 레이아웃, E: 아이디)
 * */
public enum ResourceType
{
	G, E
}
