/*
 * Steps the chat view's shared zero-based page index back one on each click and requests that
 * page's rows from the native layer. From the first page it wraps to the last.
 */
package com.callalin.mapleliven.views;

import android.view.View;

import com.callalin.skyproject.jni.Natives;

class PreviousPageClickListener implements View.OnClickListener  {
    PreviousPageClickListener(ViewController controller) {
        viewController = controller;


    }

    final ViewController viewController;

    @Override
    public void onClick(View v)
    {
    	if(viewController.chattingView.pageCount > 0){
    		viewController.chattingView.pageCount--;
        	Natives.getChanelList( viewController.chattingView.requestRowCount, viewController.chattingView.pageCount);
    	}else{
    		// With totalPage 3, pressing previous on page 0 loads page 2.
    		viewController.chattingView.pageCount = viewController.chattingView.totalPage-1;
    		Natives.getChanelList( viewController.chattingView.requestRowCount, viewController.chattingView.pageCount);
    	}
    }
}
