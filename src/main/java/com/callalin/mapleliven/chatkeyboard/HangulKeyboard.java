/*
 * Keyboard layout that staggers its rows. As each key is built from XML, createKeyFromXml passes
 * the key's y to setRowY, which records the y of the first four rows. Each key is then created
 * with a horizontal shift chosen by its row. keyWidth is read from getKeyWidth() while on the
 * first row and sets the size of the shifts.
 */
package com.callalin.mapleliven.chatkeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

public class HangulKeyboard extends Keyboard
{
	int currentRowY = 0;
	int rowIndex = 0;
	int secondRowY = 0;
	int thirdRowY = 0;
	int fourthRowY = 0;  
	
	int firstRowY = 0;
	
	int extraOffset = 0;
	int keyWidth = 0;
	private Keyboard.Key lastKey;
	
 public HangulKeyboard(Context context, int xmlLayoutResId)
 {
    super(context, xmlLayoutResId);
  }
 
  public HangulKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding)
  {
    super(context, layoutTemplateResId, characters, columns, horizontalPadding);
  }
  
  
  /**
   * Static, so the Activity set by setContext is shared by every instance.
   */
  static Activity activity;

  @Override
  protected Keyboard.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) 
  {
	              setRowY(y);      // record the y of the current row under its row index
	              if(y == firstRowY){
	              keyWidth = this.getKeyWidth();
	              }

	              // rows are shifted horizontally to stagger the keys
	              if(y == firstRowY){
	 
		              lastKey = new KeyboardKey(res, parent, x, y, parser); 
	 
	              }else if(y == secondRowY){
	 
	                  // With keyWidth 100, second-row keys move right by 50 and fourth-row keys
	                  // move by 100 + 25 = 125, while other rows keep the XML x.
	                  lastKey = new KeyboardKey(res, parent, x + keyWidth / 2, y, parser);
	                  
	              }else if(y == thirdRowY){
	                             
	                  lastKey = new KeyboardKey(res, parent, x, y, parser);

	               }else if(y == fourthRowY ){
	                  lastKey = new KeyboardKey(res, parent, x + keyWidth + (keyWidth / 4), y, parser);
	                              	                  
	              }else{
	            	  lastKey = new KeyboardKey(res, parent, x, y, parser);
	            	  
	              }
	 
	              return lastKey;

  }
  
	  public void setContext(Activity baseAct){
		  activity = baseAct;
	  }
	  
	  public void setRowY(int y){
		  // currentRowY and rowIndex both start at 0, so a first row at y = 0 is stored as index
		  // 0, while a first row at any other y goes straight to index 1. Rows past the fourth
		  // advance the index but store nothing.
		  if (currentRowY != y )
		  {
		   // a new row starts: advance the index, then store y for it
		   currentRowY = y;
		   rowIndex++;
		   setRowY(y);
		   }else{      
		   
		   if(rowIndex == 0){
			   firstRowY = y;
		   }else if( rowIndex == 1){
			   secondRowY = y;
		   }else if( rowIndex == 2){
			   thirdRowY = y;
		   }else if(rowIndex == 3){
			   fourthRowY = y;
		   }
		   
		   }
		  }
}
