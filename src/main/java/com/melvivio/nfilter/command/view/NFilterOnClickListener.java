package com.melvivio.nfilter.command.view;

/*
 * 키패드 입력 결과(NFilterTO)를 받는 리스너
 * */
public interface NFilterOnClickListener
{
	void onNFilterClick(NFilterTO to);
}
