/*
 * Offers Base64 helpers that return null instead of throwing, and an AES pair that takes its key
 * from the caller. encrypt Base64-encodes the text, fills it with zero bytes to a whole block,
 * encrypts without cipher padding and Base64-encodes the result. decrypt decodes, decrypts and
 * trims, so its result is still the Base64 form that enCode made.
 */
package net.lanvotec.android.aes;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class UserBase64 {
	public static byte[] deCode(String str)
	  {
	    if (str != null)
	      try
	      {
	        return Base64.decodeBase64(str.getBytes());
	      }
	      catch (Exception e)
	      {
	        return null;
	      }
	    return null;
	  }

	  public static String enCode(String str)
	  {
	    try
	    {
	      if (str == null)
	        return null;
	      return new String(Base64.encodeBase64(str.getBytes()));
	    }
	    catch (Exception e)
	    {
	      return null;
	    }
	  }

	  public static String encrypt(byte[] key, String text) {  
		 
		  // If text is null, enCode returns null and the getBytes call below throws inside the
		  // try, so the method returns an empty string.
		  text = enCode(text); 
	        byte[] ret = null;  
	        String RetStr = "";  
	        try {  
	            SecretKeySpec secKeySpec = new SecretKeySpec(key, "AES");  
	            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");

	              
	            cipher.init(Cipher.ENCRYPT_MODE, secKeySpec);
	            int blockSize = cipher.getBlockSize();
	            byte[] dataBytes = text.getBytes();
	            // NoPadding takes whole blocks only: the data is filled up with zero bytes
	            dataBytes = Arrays.copyOf(dataBytes, (dataBytes.length + blockSize - 1) / blockSize * blockSize);
	              
	            // With a 16-byte block, the rounding above turns 4 bytes into 16, keeps 16 at 16
	            // and makes 17 into 32.
	            ret = cipher.doFinal(dataBytes); 
	            
	            RetStr = new String(Base64.encodeBase64(ret));
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        }  
	        return RetStr;  
	    }  
	  
	  
	   public static String decrypt(byte[] key, String text) {  
		   byte[] cipherBytes = deCode(text);
	        String RetStr = "";  
	        try {  
	            SecretKeySpec secKeySpec = new SecretKeySpec(key, "AES");  
	            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");

	              
	            cipher.init(Cipher.DECRYPT_MODE, secKeySpec);  
	              
	            // trim also drops the zero bytes that encrypt added, since it strips every end
	            // char up to a space.
	            RetStr = new String(cipher.doFinal(cipherBytes)).trim(); 
	              
	        } catch (Exception e) {  
	            e.printStackTrace();
	            // On any failure, such as a key of invalid AES length or input that is not whole
	            // blocks, the input text comes back unchanged.
	            RetStr = text;
	        }  
	        return RetStr;  
	    }  
}
