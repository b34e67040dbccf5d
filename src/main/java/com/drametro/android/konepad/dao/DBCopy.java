/*
 * Rebuilds the prebuilt SQLite databases in the app's databases directory from chunked asset
 * files. Each create method does four things in order: it makes sure the directory exists, deletes
 * any old file, opens an empty database at that path, and calls copyBigDataBase. copyBigDataBase
 * then overwrites the file with the asset pieces joined in ascending suffix order. Any IOException
 * on this path is rethrown as an Error, so a failed copy stops the caller instead of leaving a
 * half-written database unnoticed.
 */
package com.drametro.android.konepad.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBCopy{

	/**
	 * Set in the constructor to the databases directory followed by "/", so a file name can be
	 * concatenated directly.
	 */
	private String DB_PATH = "";  
    private String DB_NAME = "padmusic_db.db";  
    private String DB_LOCALMOVIE_NAME = "padmovie.db";  
     
    /**
     * The bounds are inclusive: suffixes 101 through 118 give 18 chunks, from padmusic_db.db.101
     * to padmusic_db.db.118.
     */
    private static final int ASSETS_DEFAULT_DB_SUFFIX_BEGIN = 101;
    private static final int ASSETS_DEFAULT_DB_SUFFIX_END = 118;
    
    /**
     * The bounds are inclusive, giving 2 chunks: padmovie.db.101 and padmovie.db.102.
     */
    private static final int ASSETS_YCMOVIE_DB_SUFFIX_BEGIN = 101;
    private static final int ASSETS_YCMOVIE_DB_SUFFIX_END = 102;
     
    private Context mContext;  
  
    public DBCopy(Context context) {  
          
        this.mContext = context;  
        
        // Sibling of the files directory, under the app's private data directory.
        File dbfileDir = new File(mContext.getFilesDir().getParentFile(), "databases");  
        
        this.DB_PATH = dbfileDir.getPath()+"/";      
    }     
    
    /**
     * Any existing music database is deleted first, so each call replaces it completely.
     */
    public void createMusicDataBase() throws IOException{  
        try {
            File dir = new File(DB_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File dbf = new File(DB_PATH + DB_NAME);
            if (dbf.exists()) {
                dbf.delete(); // 删除原来的数据库
            }
            // 得到SQLiteDatabase对象
            SQLiteDatabase.openOrCreateDatabase(dbf, null);
            
            copyBigDataBase( DB_PATH, DB_NAME, ASSETS_DEFAULT_DB_SUFFIX_BEGIN, ASSETS_DEFAULT_DB_SUFFIX_END );
        } catch (IOException e) {
            throw new Error("数据库创建失败");
        }  
    }  
    
    /** 
     * 拷贝数据库 
     *  
     * @throws IOException 
     */  
    private void copyBigDataBase( String DB_PATH, String DB_NAME, int ASSETS_SUFFIX_BEGIN, int ASSETS_SUFFIX_END) throws IOException {     
        String outFileName = DB_PATH + DB_NAME;    
        // Opening the stream truncates the empty database just created, so the file ends up as
        // exactly the joined chunks.
        OutputStream mOutput = new FileOutputStream(outFileName);    
        // Uses ASSETS_SUFFIX_END + 1 so the end suffix is included. A missing chunk makes open
        // throw, and that exception leaves the output stream unclosed.
        for (int i = ASSETS_SUFFIX_BEGIN; i < ASSETS_SUFFIX_END + 1; i++) {    
            // Assets are read as "defaultdb/<name>.<suffix>", for example
            // "defaultdb/padmovie.db.101".
            InputStream mInput = mContext.getAssets().open("defaultdb/" + DB_NAME + "." + i);    
            byte[] buffer = new byte[2048];    
            int length;    
            // read returns -1 at the end of a chunk. The loop stops there and moves on to the next
            // suffix.
            while ((length = mInput.read(buffer)) > 0) {    
                mOutput.write(buffer, 0, length);    
            }    
            mOutput.flush();    
            try {
                mInput.close();
            } catch (Exception e) {
                e.printStackTrace();
            }    
        }    
        try {
            mOutput.close();
        } catch (Exception e) {
            e.printStackTrace();
        }    
        System.out.println("大数据库已经复制");    
    }    
    
    public void createYcMovieDataBase() throws IOException{  
        try {
            File dir = new File(DB_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File dbf = new File(DB_PATH + DB_LOCALMOVIE_NAME);
            if (dbf.exists()) {
                dbf.delete(); // 删除原来的数据库
            }
            // 得到SQLiteDatabase对象
            SQLiteDatabase.openOrCreateDatabase(dbf, null);
            
            copyBigDataBase( DB_PATH, DB_LOCALMOVIE_NAME,  ASSETS_YCMOVIE_DB_SUFFIX_BEGIN, ASSETS_YCMOVIE_DB_SUFFIX_END);
        } catch (IOException e) {
            throw new Error("数据库创建失败");
        }  
    }  
    
}
