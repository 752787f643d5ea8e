package com.example.expensemanager2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class SegmentedText implements Serializable{
     //分段
	   public List segments = new ArrayList();
	   public List marks = new ArrayList();
	   public int codeZero = 0;
	   public int codeOne = 1;
	   public int codeTwo = 2;
	   public int codeEleven = 11;
	   public int codeTwelve = 12;
	   public int codeThirteen = 13;
	   public int codeTwentyOne = 21;
	   public int codeTwentyTwo = 22;
	   public int codeTwentyThree = 23;
	   public int codeThirtyOne = 31;
	   public int codeThirtyTwo = 32;
	   public int codeThirtyThree = 33;
	   public int codeFive = 5;
	   public int codeSix = 6;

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
