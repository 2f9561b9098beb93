package com.bravera.kudroneII.transplantM.common.utils;

import java.nio.ByteOrder;

/**
 * 基本类型与二级制互相转换<p>
 * 
 * 可以转char,short,int,float,long,double <p>
 */
@SuppressWarnings("unused")
public class ByteArrayConveterLitterEndien {
	
	/**
	 * char转换成二进制
	 * 
	 * 
	 * @param value			char值
	 * @return	byte[]		二级制
	 */
	public static byte[] getByteArray(char value){
		// char is the one type stored high byte first, and getChar reads the same order: 0x1234
		// gives {0x12, 0x34}.
		return new byte[]{
				(byte)((value&0xff00)>>8),
				(byte)(value&0xff)				
				};	
	}
	
	/**
	 * 二进制转换成char
	 * 
	 * @param b			二级制
	 * @param offset	开始位置
	 * @return	char	字符值
	 */
	public static char getChar(byte[] b,int offset){		
		return (char)(
				(b[offset+0]<<8  & 0xff00)|
				(b[offset+1]	 & 0xff)
				);
	}
	
	/**
	 * short转换成二进制
	 * 
	 * 
	 * @param value			short值
	 * @return	byte[]		二级制
	 */
	public static byte[] getByteArray(short value){
		// Low byte first: 0x1234 gives {0x34, 0x12}.
		return new byte[]{
				(byte)(value&0xff),
				(byte)((value&0xff00)>>8)
				};	
	}

	
	/**
	 * short[]转换成二进制
	 * 
	 * 
	 * @param value			short[]值
	 * @return	byte[]		二级制
	 */
	public static byte[] getByteArray(short[] value){
		byte[] buffer = new byte[value.length*2];
		
		for(int i=0;i<value.length;i++){
			buffer[i*2+1]=(byte)((value[i]&0xff00)>>8);
			buffer[i*2]=(byte)(value[i]&0xff);
		}			
		
		return buffer;
	}

	
	/**
	 * 二进制转换成short
	 * 
	 * @param b			二级制
	 * @param offset	开始位置
	 * @return	short	字节值
	 */
	public static short getShort(byte[] b,int offset){
		
		return (short)(
				(b[offset+1]<<8  & 0xff00)|
				(b[offset+0]	 & 0xff)
				);
		
	}

	/**
	 * int转换成二进制
	 * 
	 * 
	 * @param value		int值
	 * @return	byte[]	二级制
	 */
	public static byte[] getByteArray(int value){
		// The cast to byte keeps only the low 8 bits, so sign bits from shifting a negative value
		// are dropped.
		return new byte[]{
				(byte)(value&0xff),
				(byte)((value&0xff00)>>8),
				(byte)((value&0xff0000)>>16),
				(byte)((value&0xff000000)>>24)
				};	
	}
		
	/**
	 * 二进制转换成int
	 * 
	 * @param b			二级制
	 * @param offset	开始位置
	 * @return			int值
	 */
	public static int getInt(byte[] b,int offset){
				
		// Each shifted byte is masked because Java sign-extends bytes: (byte)0x80 << 8 is
		// 0xFFFF8000 without the mask. & binds tighter than |, so every term is masked on its own.
		// {0x78, 0x56, 0x34, 0x12} gives 0x12345678. offset+3 must lie inside the array.
		return 	(b[offset+3]<<24) & 0xff000000|
				(b[offset+2]<<16) & 0xff0000|
				(b[offset+1]<<8)  & 0xff00|
				(b[offset+0])     & 0xff;
	}
	
	/**
	 * float转换成二进制
	 * 
	 * 
	 * @param value		float值
	 * @return	byte[]	二级制
	 */
	public static byte[] getByteArray(float value){		
		// A float is stored as its IEEE 754 bit pattern, in the same 4-byte order as int.
		// floatToIntBits maps every NaN to one pattern.
		return getByteArray(Float.floatToIntBits(value));	
	}


