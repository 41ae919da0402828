/*
 * Copies data into a file. read drains a stream into memory in 1024-byte chunks and closes it, the
 * destination directory is created when missing, and save writes, flushes and closes the output.
 * Both public methods catch and log every exception and return nothing, so a caller cannot tell
 * whether the file was written.
 */
package com.tencent.android.sdk.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写工具 
 *
 */

public class FileIoManager {
	
	public void saveAssertFile2OtherPath(InputStream inStream, String desPath, String desFileName) {
		try {
			//把输入流的数据转换为字节数组
			byte[] pipBytes = read(inStream);
			if (pipBytes == null) {
				return;
			}
			
			//判断目标文件夹是否存在，不存在则先创建
			File file = new File(desPath);
			if(!file.exists()){
			     file.mkdirs();
			     Logger.debug("mkdir:" + desPath);
			}
			
			// The path is plain concatenation, so desPath must end with a separator: "dir/" +
			// "a.bin" gives dir/a.bin, while "dir" + "a.bin" gives dira.bin.
			File OFile = new File(desPath + desFileName);
			FileOutputStream outstr = new FileOutputStream(OFile);
			
			save(outstr, pipBytes);
			
		} catch(Exception e) {
			Logger.error("on FileIoManager.saveFile2OtherPath exception, msg:" + e.getMessage());
		}
	}
	
	public void saveFile2OtherPath(String srcPath, String srcFileName, String desPath, String desFileName) {
		try {
			//从源文件读取数据
			File IFile = new File(srcPath, srcFileName);
			InputStream inputStream = new FileInputStream(IFile);
			
			//把数据转换为字节数组
			byte[] pipBytes = read(inputStream);
			if (pipBytes == null) {
				return;
			}
			
			//判断目标文件夹是否存在，不存在则先创建
			File file = new File(desPath);
			if(!file.exists()){
			     // mkdir creates only the last level, so the parent of desPath must already exist.
			     // Its result is ignored, and a failure shows up only when the output stream is
			     // opened.
			     file.mkdir();
			}
			
			//把数据写到目标文件中
			File OFile = new File(file, desFileName);
			FileOutputStream outstr = new FileOutputStream(OFile);
			
			save(outstr, pipBytes);
			
		} catch(Exception e) {
			Logger.error("on FileIoManager.saveFile2OtherPath exception, msg:" + e.getMessage());
		}
	}
	
	/**
	 * 把数据写到目标文件中
	 */
	private void save (OutputStream stream, byte[] pipBytes) {
		try {
			stream.write(pipBytes);
			stream.flush();
		} catch(Exception e) {
			Logger.error("on FileIoManager.save exception, msg:" + e.getMessage());
		} finally {
			try {
				stream.close();
			} catch(Exception e) {
				Logger.error("on FileIoManager.save close exception, msg:" + e.getMessage());
			}
		}
	}
	
	
    /** 
     * 把输入流里面的数据写入内存的字节数组
     * @param inStream 
     * @return 字节数组，出错时返回null 
     */  
    private byte[] read(InputStream inStream){
    	
    	try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
            byte[] buffer = new byte[1024];  
            int len = 0;  
            while( (len=inStream.read(buffer)) != -1 ){  
                outStream.write(buffer, 0, len);  
            }  
            byte[] data = outStream.toByteArray();  
            // The caller's stream is closed here on success and in the catch on failure, so it
            // can't be reused afterwards. An empty stream yields a zero-length array, not null, so
            // an empty file is still written.
            inStream.close();  
            outStream.close();
            return data;
        } catch(Exception e) {
        	Logger.error("on FileIoManager.read exception, msg:" + e.getMessage());
        	try {
        		inStream.close();
        	} catch(Exception e2) {
        		Logger.error("on FileIoManager.read close exception, msg:" + e2.getMessage());
        	}
        	return null;
        }  
    } 
	
}
