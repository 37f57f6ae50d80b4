/*
 * Copies a database file out of a zipped asset into a target directory. It creates the directory,
 * opens the archive named at construction, and streams the first entry's bytes into DB_PATH +
 * DB_NAME. The result is false if any I/O step throws and true otherwise. The path and names are
 * static fields, so each new instance overwrites them for every instance.
 */
package com.garrodor.quizframework.data;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DatabaseExtractor {
	
	private AssetManager _assetManager;
	private static String DB_PATH;
	private static String DB_NAME;
	private static String ZIP_NAME;

	public DatabaseExtractor(AssetManager assetManager, String dbPath, String dbName, String zipName)
	{
		_assetManager = assetManager;
		DB_PATH = dbPath;
		DB_NAME = dbName;
		ZIP_NAME = zipName;
	}
	
	public boolean extractDatabase () {
		
		boolean result = true;
    	ZipInputStream zis = null;
        try 
        {
            //create a directory
            new File(DB_PATH).mkdir();

            // The file name is appended directly to DB_PATH, so DB_PATH must end with a path
            // separator.
            FileOutputStream fout = new FileOutputStream(DB_PATH + DB_NAME);
            zis = new ZipInputStream(_assetManager.open(ZIP_NAME));

            // the archive holds a single entry: the database file
            ZipEntry ze = zis.getNextEntry();
            byte[] buffer = new byte[1024];
            int len;
            // The loop ends when read returns -1 at the end of the entry; the buffer size only
            // sets how large each chunk is.
            while ((len = zis.read(buffer)) > 0)
            {
                fout.write(buffer, 0, len);
            }
          byte[] b = new byte[(int) ze.getSize()];
          zis.read(b);
          fout.close();
        } 
        catch(IOException e) 
        {
            result = false;
            e.printStackTrace();
        } 
        finally 
        {
        	try
    		{
    			// zis is still null if an exception happened before the archive was opened, and
    			// the NullPointerException catch covers that case.
    			zis.close();
    		}
    		catch (IOException e)
    		{
    			e.printStackTrace();
    		}
        	catch (NullPointerException e1)
        	{
        		e1.printStackTrace();
        	}
        }

		return result;
	}

}