	/**
	 * long转换成二进制
	 * 
	 * 
	 * @param value		long值
	 * @return	byte[]	二级制
	 */
	public static byte[] getByteArray(long value){
		return new byte[]{
				(byte)((value >> 0)  & 0xff),
				(byte)((value >> 8)  & 0xff),
				(byte)((value >> 16) & 0xff),
				(byte)((value >> 24) & 0xff),
				(byte)((value >> 32) & 0xff),
				(byte)((value >> 40) & 0xff),
				(byte)((value >> 48) & 0xff),
				(byte)((value >> 56) & 0xff)
				};	
	}
		
	/**
	 * 二进制转换成float
	 * 
	 * @param b			二级制
	 * @param offset	开始位置
	 * @return			float值
	 */
	public static float getFloat(byte[] b,int offset){		
		return Float.intBitsToFloat(getInt(b,offset));	
	}
	
	
	/**
	 * 二进制转换成long
	 * 
	 * @param b			二级制
	 * @param offset	开始位置
	 * @return			long值
	 */
	public static long getLong(byte[] b,int offset){
				
		// Each byte is widened to long before shifting, because an int shift by 56 would be taken
		// modulo 32 and land in the wrong place. offset+7 must lie inside the array.
		return  ((long)b[offset+7]<<56) & 0xff00000000000000L|
				((long)b[offset+6]<<48) & 0xff000000000000L|
				((long)b[offset+5]<<40) & 0xff0000000000L|
				((long)b[offset+4]<<32) & 0xff00000000L|
				((long)b[offset+3]<<24) & 0xff000000L|
				((long)b[offset+2]<<16) & 0xff0000L|
				((long)b[offset+1]<<8)  & 0xff00L|
				((long)b[offset+0])     & 0xffL;
	}
	
	/**
	 * double转换成二进制
	 * 
	 * 
	 * @param value		double值
	 * @return	byte[]	二级制
	 */
	public static byte[] getByteArray(double value){		
		return getByteArray(Double.doubleToLongBits(value));	
	}
		/**
		 * 二进制转换成double
		 * 
		 * @param b			二级制
		 * @param offset	开始位置
		 * @return			double值
		 */
	public static double getDouble(byte[] b,int offset){		
		return Double.longBitsToDouble(getLong(b,offset));	
	}
	
	
	
	/**
	 * test
	 * 
	 * @param args
	 */
	public static void main(String[] args){
		
		// This is informational only. The methods fix the byte order by shifting, so the platform
		// order does not affect them.
		System.out.println(ByteOrder.nativeOrder());
		
		if(args.length<1)
		{
			System.out.println("enter 'char' test method about char");
			System.out.println("enter 'short' test method about short");
			System.out.println("enter 'int' test method about int");
			System.out.println("enter 'float' test method about float");
			System.out.println("enter 'long' test method about long");
			System.out.println("enter 'double' test method about double");
			return;
		}
		
		if(args[0].equals("char"))
		{			
			// The loops stop before the type's maximum, so that value itself is never printed.
			for(char i=0;i<((1<<16)-1);i++){				
				System.out.println(getChar(getByteArray(i),0));							
			}
		}else if(args[0].equals("short"))
		{			
			for(short i=Short.MIN_VALUE;i<Short.MAX_VALUE;i++){				
				System.out.println(getShort(getByteArray(i),0));							
			}
		}
		else
		if(args[0].equals("int"))
		{			
			for(int i=Integer.MIN_VALUE;i<Integer.MAX_VALUE;i++){				
				System.out.println(getInt(getByteArray(i),0));							
			}
		}
		else
		if(args[0].equals("float"))
		{			
			for(float i=Float.MIN_VALUE;i<Float.MAX_VALUE;i=Math.max(i+1.1111F,Math.nextUp(i))){				
				System.out.println(getFloat(getByteArray(i),0));							
			}
		}
		else
		if(args[0].equals("long"))
		{			
			for(long i=Long.MIN_VALUE;i<Long.MAX_VALUE;i++){				
				System.out.println(getLong(getByteArray(i),0));							
			}
		}
		else
		if(args[0].equals("double"))
		{			
			for(double i=Double.MIN_VALUE;i<Double.MAX_VALUE;i=Math.max(i+1.111,Math.nextUp(i))){				
				System.out.println(getDouble(getByteArray(i),0));							
			}
		}
	}	
}
