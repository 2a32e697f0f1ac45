package net.lanvotec.android.aes;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class UserBase64 {
	public static byte[] deCode(String paramString)
	  {
	    byte[] arrayOfByte = null;
	    if (paramString != null)
	      try
	      {
	        arrayOfByte = Base64.decodeBase64(paramString.getBytes());
	        return arrayOfByte;
	      }
	      catch (Exception localException)
	      {
	        return null;
	      }
	    return null;
	  }

	  public static String enCode(String paramString)
	  {
	    String str1 = null;
	    try
	    {
	      if (paramString == null)
	        return null;
	      String str2 = new String(Base64.encodeBase64(paramString.getBytes()));
	      str1 = str2;
	        return str1;
	    }
	    catch (Exception localException)
	    {
	      return null;
	    }
	  }

	  public static String encrypt(byte[] result, String arg) {  
		 
		  arg = enCode(arg); 
	        byte[] ret = null;  
	        String RetStr = "";  
	        try {  
	            SecretKeySpec secKeySpec = new SecretKeySpec(result, "AES");  
	            Cipher cipher = null;  
	            cipher = Cipher.getInstance("AES/ECB/NoPadding");

	              
	            cipher.init(Cipher.ENCRYPT_MODE, secKeySpec);
	            int blockSize = cipher.getBlockSize();
	            byte[] dataBytes = arg.getBytes();
	            // NoPadding takes whole blocks only: the data is filled up with zero bytes
	            dataBytes = Arrays.copyOf(dataBytes, (dataBytes.length + blockSize - 1) / blockSize * blockSize);
	              
	            ret = cipher.doFinal(dataBytes); 
	            
	            RetStr = new String(Base64.encodeBase64(ret));
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        }  
	        return RetStr;  
	    }  
	  
	  
	   public static String decrypt(byte[] result, String arg) {  
		   byte[] arg1 = deCode(arg);
	        byte[] ret = null;  
	        String RetStr = "";  
	        try {  
	            SecretKeySpec secKeySpec = new SecretKeySpec(result, "AES");  
	            Cipher cipher = null;  
	            cipher = Cipher.getInstance("AES/ECB/NoPadding");

	              
	            cipher.init(Cipher.DECRYPT_MODE, secKeySpec);  
	            int blockSize = cipher.getBlockSize();
	              
	            RetStr = new String(cipher.doFinal(arg1)).trim(); 
	              
	        } catch (Exception e) {  
	            e.printStackTrace();
	            RetStr = arg;
	        }  
	        return RetStr;  
	    }  
}
