/*
 * A TextView whose measured width follows its text's pixel width. During measurement it also
 * reweights two sibling layouts, giving the option area more space and the input area less as the
 * text grows. It reaches those layouts by going up three parents and looking up the ids
 * "option_layout" and "ed_text_layout" through ChattingView.m_Activity, so it only works inside
 * that exact hierarchy and once m_Activity is set.
 */
package com.callalin.mapleliven.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChatOptiontextView extends TextView
{
 private Paint paint;
 
 private int lineSpacing = 0;
 private String text = null;
	 
	 public ChatOptiontextView(Context context, AttributeSet attrs)
	 {
	  super(context, attrs);
	 }
	 
	 public ChatOptiontextView(Context context)
	 {
	  super(context);
	
	 }
	 	
	 public ChatOptiontextView(Context context, AttributeSet attrs, int defStyle)
	 {
	  super(context, attrs, defStyle);
	 }
	
	 /**
	  * 텍스트 폭을 setTextInfo 에서 구해서 측정값으로 사용한다.
	  * 폭이 0이면 주어진 width를 그대로 사용한다.
	  */
	 @Override
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	 {
	  int width = MeasureSpec.getSize(widthMeasureSpec);
	  int height = MeasureSpec.getSize(heightMeasureSpec);
	  // setTextInfo runs during every measure pass and may replace the siblings' layout params as
	  // a side effect. The height always comes straight from the spec.
	  int getWidth = setTextInfo(getText().toString(), width, height);
	  setMeasuredDimension(getWidth, height);
	  // Empty text measures 0, so the width offered by the parent is used instead.
	  if(getWidth == 0)
		  setMeasuredDimension(width, height);
	  else
		  setMeasuredDimension(getWidth, height);

	 }
	 
	/**
	 * 넘어온 text의 폭에 따라 옵션 레이아웃과 입력 레이아웃의 비율이 결정된다.
	 * 
	 * @param text
	 * @param width
	 * @param height
	 * @return 측정된 텍스트 폭을 리턴한다.
	 */
	 public int setTextInfo(String text, int width, int height)
	 {
		 // Text Size
		 float sizeText = this.getPaint().measureText(text);  
		 // View Size
		 int peopleId = ChattingView.m_Activity.getResources().getIdentifier("option_layout","id",ChattingView.m_Activity.getPackageName());
		 int peopleId_ = ChattingView.m_Activity.getResources().getIdentifier("ed_text_layout","id",ChattingView.m_Activity.getPackageName());
		 // The casts require the great-grandparent to be a LinearLayout whose child at index 2 is
		 // a FrameLayout; any other hierarchy throws ClassCastException.
		 FrameLayout mChannelFrame = (FrameLayout)((LinearLayout)((FrameLayout)this.getParent().getParent()).getParent()).getChildAt(2);
		 FrameLayout textLayout=(FrameLayout)((LinearLayout)((FrameLayout)this.getParent().getParent()).getParent()).findViewById(peopleId);
		 FrameLayout textLayout_=(FrameLayout)((LinearLayout)((FrameLayout)this.getParent().getParent()).getParent()).findViewById(peopleId_);
		    // Zero-width text leaves both layouts unchanged and returns 0.
		    if(sizeText > 0) // 텍스트가 비어있을경우는 예외처리;;
		    {  

		     // Each branch uses width 0 with MATCH_PARENT (-1) height, so the weight alone sets
		     // each width, and every pair sums to 0.8425. For example, text measuring 160 px
		     // matches the >150 branch and gets 0.21 and 0.6325.
		     if(sizeText>200)
		     {

		    	 textLayout.setLayoutParams(new LinearLayout.LayoutParams( 0, -1, (float) 0.23 ));
		    	 textLayout_.setLayoutParams(new LinearLayout.LayoutParams( 0, -1, (float) 0.6125 ));
		    
		     }else if(sizeText>150)
		     {
		    	 textLayout.setLayoutParams(new LinearLayout.LayoutParams( 0, -1, (float) 0.21 ));
		    	 textLayout_.setLayoutParams(new LinearLayout.LayoutParams( 0, -1, (float) 0.6325 ));
		     }
		
		     else if(sizeText>100)
		     {
		    	 textLayout.setLayoutParams(new LinearLayout.LayoutParams( 0, -1, (float) 0.19 ));
		    	 textLayout_.setLayoutParams(new LinearLayout.LayoutParams( 0, -1, (float) 0.6525 ));
		     }
		     else if(sizeText>130)
		     {
		    	 textLayout.setLayoutParams(new LinearLayout.LayoutParams( 0, -1, (float) 0.17));
		    	 textLayout_.setLayoutParams(new LinearLayout.LayoutParams( 0, -1, (float) 0.6725 )); 
		     }else if(sizeText> 85)
		     {
		    	 textLayout.setLayoutParams(new LinearLayout.LayoutParams( 0, -1, (float) 0.15));
		    	 textLayout_.setLayoutParams(new LinearLayout.LayoutParams( 0, -1, (float) 0.6925 )); 
		     }
		     else
		     {
		    	 textLayout.setLayoutParams(new LinearLayout.LayoutParams( 0, -1, (float) 0.15));
		    	 textLayout_.setLayoutParams(new LinearLayout.LayoutParams( 0, -1, (float) 0.6925 ));   
		     } // View안에서의 Size설정
		    }
			// The float width is truncated, so 120.7 px returns 120.
			return (int) sizeText;
	 }
	 
}
