/*
 * Limits an editable field by the byte length of its text in a given charset rather than by
 * character count. filter builds the text as it would look after the edit and turns the byte limit
 * into a character budget with calculateMaxLength. It then accepts, shortens or rejects the
 * inserted span, and on rejection asks ViewController to show a limit dialog.
 */
package com.callalin.skyproject.fw;

import android.text.InputFilter;
import android.text.Spanned;

import com.callalin.mapleliven.views.ViewController;

import java.io.UnsupportedEncodingException;

public class ByteLengthFilter implements InputFilter {  
	  
   /**
    * Upper bound, in bytes, for the whole text when encoded with charsetName.
    */
   protected int m_Maxbyte;  
   private String charsetName;
   private int extra;
   
   public ByteLengthFilter(int byteBuff, String cs, int addText) {  
	    
       m_Maxbyte = byteBuff;
       charsetName = cs;
       extra = addText;
   }  
   
   private int getByteLength(String s)
   {
	   int len = 0;
	   try {
		// Yields 0 when the charset is not supported, so calculateMaxLength then counts every
		// character as one byte.
		len = s.getBytes(charsetName).length;
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
	   
	   return len;
   }
  
   protected int calculateMaxLength(String s) {  
       // Every byte a character needs beyond one costs one character of budget; with a limit of 10
       // and "가나" in UTF-8 (6 bytes, 2 chars) this gives 10 - 4 = 6.
       return m_Maxbyte - (getByteLength(s) - s.length());  
   }  
   
   @Override
   public CharSequence filter(CharSequence source, int start, int end,  
           Spanned dest, int dstart, int dend) {  

	   String oldString;
	   String newString;
	   String tempString = new String();
	   tempString +=  dest.subSequence(0, dstart);
       tempString += source.subSequence(start, end);
       oldString = tempString;
       tempString += dest.subSequence(dend, dest.length());
       newString = tempString;
       

       // Characters left for the insertion after the untouched part of dest is counted. With limit
       // 10 in UTF-8, dest "가나" and insert "다라", the new text is 12 bytes and 4 chars, so the
       // budget is 10 - 8 = 2, minus 2 kept chars gives 0 and the insert is rejected.
       int keep = calculateMaxLength(newString) -  
               (dest.length() - (dend - dstart));
       
       if (keep <= 0) {
    	   
    	   String inserted = new String();
    	   inserted += source.subSequence(start, end);
    	   
    	   int len = getByteLength(newString);
    	   int len2 = getByteLength(inserted);
    	   
    	   // Passes the byte length of the text without the insertion, together with the limit.
    	   ViewController.GetInstens().showMaxDialog(len-len2 , m_Maxbyte);

    	   return "";  
       } else if (keep >= end - start) {
    	   return null; // keep original  
       } else { 
           // Keeps only the first keep characters of the inserted span.
           return source.subSequence(start, start + keep);  
       }  
   }  
}
