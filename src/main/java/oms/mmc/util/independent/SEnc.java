/*
 * Encrypts a string with Triple DES, using a Key object deserialized from the asset key/key.txt.
 * The message's UTF-8 bytes are encrypted in one doFinal call and the raw ciphertext is returned.
 * Any failure is passed on to the caller.
 */
package oms.mmc.util.independent;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.security.Key;

import javax.crypto.Cipher;

public class SEnc {
	    
	    public static byte[] encryption(String message, Context context) throws Exception
	    { 
	    	AssetManager am = context.getAssets();
	    	InputStream keyStream = am.open("key/key.txt"); 
	    	ObjectInputStream in = new ObjectInputStream(keyStream);
	    	Key key = (Key) in.readObject();
	    	in.close();
	    	keyStream.close();
	        Cipher c = Cipher.getInstance("DESede");
	        c.init(Cipher.ENCRYPT_MODE, key);   
	        byte[] plaintext = message.getBytes("UTF8");
	        byte[] ciphertext = c.doFinal(plaintext);
	        return ciphertext;
	    }

}
