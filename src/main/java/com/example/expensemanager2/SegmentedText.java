package com.example.expensemanager2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class SegmentedText implements Serializable{
     //分段
	   public List<String> segments = new ArrayList<String>();
	   public List<Integer> marks = new ArrayList<Integer>();
	   public static int codeZero = 0;
	   public static int codeOne = 1;
	   public static int codeTwo = 2;
	   public static int codeEleven = 11;
	   public static int codeTwelve = 12;
	   public static int codeThirteen = 13;
	   public static int codeTwentyOne = 21;
	   public static int codeTwentyTwo = 22;
	   public static int codeTwentyThree = 23;
	   public static int codeThirtyOne = 31;
	   public static int codeThirtyTwo = 32;
	   public static int codeThirtyThree = 33;
	   public static int codeFive = 5;
	   public static int codeSix = 6;

	   public SegmentedText(){
	   }

	   public int prefixLength(int index){
		   int length = 0;
		   if(index==0){
			   return length;
		   }
		   for(int i=0;i<=index-1;i++){
			   length = length + ((String)this.segments.get(i)).length();
		   }
		   return length;
	   }
	   public String joinSegments(){
		   String text = "";
		   for(int i=0;i<this.segments.size();i++){
			   text = text + (String)this.segments.get(i);
		   }
		   return text;
	   }
	   
	   public int endOffset(int i){
		   int len = 0;
		   if(i==0){
			   len = ((String) this.segments.get(0)).length()-1;
		   }
		   else{
			   for(int j=0;j<=i;j++){
				   len +=((String) this.segments.get(j)).length();
			   }
		   }
		   return len;
	   }
}
